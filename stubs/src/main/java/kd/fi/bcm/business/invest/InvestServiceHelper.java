/*
 * Stand-in for the application's investment service helper, not the application's code. It reads
 * the merge-structure rows bcm_mergestruct {model, scenario, year, period, orgpnumber, orgnumber,
 * ismerge, modifytime} (a row holds from its period on) and the business change types
 * bcm_invchangetype {model, number, name}.
 */
package kd.fi.bcm.business.invest;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.util.EntityVersioningUtil;
import kd.fi.bcm.business.invest.model.ChangeTypeModel;

public class InvestServiceHelper {

    /** Whether each parent (row) / org (column) pair takes part in the merge in the period: its latest row up to then. */
    public static Table<String, String, Boolean> getMergeStructInfoSetting(long modelId, long sceneId, long yearId, long periodId) {
        LocalDate end = EntityVersioningUtil.periodEnd(yearId, periodId);
        QFilter filter = new QFilter("model", "=", modelId).and("scenario", "=", sceneId);
        Table<String, String, Boolean> setting = HashBasedTable.create();
        QueryServiceHelper.query("bcm_mergestruct", "orgpnumber,orgnumber,ismerge,year,period", filter.toArray()).stream()
                .filter(row -> !EntityVersioningUtil.periodEnd(row.getLong("year"), row.getLong("period")).isAfter(end))
                .sorted(Comparator.comparing(row -> EntityVersioningUtil.periodEnd(row.getLong("year"), row.getLong("period"))))
                .forEach(row -> setting.put(row.getString("orgpnumber"), row.getString("orgnumber"), row.getBoolean("ismerge")));
        return setting;
    }

    /** The model's business change types by number. */
    public static Map<String, ChangeTypeModel> getInvChangetypeModel(long modelId) {
        Map<String, ChangeTypeModel> types = new HashMap<>();
        for (DynamicObject row : QueryServiceHelper.query("bcm_invchangetype", "number,name", new QFilter("model", "=", modelId).toArray())) {
            types.put(row.getString("number"), new ChangeTypeModel(row.getString("number"), row.getString("name")));
        }
        return types;
    }
}
