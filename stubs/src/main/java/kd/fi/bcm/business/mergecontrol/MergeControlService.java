/*
 * Stand-in for the application's merge-control service, not the application's code: submits
 * and sends back the flows of orgs (whole, or by stage) in the status rows of MergeStatusHelper,
 * gives the orgs' statuses and the names of flow statuses.
 */
package kd.fi.bcm.business.mergecontrol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.allinone.model.ExecuteContext;
import kd.fi.bcm.business.allinone.model.McStatus;
import kd.fi.bcm.business.allinone.model.MergeData;
import kd.fi.bcm.business.allinone.model.StageMcStatus;
import kd.fi.bcm.business.model.FixedItem;
import kd.fi.bcm.business.model.SimpleItem;
import kd.fi.bcm.business.taskmanage.enums.MergeStatusEnum;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.enums.StageOpTypeEnum;
import kd.fi.bcm.common.enums.chkcheck.ChkResultTypeEnum;
import kd.fi.bcm.common.model.ResultBox;

public class MergeControlService {

    private static final MergeControlService INSTANCE = new MergeControlService();

    public static MergeControlService getInstance() {
        return INSTANCE;
    }

    /**
     * Submits ("stageoptype" C) or sends back (H) the flow of each org: the default-currency one
     * when "isEc" is "EC", else that of the converted currency "apiCallCurrency"; only the stages
     * of "stageIdList" when it is not empty. Nothing is saved when one of them fails.
     */
    @SuppressWarnings("unchecked")
    public ResultBox stageOp(FixedItem fixedItem, Map<String, Object> stageCondition) {
        boolean commit = StageOpTypeEnum.COMMIT == StageOpTypeEnum.getEnumByCode((String) stageCondition.get("stageoptype"));
        boolean ec = "EC".equals(stageCondition.get("isEc"));
        long currencyId = MergeStatusHelper.currencyId(fixedItem.getModelId(), (String) stageCondition.get("apiCallCurrency"));
        List<Long> stageIds = (List<Long>) stageCondition.get("stageIdList");
        MergeStatusEnum flow = ec ? MergeStatusEnum.COL_FLOWSTATUS : MergeStatusEnum.COL_PCFLOWSTATUS;
        List<Map<String, Object>> changed = new ArrayList<>();
        for (SimpleItem org : fixedItem.getOrgList()) {
            Set<String> failed = commit ? failedFormulas(fixedItem, org.getId(), currencyId) : Collections.emptySet();
            if (!failed.isEmpty()) {
                return MergeMessage.NOT_CHECKUP.fail(org.getNumber(), String.join("、", failed));
            }
            Map<String, Object> row = MergeStatusHelper.edit(fixedItem.getModelId(), fixedItem.getScenarioId(),
                    fixedItem.getFyId(), fixedItem.getPeriodId(), org.getId());
            if (!ec) {
                MergeStatusHelper.bindPcCurrency(row, currencyId);
            }
            Map<Object, Map<String, Object>> targets = stageIds.isEmpty()
                    ? Collections.singletonMap(org.getNumber(), row) : stageRows(row, stageIds, org.getNumber());
            for (Map.Entry<Object, Map<String, Object>> target : targets.entrySet()) {
                boolean submitted = flow.code(1).equals(target.getValue().get(flow.getField()));
                if (submitted == commit) {
                    return (commit ? MergeMessage.SUBMITTED : MergeMessage.NOT_SUBMITTED).fail(target.getKey());
                }
                target.getValue().put(flow.getField(), flow.code(commit ? 1 : 2));
            }
            changed.add(row);
        }
        changed.forEach(row -> DataStore.save(MergeStatusHelper.ENTITY, row));
        return ResultBox.success();
    }

    /** The row's entries of those stages (added when missing), keyed by "org/stage number". */
    @SuppressWarnings("unchecked")
    private Map<Object, Map<String, Object>> stageRows(Map<String, Object> row, List<Long> stageIds, String orgNumber) {
        List<Map<String, Object>> entries = (List<Map<String, Object>>) row.computeIfAbsent("stageentry", k -> new ArrayList<>());
        Map<Object, Map<String, Object>> targets = new LinkedHashMap<>();
        for (Long stageId : stageIds) {
            Map<String, Object> entry = entries.stream().filter(e -> DataStore.same(e.get("stage"), stageId)).findFirst()
                    .orElseGet(() -> {
                        Map<String, Object> added = new LinkedHashMap<>();
                        added.put("stage", stageId);
                        entries.add(added);
                        return added;
                    });
            targets.put(orgNumber + "/" + DataStore.find("bcm_stage", stageId).get("number"), entry);
        }
        return targets;
    }

    /** The numbers of the formulas whose check reports of the org failed in that currency. */
    private Set<String> failedFormulas(FixedItem fixedItem, long orgId, long currencyId) {
        QFilter filter = QFilter.of("model = ? and scenario = ? and year = ? and period = ? and org = ? and currency = ? "
                        + "and chkresulttype = ?", fixedItem.getModelId(), fixedItem.getScenarioId(), fixedItem.getFyId(),
                fixedItem.getPeriodId(), orgId, currencyId, String.valueOf(ChkResultTypeEnum.UNPASS.getIndex()));
        return QueryServiceHelper.query("bcm_chkreport", "chkformula.number", filter.toArray()).stream()
                .map(r -> r.getString("chkformula.number")).collect(Collectors.toCollection(TreeSet::new));
    }

    public ExecuteContext fillExecuteContextForTask(FixedItem fixedItem, MergeCondition condition) {
        return new ExecuteContext(fixedItem, condition);
    }

    /** The data of each org, for the currency asked (its PC statuses when it is a converted one). */
    public Map<Long, MergeData> queryMergeData(long modelId, long sceneId, long yearId, long periodId, Set<Long> orgIds,
                                               String currencyNumber) {
        Map<Long, MergeData> data = new HashMap<>();
        for (Long orgId : orgIds) {
            DynamicObject row = MergeStatusHelper.load(modelId, sceneId, yearId, periodId, orgId);
            boolean pc = MergeStatusHelper.holdsPc(row, modelId, currencyNumber);
            data.put(orgId, new MergeData(row, pc ? row : null, new McStatus(row, pc),
                    MergeStatusHelper.stageStatus(row, pc)));
        }
        return data;
    }

    public String getFlowName(IDNumberTreeNode org, String status, DynamicObject data, boolean isEc) {
        return (isEc ? MergeStatusEnum.COL_FLOWSTATUS : MergeStatusEnum.COL_PCFLOWSTATUS).getStatusName(status);
    }

    /** The name of the stage's flow status; initial when the org has none in the stage. */
    public String getStageFlowName(IDNumberTreeNode org, StageMcStatus stageStatus, boolean isEc) {
        MergeStatusEnum flow = isEc ? MergeStatusEnum.COL_FLOWSTATUS : MergeStatusEnum.COL_PCFLOWSTATUS;
        if (stageStatus == null) {
            return flow.getStatusName(flow.code(0));
        }
        return flow.getStatusName(isEc ? stageStatus.getFlowStatus() : stageStatus.getPcFlowStatus());
    }
}
