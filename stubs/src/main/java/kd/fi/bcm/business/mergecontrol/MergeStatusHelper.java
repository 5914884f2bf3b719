/*
 * Stand-in for the application's merge-control status helper, not the application's code.
 * Statuses live in bcm_mergecontrollist, one row per model, scenario, year, period and org: the
 * fields of MergeStatusEnum; "pccurrency", the currency that the converted-currency (PC) fields
 * are for; "stageentry" [{stage, flowstatus, pcflowstatus}]; "orgversioned". An org without a row
 * or field has the initial statuses.
 */
package kd.fi.bcm.business.mergecontrol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.allinone.model.McStatus;
import kd.fi.bcm.business.allinone.model.StageMcStatus;
import kd.fi.bcm.business.taskmanage.enums.MergeStatusEnum;
import kd.fi.bcm.common.cache.MemberReader;

public class MergeStatusHelper {

    static final String ENTITY = "bcm_mergecontrollist";
    static final String[] KEYS = {"model", "scenario", "year", "period", "org"};

    public static McStatus getMcStatusByCurrencyNumber(long modelId, long sceneId, long yearId, long periodId,
                                                       long orgId, String currencyNumber) {
        DynamicObject row = load(modelId, sceneId, yearId, periodId, orgId);
        return new McStatus(row, holdsPc(row, modelId, currencyNumber));
    }

    /** Sets a status of the org; a PC status for the currency of pcCurrencyId (null for the others). */
    public static void setStatus(long[] key, Long pcCurrencyId, MergeStatusEnum col, String code) {
        Map<String, Object> row = edit(key);
        if (pcCurrencyId != null) {
            bindPcCurrency(row, pcCurrencyId);
        }
        row.put(col.getField(), code);
        DataStore.save(ENTITY, row);
    }

    /** The stored row of the key (model, scenario, year, period, org ids), or null. */
    static DynamicObject load(long... key) {
        QFilter[] filters = new QFilter[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            filters[i] = new QFilter(KEYS[i], "=", key[i]);
        }
        return BusinessDataServiceHelper.loadSingle(ENTITY, filters);
    }

    /** The stored row of the key as a map to change and save, or a new one holding the key. */
    static Map<String, Object> edit(long... key) {
        DynamicObject stored = load(key);
        if (stored != null) {
            return stored.toRow();
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < KEYS.length; i++) {
            row.put(KEYS[i], key[i]);
        }
        return row;
    }

    /** Whether the row holds the PC statuses of that currency. */
    static boolean holdsPc(DynamicObject row, long modelId, String currencyNumber) {
        return row != null && row.getLong("pccurrency") == currencyId(modelId, currencyNumber);
    }

    static long currencyId(long modelId, String currencyNumber) {
        return MemberReader.findCurrencyMemberByNum(MemberReader.findModelNumberById(modelId), currencyNumber).getId();
    }

    /** Makes the row's PC statuses those of the currency: initial ones when it holds another's. */
    @SuppressWarnings("unchecked")
    static void bindPcCurrency(Map<String, Object> row, long currencyId) {
        if (DataStore.same(row.get("pccurrency"), currencyId)) {
            return;
        }
        for (MergeStatusEnum col : MergeStatusEnum.values()) {
            if (col.name().startsWith("COL_PC")) {
                row.remove(col.getField());
            }
        }
        for (Object stage : (List<Object>) row.getOrDefault("stageentry", new ArrayList<>())) {
            ((Map<String, Object>) stage).remove(MergeStatusEnum.COL_PCFLOWSTATUS.getField());
        }
        row.put("pccurrency", currencyId);
    }

    /** The stage flow statuses of a row by stage id (PC ones initial unless pc). */
    static Map<Long, StageMcStatus> stageStatus(DynamicObject row, boolean pc) {
        Map<Long, StageMcStatus> stages = new HashMap<>();
        if (row != null) {
            for (DynamicObject stage : row.getDynamicObjectCollection("stageentry")) {
                stages.put(stage.getLong("stage"), new StageMcStatus(code(stage, MergeStatusEnum.COL_FLOWSTATUS, true),
                        code(stage, MergeStatusEnum.COL_PCFLOWSTATUS, pc)));
            }
        }
        return stages;
    }

    private static String code(DynamicObject data, MergeStatusEnum col, boolean held) {
        String code = data.getString(col.getField());
        return !held || code == null || code.isEmpty() ? col.code(0) : code;
    }
}
