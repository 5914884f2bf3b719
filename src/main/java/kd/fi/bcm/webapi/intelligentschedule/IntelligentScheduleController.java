/*
 * Exposes one POST endpoint that runs an intelligent schedule plan for a consolidation system. The
 * request is checked in a fixed order: parameter present, model number, schedule number, model
 * exists, plan exists under that model, plan enabled. The first check that fails returns its
 * declared error code. When all checks pass, the optional scenario, year, period and entity ids go
 * into a map, which is handed to IntelligentSchedulePlan.process along with the plan id and the
 * request language. Any exception thrown by process is turned into error 500 carrying the
 * exception's message.
 */
package kd.fi.bcm.webapi.intelligentschedule;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.lang.Lang;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.fel.common.StringUtils;
import kd.fi.bcm.task.IntelligentSchedulePlan;

/**
 * rest request controller
 */
@ApiController(value = "cm_intellschedule", desc = "智能调度")
@ApiMapping("intellschedule")
public class IntelligentScheduleController {
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, IntelligentScheduleController.class);


    @ApiPostMapping(value = "/executePlan", desc = "执行调度方案")
    @ApiErrorCodes({
            @ApiErrorCode(code = "10001", desc = "执行参数为空"),
            @ApiErrorCode(code = "10002", desc = "体系编码为空"),
            @ApiErrorCode(code = "10003", desc = "调度方案编码为空"),
            @ApiErrorCode(code = "10004", desc = "体系不存在"),
            @ApiErrorCode(code = "10005", desc = "调度方案不存在"),
            @ApiErrorCode(code = "10006", desc = "调度方案未启用"),
            @ApiErrorCode(code = "500", desc = "内部异常")
    })
    public CustomApiResult<Boolean> executePlan(@ApiParam(value = "执行参数", required = true) IntelligentScheduleParam param) {
        // Must come first, because every later step dereferences param.
        if (param == null) {
            return CustomApiResult.fail("10001",
                    ResManager.loadKDString("执行参数为空。","IntelligentScheduleController_1", "fi-bcm-webapi"));
        }

        // The message is built from IntelligentScheduleParam.toString, which includes all six
        // fields.
        log.debug("executePlan param: " + param);

        if (StringUtils.isEmpty(param.getModelNumber())) {
            return CustomApiResult.fail("10002",
                    ResManager.loadKDString("体系编码为空。","IntelligentScheduleController_2", "fi-bcm-webapi"));
        }

        if (StringUtils.isEmpty(param.getScheduleNumber())) {
            return CustomApiResult.fail("10003",
                    ResManager.loadKDString("调度方案编码为空。","IntelligentScheduleController_3", "fi-bcm-webapi"));
        }

        // MemberReader signals an unknown display number by returning 0, which the next check
        // turns into code 10004.
        Long modelId = MemberReader.findModelIdByShowNum(param.getModelNumber());
        if (modelId == 0L) {
            return CustomApiResult.fail("10004",
                    ResManager.loadKDString("体系不存在。","IntelligentScheduleController_4", "fi-bcm-webapi"));
        }
        Lang lang = RequestContext.get().getLang();
        // Matching on the model as well as the plan number keeps a plan with the same number in
        // another model from being found; only id and isenable are loaded.
        QFilter qFilter = new QFilter("model", "=", modelId);
        qFilter.and("number", "=", param.getScheduleNumber());
        DynamicObject schedulePlan = QueryServiceHelper.queryOne("bcm_intelschedule", "id,isenable", qFilter.toArray());
        if (schedulePlan == null) {
            return CustomApiResult.fail("10005",
                    ResManager.loadKDString("调度方案不存在。", "IntelligentScheduleController_5", "fi-bcm-webapi"));
        }
        // A plan that exists but is disabled is rejected before anything runs.
        boolean isEnable = schedulePlan.getBoolean("isenable");
        if (!isEnable) {
            return CustomApiResult.fail("10006",
                    ResManager.loadKDString("调度方案未启用。", "IntelligentScheduleController_6", "fi-bcm-webapi"));
        }
        // 组装执行参数
        Map<String, Object> executeParam = new HashMap<>(16);
        // These ids are optional, so null values go into the map unchanged, and HashMap allows
        // that.
        executeParam.put("sceneId", param.getSceneId());
        executeParam.put("yearId", param.getYearId());
        executeParam.put("periodId", param.getPeriodId());
        executeParam.put("entityId", param.getEntityId());
        // 执行调度方案
        try {
            // The plan runs inside this request, so a success result means process returned
            // without throwing.
            new IntelligentSchedulePlan().process(schedulePlan.getLong("id"), true, lang, executeParam);
        } catch (Exception e) {
            // The log gets a cause summary from ThrowableHelper, while the caller gets only
            // e.getMessage(), which can be null.
            log.error("executePlan error: " + ThrowableHelper.generateFirstThreadCauseMessageInfo(e, 50));
            return CustomApiResult.fail("500", e.getMessage());
        }
        return CustomApiResult.success(true);
    }

}
