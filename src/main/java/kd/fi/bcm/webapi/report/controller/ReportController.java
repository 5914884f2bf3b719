/*
 * Exposes two open-API endpoints under the report mapping. One changes report statuses by
 * validating the input and handing it to ReportService. The other lists a model's report
 * templates, optionally trimmed to those the current user may use. Both turn every failure into a
 * failed CustomApiResult with an error code instead of throwing, so callers always get a result
 * object. The template query resolves the model id first, then collects template ids, filters
 * them, and only then loads id, number and name for the ids that remain.
 */
package kd.fi.bcm.webapi.report.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.business.template.TemplatePermCrossUtil;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.exception.CustomException;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.LongUtil;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.report.model.ReportStatusParam;
import kd.fi.bcm.webapi.report.model.ReportStatusResponse;
import kd.fi.bcm.webapi.report.model.TemplateQueryParam;
import kd.fi.bcm.webapi.report.model.TemplateQueryResult;
import kd.fi.bcm.webapi.report.service.ReportService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@ApiController(value = "cm_report", desc = "报表管理")
@ApiMapping("report")
public class ReportController {

    /**
     * Shared static logger; queryTemplateList calls startWatch on entry and infoEnd on normal
     * completion.
     */
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ReportController.class);

    /**
     * 报表状态变更
     *
     * @param reportStatusParam
     * @return
     */
    @ApiPostMapping("/updateReportStatus")
    @ApiErrorCodes({
            @ApiErrorCode(code = "001", desc = "体系不存在"),
            @ApiErrorCode(code = "002", desc = "权限校验不通过"),
            @ApiErrorCode(code = "003", desc = "参数不正确"),
            @ApiErrorCode(code = "004", desc = "业务校验不通过"),      //此编码下的信息也会出现在返回的failReports里
            @ApiErrorCode(code = "999", desc = "内部异常"),
    })
    public CustomApiResult<ReportStatusResponse> updateReportStatus(
            @ApiParam(value = "报表状态变更入参", required = true) ReportStatusParam reportStatusParam) {
        try {
            // 参数校验
            ReportService service = new ReportService();
            // Validation runs before the update so invalid input never reaches it; a
            // CustomException thrown here keeps its own code through the catch below.
            service.validateParam(reportStatusParam);
            // 状态变更
            ReportStatusResponse response = service.updateReportStatus(reportStatusParam);
            // The result starts as a success even when some reports failed; the checks below
            // downgrade it.
            CustomApiResult<ReportStatusResponse> result = CustomApiResult.success(response);
            // Any failed report marks the whole call failed with code 004 while still returning
            // the response, so the caller gets the failReports list together with the error.
            if (CollectionUtils.isNotEmpty(response.getFailReports())) {
                result.setStatus(false);
                result.setErrorCode("004");
            }
            // The service's error message is moved to the result message and cleared from the
            // response body, so it appears only once.
            if (StringUtils.isNotEmpty(response.getErrorMessage())) {
                result.setMessage(response.getErrorMessage());
                response.setErrorMessage(null);
            }
            return result;
        } catch (Throwable e) {
            // A CustomException is returned with the code it was raised with; any other throwable
            // is logged and mapped to 999.
            if (e instanceof CustomException) {
                return CustomApiResult.fail(((CustomException) e).getCode(), e.getMessage());
            }
            // The cause summary goes only to the log; the caller receives just the throwable's own
            // message.
            String message = ThrowableHelper.generateFirstThreadCauseMessageInfo(e, 10);
            log.error("executeReportStatus api fail." + message);
            return CustomApiResult.fail("999", e.getMessage());
        }
    }

    /**
     * 报表模板列表
     *
     * @param param
     * @return
     */
    @ApiPostMapping(value = "/queryTemplateList", desc = "查询报表模板列表")
    @ApiErrorCodes({
            @ApiErrorCode(code = "001", desc = "参数错误"),
            @ApiErrorCode(code = "002", desc = "查询异常")
    })
    public CustomApiResult<List<TemplateQueryResult>> queryTemplateList(
            @ApiParam(value = "模板查询参数", required = true) TemplateQueryParam param) {
        log.startWatch();
        log.info("queryTemplateList api start,params:" + param);
        try {
            if (StringUtils.isEmpty(param.getModelShowNumber())) {
                return CustomApiResult.fail("001", "modelShowNumber is required.");
            }
            // A model id of 0 means the show number matched no model, which is answered with code
            // 002.
            Long modelId = MemberReader.findModelIdByShowNum(param.getModelShowNumber());
            if (modelId == 0L) {
                return CustomApiResult.fail("002", "modelShowNumber is invalid.");
            }
            // checkPerm must be non-empty, but only the value "1" enables filtering; any other
            // value, such as "0", returns every template.
            if (StringUtils.isEmpty(param.getCheckPerm())) {
                return CustomApiResult.fail("002", "checkPerm is required.");
            }
            QFilter tpFilter = TemplatePermCrossUtil.getCommonTemplateQfilter(true, modelId, false);
            // Primary keys are normalised to Long through LongUtil before being collected into a
            // set.
            Set<Long> templateIds = QueryServiceHelper.queryPrimaryKeys("bcm_templateentity", tpFilter.toArray(), null, -1)
                    .stream().map(LongUtil::toLong).collect(Collectors.toSet());
            // The permission filter below works on this copy, so templateIds keeps the unfiltered
            // ids.
            Set<Long> templateIdSet = new HashSet<>(templateIds);
            // 校验权限时，非体系管理员去掉无权限的模板
            if ("1".equals(param.getCheckPerm()) && !templateIds.isEmpty() && !MemberPermHelper.isModelManager(modelId)) {
                TemplatePermCrossUtil.filterNoPermTemplateByUserPermCross(templateIdSet, modelId, true, RequestContext.get().getCurrUserId());
            }
            List<TemplateQueryResult> results = new ArrayList<>(16);
            if (!templateIdSet.isEmpty()) {
                // Loading happens only when ids remain, so an empty set yields an empty success
                // list without running an 'in' query on no values.
                DynamicObject[] dyms = BusinessDataServiceHelper.load("bcm_templateentity", "id,number,name", new QFilter("id", "in", templateIdSet).toArray());
                Arrays.stream(dyms).forEach(dyn -> {
                    TemplateQueryResult result = new TemplateQueryResult();
                    result.setId(dyn.getLong("id"));
                    result.setNumber(dyn.getString("number"));
                    result.setName(dyn.getString("name"));
                    // Name is read twice: once as a plain string and once as the OrmLocaleValue
                    // that holds the text for each language.
                    OrmLocaleValue name = (OrmLocaleValue) dyn.get("name");
                    if (name != null) {
                        // The merge function keeps the first value on a duplicate key, so toMap
                        // does not throw IllegalStateException.
                        Map<String, String> nameMap = name.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (k1, k2) -> k1));
                        result.setNameMap(nameMap);
                    }
                    results.add(result);
                });
            }
            log.infoEnd("queryTemplateList api end,data size:" + results.size());
            return CustomApiResult.success(results);
        } catch (Exception ex) {
            log.error("queryTemplateList error." + ThrowableHelper.toString(ex));
            return CustomApiResult.fail("002", ex.getMessage());
        }
    }
}
