/*
 * Validates and carries out a report status change requested through the web API for one
 * organization in a model. validateParam resolves the model from its show number and checks that
 * the user may use it. It checks that each dimension member exists and that the organization is
 * writable, then maps the requested operate to a permission item the user must hold.
 * updateReportStatus builds the request from the same members and collects the organization's
 * report templates. It hands them to the status routine and copies its success, failure and check
 * results into the response. Callers run validateParam first, since packParamMap looks members up
 * without checking them again.
 */
package kd.fi.bcm.webapi.report.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.business.serviceHelper.ModelPermHelper;
import kd.fi.bcm.business.template.model.ReportEditStatus;
import kd.fi.bcm.business.template.model.RightVersionTemplateParams;
import kd.fi.bcm.business.util.TemplateUtil;
import kd.fi.bcm.common.cache.BcmThreadCache;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;
import kd.fi.bcm.common.enums.DimTypesEnum;
import kd.fi.bcm.common.enums.ReportStatusEnum;
import kd.fi.bcm.common.exception.CheckBusinessFailedException;
import kd.fi.bcm.common.exception.CheckPermFailedException;
import kd.fi.bcm.common.exception.ModelNotExitException;
import kd.fi.bcm.common.exception.ParamInvalidException;
import kd.fi.bcm.common.util.LongUtil;
import kd.fi.bcm.common.util.MapInitHelper;
import kd.fi.bcm.formplugin.BcmBasePluginUtil;
import kd.fi.bcm.formplugin.report.util.ReportRecordUtil;
import kd.fi.bcm.webapi.report.model.ReportStatusParam;
import kd.fi.bcm.webapi.report.model.ReportStatusResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class ReportService {
    /**
     * Maps each supported operate status to the permission item id checked in checkItemPerm; an
     * operate that is not a key here is rejected as invalid by validateParam.
     */
    private static final Map<String, String> itemPermMap = MapInitHelper.ofMap(
            ReportStatusEnum.WEAVING.status(), "4730fc9f000022ae",
            ReportStatusEnum.COMPLETE.status(), "4730fc9f000021ae",
            ReportStatusEnum.COMMIT.status(), "4730fc9f000023ae",
            ReportStatusEnum.BACK.status(), "4730fc9f000000ae");

    public void validateParam(ReportStatusParam param) throws Throwable {
        if (StringUtils.isEmpty(param.getModelSNum())) {
            throw new ParamInvalidException("modelSNum is required.");
        }
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        // A show number that matches no model resolves to 0, which is reported as an unknown model
        // rather than as a permission failure.
        if (modelId == 0) {
            throw new ModelNotExitException("modelSNum is invalid.");
        }
        if (!ModelPermHelper.hasModelPerm(modelId)) {
            throw new CheckPermFailedException(ResManager.loadKDString("用户无当前体系使用权限。",
                    "AbstractMsService_1", "fi-bcm-webapi"));
        }
        // The model number, not the show number, is the key for the member lookups in the thread
        // cache below.
        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
        validateSingleParam(modelNum, param.getSceneNum(), DimTypesEnum.SCENARIO.getNumber(), "sceneNum");
        validateSingleParam(modelNum, param.getYearNum(), DimTypesEnum.YEAR.getNumber(), "yearNum");
        validateSingleParam(modelNum, param.getPeriodNum(), DimTypesEnum.PERIOD.getNumber(), "periodNum");
        validateSingleParam(modelNum, param.getCurrencyNum(), DimTypesEnum.CURRENCY.getNumber(), "currencyNum");
        validateSingleParam(modelNum, param.getOrgNum(), DimTypesEnum.ENTITY.getNumber(), "orgNum");
        if (StringUtils.isEmpty(param.getOperate())) {
            throw new ParamInvalidException(" operate is required.");
        }
        // The operate must be one of the four statuses in itemPermMap, and its permission id then
        // drives the function-permission check.
        String permId = itemPermMap.get(param.getOperate());
        if (StringUtils.isEmpty(permId)) {
            throw new ParamInvalidException(" operate is invalid.");
        }
        checkItemPerm(modelId, permId);
    }

    /**
     * Rejects an empty member number, then a number not found in the given dimension of the model;
     * the cache signals this with the NotFoundTreeNode sentinel rather than null. Only for the
     * entity dimension does it also require write permission on the member, so the organization
     * must be writable while scenario, year, period and currency only need to exist.
     */
    private void validateSingleParam(String modelNum, String memNum, String dimNum, String paramName) throws Throwable {
        if (StringUtils.isEmpty(memNum)) {
            throw new ParamInvalidException(String.format("%s is required.", paramName));
        }
        IDNumberTreeNode treeNode = BcmThreadCache.findMemberByNum(modelNum, dimNum, memNum);
        if (treeNode == IDNumberTreeNode.NotFoundTreeNode) {
            throw new ParamInvalidException(String.format("%s is invalid.", paramName));
        }
        if (DimTypesEnum.ENTITY.getNumber().equals(dimNum) && !PermissionServiceImpl.getInstance(treeNode.getModelId()).hasWritePerm(treeNode.getDimId(), treeNode.getId())) {
            throw new CheckPermFailedException(ResManager.loadKDString("用户无当前组织的读写权限。",
                    "AbstractMsService_3", "fi-bcm-webapi"));
        }
    }

    /**
     * Model managers bypass the item check. If the model row cannot be read, the method returns
     * without checking. Otherwise the model's report type must be CM or RPT, and the permission
     * item is checked for the current user against the bcm_report_list form of that type's
     * application, where a result of 0 means denied.
     */
    private void checkItemPerm(long modelId, String permId) throws Throwable {
        if (MemberPermHelper.isModelManager(modelId)) {
            return;
        }
        DynamicObject dynamicObject =
                QueryServiceHelper.queryOne("bcm_model", "reporttype", new QFilter[]{new QFilter("id", "=", modelId)});
        if (dynamicObject == null) {return;}
        ApplicationTypeEnum appEnum = ApplicationTypeEnum.getEnumByIndex(dynamicObject.getString("reporttype"));
        if (ApplicationTypeEnum.CM != appEnum && ApplicationTypeEnum.RPT != appEnum) {
            throw new ParamInvalidException(ResManager.loadKDString("体系参数不合法，只能处理财务报表和合并报表的体系。", "AbstractMsService_2", "fi-bcm-webapi"));
        }
        if (0 == BcmBasePluginUtil.checkPermission(LongUtil.toLong(RequestContext.get().getUserId()), modelId,
                AppMetadataCache.getAppInfo(appEnum.getAppnum()).getId(), "bcm_report_list", permId)) {
            throw new CheckPermFailedException(ResManager.loadKDString("您没有此操作权限。",
                    "AbstractMsService_4", "fi-bcm-webapi"));
        }
    }

    /**
     * packParamMap throws if the organization has no scheme or no reports. An empty result from
     * the status routine leaves the response at its defaults and skips logging. Messages are
     * joined with List.toString, so the messages a and b become the text [a, b].
     */
    public ReportStatusResponse updateReportStatus(ReportStatusParam param) throws Throwable {
        ReportStatusResponse response = new ReportStatusResponse();
        Map<String, Object> result = ReportRecordUtil.executeReportStatusToEPM(packParamMap(param), null);
        if (MapUtils.isNotEmpty(result)) {
            response.setSuccessReports((Set) result.get("successReports"));
            response.setFailReports((Set) result.get("failReports"));
            response.setCheckChkFailReports((Set) result.get("checkCHKFailReports"));
            List<String> messages = (List<String>) result.get("message");
            if (CollectionUtils.isNotEmpty(messages)) {
                response.setErrorMessage(messages.toString());
            }
            ReportRecordUtil.batchWriteLogs(MemberReader.findModelIdByShowNum(param.getModelSNum()), result, false);
        }
        return response;
    }

    /**
     * Resolves the ids of year, scenario, period, entity and currency from members already checked
     * by validateParam, and assembles the parameter map for the status routine, ending with the
     * requested operate stored under Status.
     */
    private Map<String, Object> packParamMap(ReportStatusParam param) throws Throwable {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
        long fyId = BcmThreadCache.findMemberByNum(modelNum, DimTypesEnum.YEAR.getNumber(), param.getYearNum()).getId();
        long scenarId = BcmThreadCache.findMemberByNum(modelNum, DimTypesEnum.SCENARIO.getNumber(), param.getSceneNum()).getId();
        long periodId = BcmThreadCache.findMemberByNum(modelNum, DimTypesEnum.PERIOD.getNumber(), param.getPeriodNum()).getId();
        IDNumberTreeNode node = BcmThreadCache.findMemberByNum(modelNum, DimTypesEnum.ENTITY.getNumber(), param.getOrgNum());
        String currNum = param.getCurrencyNum();
        // A copied entity node yields its source id: a node with id 2002 and copyfromId 1001 gives
        // orgId 1001, so templates and status are looked up on the source organization; copyfromId
        // 0 means the node is not a copy.
        long orgId = node.getCopyfromId() != 0 ? node.getCopyfromId() : node.getId();
        long currencyId = BcmThreadCache.findMemberByNum(modelNum, DimTypesEnum.CURRENCY.getNumber(), currNum).getId();
        // The entity's cslscheme property holds a scheme number, which is resolved to its id
        // within this model and the Entity dimension; no match stops the request.
        String cslscheme = (String) node.getProperty("cslscheme");
        DynamicObject one = QueryServiceHelper.queryOne("bcm_cslscheme", "id", new QFilter[]{
                new QFilter("number", "=", cslscheme)
                        .and("model", "=", modelId)
                        .and("dimension", "=", MemberReader.getDimensionIdByNum(modelId, "Entity"))});
        if (one == null) {
            throw new CheckBusinessFailedException(ResManager.loadKDString("组织的合并视图不存在。",
                    "AbstractMsService_6", "fi-bcm-webapi"));
        }
        long schemeId = one.getLong("id");
        // Only orgId is passed in, so only that organization's entry is read from the returned
        // map.
        RightVersionTemplateParams rightVersionTemplateParams = new RightVersionTemplateParams(modelId, scenarId, fyId, periodId, currencyId, true);
        rightVersionTemplateParams.setOrgIds(Collections.singleton(orgId));
        Map<Long, ReportEditStatus> reportEditStatusMap =
                TemplateUtil.getCommitReportCount(rightVersionTemplateParams);
        if (MapUtils.isNotEmpty(reportEditStatusMap)) {
            ReportEditStatus editStatus = reportEditStatusMap.get(orgId);
            if (editStatus != null) {
                List<Long> templates = editStatus.getAllTemplates();
                if (CollectionUtils.isNotEmpty(templates)) {
                    Map<String, Long> templateReports = new HashMap<>(16);
                    // Each template id is keyed by its decimal string, so 42 becomes the entry
                    // "42" -> 42.
                    templates.forEach(id -> templateReports.put(Long.toString(id), id));
                    Map<String, Object> paramForEPM =
                            ReportRecordUtil.getReportParamForEPM(modelId, fyId, scenarId, periodId, currencyId, orgId, schemeId, templateReports, param.isSkipChk());
                    paramForEPM.put("Status", param.getOperate());
                    return paramForEPM;
                }
            }
        }
        // Reached when there is no status entry for the organization or it has no templates.
        throw new CheckBusinessFailedException(ResManager.loadKDString("无可操作的报表。",
                "AbstractMsService_5", "fi-bcm-webapi"));
    }
}
