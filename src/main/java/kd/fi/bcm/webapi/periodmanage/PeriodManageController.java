/*
 * Returns two flags per requested organization for one model, scenario, fiscal year and period.
 * checkQueryParam validates the inputs first, and its message is returned under code 001. When the
 * model's CM012 setting is on, stored bcm_periodmanageentity records for those organizations are
 * read, and an organization without a record falls back to the model's initial status from that
 * setting. When CM012 is off, both flags are true. Results follow orgNumberList, one per entry,
 * duplicates included.
 */
package kd.fi.bcm.webapi.periodmanage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.serviceHelper.ConfigServiceHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.CollectionUtil;
import kd.fi.bcm.common.util.QFBuilder;
import kd.fi.bcm.fel.common.StringUtils;

@ApiController(value = "periodmanage", desc = "期间管理")
@ApiMapping("periodmanage")
public class PeriodManageController {

    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, PeriodManageController.class);

    @ApiPostMapping(value = "/queryPeriodStatus", desc = "查询期间状态")
    public CustomApiResult<List<PeriodStatusResult>> queryPeriodStatus(@ApiParam(value = "期间状态查询参数", required = true) QueryPeriodStatusParam param) {
        log.startWatch();
        log.info("periodmanage queryPeriodStatus：" + param);
        // A non-null message means validation failed, and nothing is queried in that case.
        String checkResult = checkQueryParam(param);
        if (checkResult != null) {
            return CustomApiResult.fail("001", checkResult);
        }
        List<PeriodStatusResult> results = new ArrayList<>(10);
        // Validation has already shown that the model and the scenario, year and period members
        // exist, so the getId calls below run on found nodes.
        long modelId = MemberReader.findModelIdByShowNum(param.getModelNumber());
        boolean isEnablePeriod = ConfigServiceHelper.getBoolParam(modelId, "CM012");
        if (isEnablePeriod) {// 启用了期间管理
            // Used for both flags of any organization that has no stored record for this period.
            boolean defaultInitPeriod = ConfigServiceHelper.getCM012InitPeriodStatus(modelId);
            String modelCubeNum = MemberReader.findModelNumberById(modelId);
            QFBuilder qfBuilder = new QFBuilder();
            qfBuilder.add("model", "=", modelId);
            qfBuilder.add("scenario", "=", MemberReader.findScenaMemberByNum(modelCubeNum, param.getSceneNumber()).getId());
            qfBuilder.add("year", "=", MemberReader.findFyMemberByNum(modelCubeNum, param.getYearNumber()).getId());
            qfBuilder.add("period", "=", MemberReader.findPeriodMemberByNum(modelCubeNum, param.getPeriodNumber()).getId());
            qfBuilder.add("orgnumber", "in", param.getOrgNumberList());
            DynamicObjectCollection records = QueryServiceHelper.query("bcm_periodmanageentity", "orgnumber,datastatus,entrystatus", qfBuilder.toArray());
            // Keys records by orgnumber. Collectors.toMap throws IllegalStateException on a
            // repeated key, so the query must return at most one record per organization.
            Map<String, DynamicObject> dataMap = records.stream().collect(Collectors.toMap(k -> k.getString("orgnumber"), v -> v));
            for (String orgNumber : param.getOrgNumberList()) {
                DynamicObject statusDy = dataMap.get(orgNumber);
                PeriodStatusResult result = new PeriodStatusResult();
                result.setOrgNumber(orgNumber);
                if (statusDy != null) {
                    // Only the stored value "A" gives true; any other value, including null, gives
                    // false.
                    result.setDataStatus("A".equals(statusDy.getString("datastatus")));
                    result.setAdjustStatus("A".equals(statusDy.getString("entrystatus")));
                } else {
                    result.setDataStatus(defaultInitPeriod);
                    result.setAdjustStatus(defaultInitPeriod);
                }
                results.add(result);
            }
        } else {
            // With CM012 off, both flags are true for every organization.
            for (String orgNumber : param.getOrgNumberList()) {
                PeriodStatusResult result = new PeriodStatusResult();
                result.setOrgNumber(orgNumber);
                result.setDataStatus(true);
                result.setAdjustStatus(true);
                results.add(result);
            }
        }
        return CustomApiResult.success(results);
    }

    /**
     * Returns null when all checks pass, or else the first failing message. The checks run in this
     * order: any blank field or an empty organization list, an unknown model, then scenario, year
     * and period not found in the model's cube. Organizations are checked last, and all unknown
     * ones are gathered together; for example [A, X, Y] with X and Y unknown gives "X,Y".
     */
    public String checkQueryParam(QueryPeriodStatusParam param) {
        if (StringUtils.isBlank(param.getModelNumber()) || StringUtils.isBlank(param.getSceneNumber()) || StringUtils.isBlank(param.getYearNumber()) || StringUtils.isBlank(param.getPeriodNumber())
                || CollectionUtil.isEmpty(param.getOrgNumberList())) {
            return ResManager.loadKDString("参数不能为空。", "PeriodManageController_1", "fi-bcm-webapi");
        }
        long modelId = MemberReader.findModelIdByShowNum(param.getModelNumber());
        if (modelId == 0) {
            return String.format(ResManager.loadKDString("系统中找不到体系编码为“%s”的数据。", "PeriodManageController_2", "fi-bcm-webapi"), param.getModelNumber());
        }
        String modelCubeNum = MemberReader.findModelNumberById(modelId);
        IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelCubeNum, param.getSceneNumber());
        if (IDNumberTreeNode.NotFoundTreeNode == sceneNode) {
            return String.format(ResManager.loadKDString("系统中找不到情景编码为“%s”的数据。", "PeriodManageController_3", "fi-bcm-webapi"), param.getSceneNumber());
        }
        IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelCubeNum, param.getYearNumber());
        if (IDNumberTreeNode.NotFoundTreeNode == yearNode) {
            return String.format(ResManager.loadKDString("系统中找不到财年编码为“%s”的数据。", "PeriodManageController_4", "fi-bcm-webapi"), param.getYearNumber());
        }
        IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelCubeNum, param.getPeriodNumber());
        if (IDNumberTreeNode.NotFoundTreeNode == periodNode) {
            return String.format(ResManager.loadKDString("系统中找不到期间编码为“%s”的数据。", "PeriodManageController_5", "fi-bcm-webapi"), param.getPeriodNumber());
        }
        // Collects each unknown organization number, each followed by a comma.
        StringBuilder sb = new StringBuilder();
        for (String orgNum : param.getOrgNumberList()) {
            IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelCubeNum, orgNum);
            if (IDNumberTreeNode.NotFoundTreeNode == orgNode) {
                sb.append(orgNum).append(",");
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing comma.
            sb.deleteCharAt(sb.length() - 1);
            return String.format(ResManager.loadKDString("系统中找不到组织编码为“%s”的数据。", "PeriodManageController_6", "fi-bcm-webapi", sb.toString()));
        }

        return null;
    }
}
