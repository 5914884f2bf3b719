/*
 * Exposes the consolidation-report AI query endpoints. doChatBi reads a method name and a nested
 * params map from the request, then dispatches to one of seven handlers. Four handlers also have
 * their own POST routes; the dimension-member, model-list and template-membership handlers are
 * private and can be reached only through doChatBi. Each handler creates a new service object per
 * call and wraps the return value in a success result. Any exception becomes a failed result
 * carrying the exception message, so nothing escapes to the caller.
 */
package kd.fi.bcm.webapi.aireportquery;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.api.bd.CmAiBdService;
import kd.fi.bcm.api.report.CmAiDataQueryService;
import kd.fi.bcm.api.report.CmAiTemplateService;

/**
 * 合并报表AI查询API
 * <p>
 * 统一入口：POST /ai/doChatBi，通过 method 参数路由到具体方法。
 * <ul>
 *   <li>queryReportStructure — 查询报表模板结构</li>
 *   <li>queryAndTraceData    — 查询多维数据</li>
 *   <li>queryTemplates       — 查询模板列表</li>
 *   <li>traceDataDetail      — 查询明细数据</li>
 *   <li>queryModelList       — 查询模型列表</li>
 *   <li>queryDimensionMembers — 查询维度成员</li>
 *   <li>isMemsInTemplate     — 校验成员是否在模板中</li>
 * </ul>
 */
@ApiController(value = "cm_ai", desc = "合并报表AI查询")
@ApiMapping("ai")
public class CmAiReportQueryController implements Serializable {
    /**
     * Shared by all handlers to record the stack trace before a failure is returned to the caller.
     */
    private static final Log log = LogFactory.getLog(CmAiReportQueryController.class);


    /**
     * The outer map carries two keys: method, which names the handler, and params, the map passed
     * unchanged to that handler. For example, {method: queryTemplates, params: {...}} ends in
     * CmAiTemplateService.queryTemplates.
     */
    @ApiPostMapping(value = "/doChatBi", desc = "智能问数-统一入口（method路由）")
    public CustomApiResult<?> doChatBi(@ApiParam("params") Map<String, Object> params) {
        // A missing body is rejected here with param-error, before the get calls below can fail on
        // null.
        if (params == null) {
            return CustomApiResult.fail("param-error", ResManager.loadKDString("params 不能为空", "CmAiReportQueryController_1", "fi-bcm-webapi", new Object[0]));
        }
        Object methodObj = params.get("method");
        // Any non-null value is turned into text with String.valueOf, so a value that is only
        // whitespace counts as empty and is rejected.
        if (methodObj == null || String.valueOf(methodObj).trim().isEmpty()) {
            return CustomApiResult.fail("param-error", ResManager.loadKDString("参数 method 不能为空，可选值：queryReportStructure / queryAndTraceData / queryTemplates", "CmAiReportQueryController_2", "fi-bcm-webapi", new Object[0]));
        }

        // Trimmed so that a value such as ' queryTemplates ' still matches its case label;
        // matching stays case-sensitive.
        String method = String.valueOf(methodObj).trim();
        // The nested value must be a Map or absent. When it is absent, null is passed to the
        // handler and the service decides what to do. A value of another type fails this cast
        // before any handler's try block, so it is not turned into a query-error result.
        Map<String, Object> realParams = (Map<String, Object>) params.get("params");

        switch (method) {
            case "queryReportStructure":
                return queryReportStructure(realParams);
            case "queryAndTraceData":
                return queryAndTraceData(realParams);
            case "queryTemplates":
                return queryTemplates(realParams);
            case "traceDataDetail":
                return traceDataDetail(realParams);
            case "queryModelList":
                return queryModelList(realParams);
            case "queryDimensionMembers":
                return queryDimensionMembers(realParams);
            case "isMemsInTemplate":
                return isMemsInTemplate(realParams);

            // An unmatched name returns param-error, with the received method value inserted into
            // the localized message through String.format.
            default:
                return CustomApiResult.fail("param-error",
                        String.format(ResManager.loadKDString(
                                        "未知的 method 值：%s，可选值：queryReportStructure / queryAndTraceData / queryTemplates / traceDataDetail / isMemsInTemplate",
                                "CmAiReportQueryController_3", "fi-bcm-webapi", new Object[0]), method));
        }
    }


    /**
     * 查询报表模板结构
     */
    @ApiPostMapping(value = "/queryReportStructure", desc = "智能问数-查询报表模板结构")
    public CustomApiResult<Map<String, Object>> queryReportStructure(@ApiParam("params") Map<String, Object> params) {
        try {
            // Builds the template structure from the nested params; a null params map reaches the
            // service unchanged.
            Map<String, Object> result = new CmAiTemplateService().buildTemplateDataMap(params);
            return CustomApiResult.success(result);
        } catch (Exception e) {
            log.error("queryReportStructure error", e);
            return CustomApiResult.fail("query-error", e.getMessage());
        }
    }

    /**
     * 查询多维数据
     */
    @ApiPostMapping(value = "/queryAndTraceData", desc = "智能问数-查询多维数据")
    public CustomApiResult<List<Map<String, Object>>> queryAndTraceData(@ApiParam("params") Map<String, Object> params) {
        try {
            List<Map<String, Object>> result = new CmAiDataQueryService().doQueryAndTrace(params);
            return CustomApiResult.success(result);
        } catch (Exception e) {
            log.error("queryAndTraceData error", e);
            return CustomApiResult.fail("query-error", e.getMessage());
        }
    }

    /**
     * 查询模板列表
     */
    @ApiPostMapping(value = "/queryTemplates", desc = "智能问数-查询模板列表")
    public CustomApiResult<Map<String, Object>> queryTemplates(@ApiParam("params") Map<String, Object> params) {
        try {
            Map<String, Object> result = new CmAiTemplateService().queryTemplates(params);
            return CustomApiResult.success(result);
        } catch (Exception e) {
            log.error("queryLatestModelAndTemplates error", e);
            return CustomApiResult.fail("query-error", e.getMessage());
        }
    }


    /**
     * 查询明细数据；参数错误时返回 param-error
     */
    @ApiPostMapping(value = "/traceDataDetail", desc = "智能问数-查询明细数据")
    public CustomApiResult<Map<String, Object>> traceDataDetail(@ApiParam("params") Map<String, Object> params) {
        // Unlike the other handlers, this one tells bad input apart from query failures.
        try {
            Map<String, Object> result = new CmAiDataQueryService().traceDataDetail(params);
            return CustomApiResult.success(result);
        } catch (IllegalArgumentException e) {
            return CustomApiResult.fail("param-error", e.getMessage());
        } catch (Exception e) {
            log.error("traceDataDetail error", e);
            return CustomApiResult.fail("query-error", e.getMessage());
        }
    }


    /**
     * 查询维度成员列表
     */
    private CustomApiResult<Map<String, Object>> queryDimensionMembers(Map<String, Object> params) {
        try {
            // This is the only handler that uses the basic-data service rather than the template
            // or data query service.
            Map<String, Object> result = new CmAiBdService().queryDimensionMembers(params);
            return CustomApiResult.success(result);
        } catch (Exception e) {
            log.error("queryDimensionMembers error", e);
            return CustomApiResult.fail("query-error", e.getMessage());
        }
    }

    /**
     * 查询模型列表
     */
    private CustomApiResult<List<Map<String, Object>>> queryModelList(Map<String, Object> params) {
        try {
            // The model list comes from the data query service as a list of row maps, so the
            // result type is a list rather than a single map.
            List<Map<String, Object>> result = new CmAiDataQueryService().queryModelList(params);
            return CustomApiResult.success(result);
        } catch (Exception e) {
            log.error("queryModelList error", e);
            return CustomApiResult.fail("query-error", e.getMessage());
        }
    }

    /**
     * 校验成员是否在模板中
     */
    private CustomApiResult<Map<String, List<String>>> isMemsInTemplate(Map<String, Object> params) {
        try {
            Map<String, List<String>> result = new CmAiTemplateService().isMemsInTemplate(params);
            return CustomApiResult.success(result);
        } catch (Exception e) {
            log.error("isMemsInTemplate error", e);
            return CustomApiResult.fail("query-error", e.getMessage());
        }
    }

}
