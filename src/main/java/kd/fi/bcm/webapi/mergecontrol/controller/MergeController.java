/*
 * Serves three OpenAPI POST endpoints for consolidation control: flowOperate submits or returns
 * one organisation's flow, calAndConvert runs calculation or conversion for one organisation and
 * currency and then lists failed check formulas, and getOrgStatus builds status rows for several
 * organisations. Each endpoint first resolves the model from its show number, then validates
 * parameters, then (for the two write endpoints) checks permissions. Each check returns a message
 * string, and a non-blank message ends the call with a failure result carrying one of the
 * result-code constants. createFixedItem turns the shared CommonParam fields into the FixedItem
 * that the business services take. Exceptions thrown after validation are caught, logged and
 * returned with the internal error code.
 */
package kd.fi.bcm.webapi.mergecontrol.controller;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermDimObjResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.fi.bcm.business.adjust.AdjustmentServiceHelper;
import kd.fi.bcm.business.allinone.model.ExecuteContext;
import kd.fi.bcm.business.allinone.model.McStatus;
import kd.fi.bcm.business.allinone.model.MergeData;
import kd.fi.bcm.business.allinone.model.StageMcStatus;
import kd.fi.bcm.business.dimension.datalock.StageServiceHelper;
import kd.fi.bcm.business.dimension.helper.OrgServiceHelper;
import kd.fi.bcm.business.mergecontrol.MergeCondition;
import kd.fi.bcm.business.mergecontrol.MergeControlService;
import kd.fi.bcm.business.mergecontrol.MergeEntityService;
import kd.fi.bcm.business.mergecontrol.MergeMessage;
import kd.fi.bcm.business.mergecontrol.MergeStatusHelper;
import kd.fi.bcm.business.model.FixedItem;
import kd.fi.bcm.business.model.SimpleItem;
import kd.fi.bcm.business.olap.verify.OlapDataVerifyServiceHelper;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.business.serviceHelper.ExtConvertServiceHelper;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.business.taskmanage.enums.MergeStatusEnum;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.Tuple;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.StageOpTypeEnum;
import kd.fi.bcm.common.enums.chkcheck.ChkResultTypeEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.model.ResultBox;
import kd.fi.bcm.common.msservice.MsServiceHelper;
import kd.fi.bcm.common.util.CollectionUtil;
import kd.fi.bcm.common.util.LongUtil;
import kd.fi.bcm.fel.common.StringUtils;
import kd.fi.bcm.formplugin.BcmBasePluginUtil;
import kd.fi.bcm.webapi.mergecontrol.model.CommonParam;
import kd.fi.bcm.webapi.mergecontrol.model.FlowOperateParam;
import kd.fi.bcm.webapi.mergecontrol.model.OperateParam;
import kd.fi.bcm.webapi.mergecontrol.model.OrgStatusQueryParam;
import kd.fi.bcm.webapi.mergecontrol.model.OrgStatusQueryResponse;

/**
 * 智能合并api
 */
@ApiController(value = "cm_mergecontrol", desc = "智能合并")
@ApiMapping("mergecontrol")
public class MergeController {

    /**
     * Shared stopwatch logger: each endpoint calls startWatch on entry and infoEnd on its success
     * path, so the logged time covers the whole request.
     */
    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, MergeController.class);

    /**
     * Result codes passed to CustomApiResult.fail. The ApiErrorCode annotations on each endpoint
     * also use them, so they must stay compile-time constants.
     */
    public static final String RESULT_CODE_MODEL_ERROR = "001";

    public static final String RESULT_CODE_AUTH_ERROR = "002";

    public static final String RESULT_CODE_PARAM_ERROR = "003";

    public static final String RESULT_CODE_BIS_ERROR = "004";

    /**
     * Used when check formulas fail. In calAndConvert the failed result also carries the failing
     * formula numbers in its data.
     */
    public static final String RESULT_CODE_CHECKUP_ERROR = "005";

    public static final String RESULT_CODE_ERROR = "999";

    /**
     * App number whose id AppMetadataCache looks up, so that function-permission checks are scoped
     * to this app.
     */
    public static final String APP_ID = "cm";

    /**
     * 提交
     */
    public static final String AUTH_COMMIT = "804f6478000000ac";

    /**
     * 打回
     */
    public static final String AUTH_BACK = "4730fc9f000000ae";

    /**
     * 计算
     */
    public static final String AUTH_CALCULATE = "4730fc9f000025ae";

    /**
     * 折算
     */
    public static final String AUTH_CONVERT = "1G8TQAB22MU6";


    /**
     * Steps run in a fixed order: the model lookup, then checkFlowParam, then checkFlowAuth, then
     * the stage operation. The auth checks read members that only the parameter checks have
     * confirmed exist.
     */
    @ApiPostMapping(value = "/flowOperate", desc = "智能合并流程提交或打回")
    @ApiErrorCodes({
            @ApiErrorCode(code = RESULT_CODE_MODEL_ERROR, desc = "体系不存在"),
            @ApiErrorCode(code = RESULT_CODE_AUTH_ERROR, desc = "权限校验不通过"),
            @ApiErrorCode(code = RESULT_CODE_PARAM_ERROR, desc = "参数不正确"),
            @ApiErrorCode(code = RESULT_CODE_BIS_ERROR, desc = "业务校验不通过"),
            @ApiErrorCode(code = RESULT_CODE_CHECKUP_ERROR, desc = "勾稽校验不通过"),
            @ApiErrorCode(code = RESULT_CODE_ERROR, desc = "内部异常")
    })
    public CustomApiResult<Boolean> flowOperate(@ApiParam(value = "流程信息", required = true) FlowOperateParam param) {
        // Starts the stopwatch that infoEnd closes after stageOp returns.
        log.startWatch();
        log.info(ResManager.loadKDString("调用智能合并流程提交或打回接口的参数", "MergeController_11", "fi-bcm-webapi", new Object[]{}) + param);
        // A model id of 0 means the show number did not resolve, so the call fails with the model
        // code before any other lookup.
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        if (modelId == 0) {
            return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR, String.format(ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1", "fi-bcm-webapi", new Object[]{}), param.getModelSNum()));
        }
        // checkFlowParam also limits the operate code to commit or back, which checkFlowAuth
        // relies on when it picks a permission item.
        String failMsg = checkFlowParam(param);
        if (!StringUtils.isBlank(failMsg)) {
            return CustomApiResult.fail(RESULT_CODE_PARAM_ERROR, failMsg);
        }
        // Model admins pass straight through; everyone else needs model use, write access to the
        // organisation, and the commit or back function permission.
        failMsg = checkFlowAuth(param);
        if (!StringUtils.isBlank(failMsg)) {
            return CustomApiResult.fail(RESULT_CODE_AUTH_ERROR, failMsg);
        }
        try {
            // 合并流程处理
            MergeControlService mergeControlService = MergeControlService.getInstance();
            // Builds the model, scenario, year and period, plus a one-element organisation list,
            // from the request numbers.
            FixedItem fixedItem = createFixedItem(param);
            // Condition map read by stageOp. stepid is left null, includeson is "1", and
            // stageoptype carries the raw operate code that checkFlowParam has accepted.
            Map<String, Object> stageConditionMap = new HashMap<>(16);
            stageConditionMap.put("stepid", null);
            stageConditionMap.put("includeson", "1");
            stageConditionMap.put("stageoptype", param.getOperate());
            // Marks the call as an API call and passes the explicit currency number along, so
            // stageOp does not depend on a UI selection.
            stageConditionMap.put("isApiCall", true);
            stageConditionMap.put("apiCallCurrency", param.getCurrencyNum());

            // 将币种转换为 EC, PC
            String currency = "PC";
            // Looks up the organisation member so that the request currency can be compared with
            // the organisation's own currency.
            IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(MemberReader.findModelNumberByShowNum(param.getModelSNum()), param.getOrgNum());
            // Picks "EC" when the request currency equals the organisation's currency and
            // otherwise keeps "PC". For example, an organisation in CNY with request CNY gives
            // "EC", and request USD gives "PC".
            if (param.getCurrencyNum().equals(orgNode.getCurrency())) {
                currency = "EC";
            }
            stageConditionMap.put("isEc", currency);
            // Flags passed unchanged to stageOp for this single-organisation API flow.
            stageConditionMap.put("isIgnoreOrgEffect", Boolean.TRUE);
            stageConditionMap.put("isBatchDealFlow", Boolean.TRUE);
            stageConditionMap.put("orgFlow", Boolean.TRUE);

            // Must run before stageOp: it adds stageIdList (possibly empty) to the map that
            // stageOp reads.
            dealStageInfo(stageConditionMap, fixedItem, param);
            // A non-success ResultBox is mapped to a result code below. Only a thrown exception
            // reaches the catch block.
            ResultBox resultBox = mergeControlService.stageOp(fixedItem, stageConditionMap);
            log.infoEnd(ResManager.loadKDString("api调用智能合并流程提交或打回总耗时。", "MergeController_12", "fi-bcm-webapi", new Object[]{}));
            if (!resultBox.isSuccess()) {
                // The NOT_CHECKUP message code becomes the check-failure code 005, and every other
                // business failure becomes 004.
                if (MergeMessage.NOT_CHECKUP.getCode().equals(resultBox.getCode())) {
                    return CustomApiResult.fail(RESULT_CODE_CHECKUP_ERROR, resultBox.getMessageText());
                }
                return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, resultBox.getMessageText());
            }
        } catch (Exception e) {
            log.error(ResManager.loadKDString("API调用智能合并流程提交或打回出错。", "MergeController_13", "fi-bcm-webapi", new Object[]{}), e);
            // Any exception from member lookups or services becomes the internal error code, with
            // the exception message as the text.
            return CustomApiResult.fail(RESULT_CODE_ERROR, e.getMessage());
        }
        // Reached only when stageOp succeeded.
        return CustomApiResult.success(true);
    }

    /**
     * Either calculates (request currency equals the organisation's currency) or converts (any
     * other currency) one organisation, and then queries failed check formulas. The 005 result
     * carries those formula numbers.
     */
    @ApiPostMapping(value = "/calAndConvert", desc = "报表计算折算")
    @ApiErrorCodes({
            @ApiErrorCode(code = RESULT_CODE_MODEL_ERROR, desc = "体系不存在"),
            @ApiErrorCode(code = RESULT_CODE_AUTH_ERROR, desc = "权限校验不通过"),
            @ApiErrorCode(code = RESULT_CODE_PARAM_ERROR, desc = "参数不正确"),
            @ApiErrorCode(code = RESULT_CODE_BIS_ERROR, desc = "业务校验不通过"),
            @ApiErrorCode(code = RESULT_CODE_CHECKUP_ERROR, desc = "勾稽校验不通过，data中返回不通过的报告编码"),
            @ApiErrorCode(code = RESULT_CODE_ERROR, desc = "内部异常")
    })
    public CustomApiResult<Set<String>> calAndConvert(@ApiParam(value = "计算信息", required = true) OperateParam param) {
        log.startWatch();
        log.info(ResManager.loadKDString("调用智能合并报表计算折算接口的参数：", "MergeController_14", "fi-bcm-webapi", new Object[]{}) + param);
        // Same model resolution as flowOperate: an id of 0 means an unknown show number.
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        if (modelId == 0) {
            return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR, String.format(ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1", "fi-bcm-webapi", new Object[]{}), param.getModelSNum()));
        }
        // 参数校验
        String failMsg = checkOperateParam(param);
        if (!StringUtils.isBlank(failMsg)) {
            return CustomApiResult.fail(RESULT_CODE_PARAM_ERROR, failMsg);
        }
        // 权限校验
        failMsg = checkOperateAuth(param);
        if (!StringUtils.isBlank(failMsg)) {
            return CustomApiResult.fail(RESULT_CODE_AUTH_ERROR, failMsg);
        }
        try {
            // createFixedItem always builds exactly one organisation, so findFirst().get() below
            // always has a value.
            FixedItem fixedItem = createFixedItem(param);
            SimpleItem orgItem = fixedItem.getOrgList().stream().findFirst().get();

            // 数据期间是否打开校验
            boolean checkPeriodOpenStatus = OlapDataVerifyServiceHelper.checkPeriodOpenStatus(fixedItem.getModel().getId(), fixedItem.getModel().getNumber(), orgItem.getNumber(),
                    fixedItem.getScenario().getId(), fixedItem.getFy().getId(), fixedItem.getPeriod().getId());
            // A closed data period ends the call with a business error before any status is read
            // or any calculation runs.
            if (!checkPeriodOpenStatus) {
                return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, String.format(ResManager.loadKDString("%s被跳过处理：数据期间未打开。", "MergeController_8", "fi-bcm-webapi", new Object[]{}), orgItem.getNumber()));
            }
            // 计算或折算校验
            McStatus status = MergeStatusHelper.getMcStatusByCurrencyNumber(fixedItem.getModelId(), fixedItem.getScenarioId(),
                    fixedItem.getFyId(), fixedItem.getPeriodId(), orgItem.getId(), param.getCurrencyNum());
            // 执行计算/折算
            MergeCondition condition = new MergeCondition();
            // The status read just above holds both the EC-side and PC-side flow states, and the
            // branch below chooses between them.
            String modelNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
            IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelNum, param.getOrgNum());
            // The branch choice matches the one checkOperateAuth made, so the permission checked
            // (calculate or convert) matches the work done here.
            if (param.getCurrencyNum().equals(orgNode.getCurrency())) {
                // A submitted flow for the organisation's own currency blocks recalculation.
                if (status.getFlow().isSubmit()) {
                    return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, String.format(ResManager.loadKDString("%1$s被跳过处理：默认币%2$s的流程已提交。", "MergeController_9", "fi-bcm-webapi", new Object[]{}), orgItem.getNumber(), param.getCurrencyNum()));
                }
                // Rule condition 2 is set only on the EC side. fillExecuteContextForTask then
                // builds the context from the fixed item and this condition.
                condition.setEcRuleCondition(2);
                ExecuteContext ctx = MergeControlService.getInstance().fillExecuteContextForTask(fixedItem, condition);
                // The organisation and single-calculation flag are set on the context after it is
                // built, so only this organisation is processed.
                ctx.setOrg(fixedItem.getOrgList().stream().findFirst().get());
                ctx.setSingleCalc(true);
                // 执行报表计算
                String result = MsServiceHelper.invokeMcCalculateService(ctx.toString());
                // The calculate service signals success with a blank string. Any other text is
                // logged together with the request and turned into a generic failure message.
                if (!StringUtils.isBlank(result)) {
                    log.error(String.format(ResManager.loadKDString("api调用报表计算执行失败。 param= %1$s, result= %2$s", "MergeController_15", "fi-bcm-webapi", new Object[]{}), param, result));
                    return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, ResManager.loadKDString("报表计算执行失败。", "MergeController_5", "fi-bcm-webapi", new Object[]{}));
                }
            } else {
                // For conversion it is the PC-side flow that must not be submitted yet.
                if (status.getPcFlow().isSubmit()) {
                    return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, String.format(ResManager.loadKDString("%1$s被跳过处理：折算币%2$s的流程已提交。", "MergeController_10", "fi-bcm-webapi", new Object[]{}), orgItem.getNumber(), param.getCurrencyNum()));
                }
                // Rule condition 2 is set only on the PC side.
                condition.setPcRuleCondition(2);
                ExecuteContext ctx = MergeControlService.getInstance().fillExecuteContextForTask(fixedItem, condition);
                ctx.setOrg(fixedItem.getOrgList().stream().findFirst().get());
                ctx.setSingleCalc(true);
                // Conversion path of exactly two entries, source first and target second. For
                // example, an organisation in CNY with request USD gives [(CNY id, CNY), (USD id,
                // USD)].
                List<Pair<Long, String>> convertPath = new ArrayList<>(2);
                IDNumberTreeNode sourceNode = MemberReader.findCurrencyMemberByNum(modelNum, orgNode.getCurrency());
                convertPath.add(Pair.onePair(sourceNode.getId(), sourceNode.getNumber()));
                IDNumberTreeNode targetNode = MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrencyNum());
                convertPath.add(Pair.onePair(targetNode.getId(), targetNode.getNumber()));
                ctx.setNowPaths(convertPath);
                // 执行报表折算
                StringBuilder errorMsg = new StringBuilder();
                // Extended-dimension conversion runs first. Its failure is only appended to
                // errorMsg, so the multidimensional conversion still runs and both errors can be
                // returned together.
                ResultBox resultBox = ExtConvertServiceHelper.convertExtModels(ctx,true);
                if (!resultBox.isSuccess()) {
                    errorMsg.append(String.format(ResManager.loadKDString("拓展维折算：%s ", "MergeController_1", "fi-bcm-webapi", new Object[]{}), resultBox.getMessageText()));
                }
                // As with calculation, a blank return means the multidimensional conversion
                // succeeded.
                String error = MsServiceHelper.invokeMcConvertService(ctx.toString());
                if (!StringUtils.isBlank(error)) {
                    errorMsg.append(String.format(ResManager.loadKDString("多维折算：%s", "MergeController_2", "fi-bcm-webapi", new Object[]{}), error));
                }
                log.infoEnd(ResManager.loadKDString("api调用智能合并报表计算折算接口总耗时。", "MergeController_16", "fi-bcm-webapi", new Object[]{}));
                // A non-empty errorMsg means at least one of the two conversions failed. In that
                // case the check-formula step is skipped.
                if (errorMsg.length() > 0) {
                    return CustomApiResult.fail(RESULT_CODE_BIS_ERROR, errorMsg.toString());
                }
            }
            // 勾稽校验
            Set<String> formulaNumbers = getCheckUpReport(fixedItem, param);
            // Reached after a successful calculation or conversion. Any failed check report for
            // this org, period and currency turns the call into a 005 failure.
            if (!CollectionUtil.isEmpty(formulaNumbers)) {
                CustomApiResult<Set<String>> fail = CustomApiResult
                        .fail(RESULT_CODE_CHECKUP_ERROR, ResManager.loadKDString("勾稽校验不通过", "MergeController_6", "fi-bcm-webapi",
                                new Object[]{}));
                // Puts the failing formula numbers in data so the caller can see which checks
                // failed.
                fail.setData(formulaNumbers);
                return fail;
            }
        } catch (Exception e) {
            log.error(ResManager.loadKDString("API调用报表计算折算出错。", "MergeController_17", "fi-bcm-webapi", new Object[]{}), e);
            return CustomApiResult.fail(RESULT_CODE_ERROR, e.getMessage());
        }
        // On success data is null; a non-null data set only appears in the 005 failure.
        return CustomApiResult.success(null);
    }

    /**
     * Read-only endpoint with no permission check. It returns one row per organisation found by
     * OrgServiceHelper for the requested numbers, holding calculation, flow, check, archive,
     * adjustment and stage statuses for one currency.
     */
    @ApiPostMapping(value = "/getOrgStatus", desc = "查询组织状态")
    @ApiErrorCodes({
            @ApiErrorCode(code = RESULT_CODE_MODEL_ERROR, desc = "体系不存在"),
            @ApiErrorCode(code = RESULT_CODE_AUTH_ERROR, desc = "权限校验不通过"),
            @ApiErrorCode(code = RESULT_CODE_PARAM_ERROR, desc = "参数不正确"),
            @ApiErrorCode(code = RESULT_CODE_BIS_ERROR, desc = "业务校验不通过"),
            @ApiErrorCode(code = RESULT_CODE_CHECKUP_ERROR, desc = "勾稽校验不通过，data中返回不通过的报告编码"),
            @ApiErrorCode(code = RESULT_CODE_ERROR, desc = "内部异常")
    })
    public CustomApiResult<List<OrgStatusQueryResponse>> getOrgStatus(@ApiParam(value = "查询组织状态api参数", required = true) OrgStatusQueryParam param) {
        log.startWatch();
        log.info("Parameters for calling the intelligent consolidated report query organization status interface：" + param);
        // The lookup is wrapped because here a thrown exception and a returned 0 both have to map
        // to the model-not-found code.
        long modelId = 0;
        try {
            modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        } catch (Exception ex) {
            return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR, String.format(
                    ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1", "fi-bcm-webapi", new Object[]{}),
                    param.getModelSNum()));
        }
        if (modelId == 0) {
            return CustomApiResult.fail(RESULT_CODE_MODEL_ERROR, String.format(
                    ResManager.loadKDString("体系编码“%s”不存在。", "MergeFlowController_1", "fi-bcm-webapi", new Object[]{}),
                    param.getModelSNum()));
        }
        // Checks every organisation number and the currency before any member is read below.
        String failMsg = checkQueryOrgStatusParam(param);
        if (!StringUtils.isBlank(failMsg)) {
            return CustomApiResult.fail(RESULT_CODE_PARAM_ERROR, failMsg);
        }

        // 转换id
        String modelNum = MemberReader.findModelNumberById(modelId);
        // These nodes are read without a not-found test because checkQueryOrgStatusParam has
        // already rejected unknown scenario, year and period numbers.
        IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelNum, param.getSceneNum());
        IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelNum, param.getYearNum());
        IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelNum, param.getPeriodNum());
        long scenarioId = sceneNode.getId();
        long yearId = yearNode.getId();
        long periodId = periodNode.getId();

        // 查询合并组织
        List<Long> orgNumberIds = getOrgNumber4Id(modelNum, param.getOrgNums());
        // Loads organisation rows (id, number, currency name and number) for the resolved ids.
        DynamicObjectCollection orgTree = OrgServiceHelper.getOrgList(modelId, orgNumberIds);
        // No matching organisations gives a successful empty list, not an error.
        if (CollectionUtil.isEmpty(orgTree)) {
            return CustomApiResult.success(Collections.emptyList());
        }
        // The ids from the loaded rows drive the batched merge-data and version lookups, so each
        // store is queried once instead of once per organisation.
        Set<Long> memberIds = orgTree.stream().map(o -> o.getLong("id")).collect(Collectors.toSet());
        // Merge data keyed by organisation id. The loop reads EC data, PC data and the status
        // object from each entry.
        Map<Long, MergeData> mcDataMap = MergeControlService.getInstance().queryMergeData(modelId, scenarioId, yearId, periodId, memberIds, param.getCurrencyNum());
        // 调整分录状态
        Set<String> unAuditOrSet = AdjustmentServiceHelper.collectUnAuditAdjust(modelId, scenarioId, yearId, periodId,
                orgTree);
        // 组织日版本判断
        Set<String> versionOrgNumbers = MergeEntityService.getInstance().getVersionedOrgs(modelId, scenarioId, yearId, periodId, memberIds);
        // 场景是否引用版本
        boolean isSceneQuote = Boolean.TRUE.equals(sceneNode.getProperty("isversioned"));
        //是否需要处理阶段显示
        boolean isNeedDealStageShow = false;
        // Maps an enabled stage's p2 value to its id (p1). If two stages share a p2 value, the
        // later one replaces the earlier.
        Map<String, Long> planStageMap = new HashMap<>(16);
        //查询启用的阶段
        List<Tuple<Long, String, String>> stageList = StageServiceHelper.getEnableStageInfo(modelId,scenarioId);
        for (Tuple<Long, String, String> stageItem : stageList) {
            planStageMap.put(stageItem.p2,stageItem.p1);
        }
        // Stage columns are filled only when the scenario has at least one enabled stage.
        // Otherwise stageStatusList stays unset.
        if (!planStageMap.isEmpty()) {
            isNeedDealStageShow = true;
        }
        // Pre-sized to the organisation count, because each organisation adds exactly one row.
        List<OrgStatusQueryResponse> orgStatusQueryResponseList = new ArrayList<>(orgTree.size());
        for (DynamicObject org : orgTree) {
            // 组织返回信息
            OrgStatusQueryResponse orgStatusQueryResponse = new OrgStatusQueryResponse();
            long orgId = org.getLong("id");
            orgStatusQueryResponse.setId(orgId);
            orgStatusQueryResponse.setNumber(org.getString("number"));
            orgStatusQueryResponse.setCurrencyName(org.getString("currencyname"));
            orgStatusQueryResponse.setCurrencyNumber(org.getString("currencynumber"));
            // The member node is used for flow-name formatting, version matching and the
            // adjustment-status test below.
            IDNumberTreeNode orgNode = MemberReader.findEntityMemberById(modelId, orgId);
            MergeData mergeData = mcDataMap.get(orgId);
            DynamicObject ecData = mergeData.getEcData();
            DynamicObject pcData = mergeData.getPcData();
            McStatus mcStatus = mergeData.getMergeStatus();
            // getFlowName turns raw flow codes into display names. The boolean picks the EC side
            // (true, with ecData) or the PC side (false, with pcData).
            String flowStatus = MergeControlService.getInstance().getFlowName(orgNode, mcStatus.getFlow().getStatus(),
                    ecData, true);
            String pcFlowStatus = MergeControlService.getInstance().getFlowName(orgNode,
                    mcStatus.getPcFlow().getStatus(), pcData, false);

            // Each status enum maps its raw status code to a display name for the response.
            orgStatusQueryResponse.setCalculateStatus(
                    MergeStatusEnum.COL_CALCULATESTATUS.getStatusName(mcStatus.getCalculate().getStatus()));
            orgStatusQueryResponse.setPcCalculateStatus(
                    MergeStatusEnum.COL_PCCALCULATESTATUS.getStatusName(mcStatus.getConvert().getStatus()));
            orgStatusQueryResponse.setFlowStatus(flowStatus);
            orgStatusQueryResponse.setPcFlowStatus(pcFlowStatus);
            orgStatusQueryResponse.setArchivestatus(
                    MergeStatusEnum.COL_ARCHIVESTATUS.getStatusName(mcStatus.getArchive().getStatus()));
            // The check result follows the request currency. If it equals the organisation's
            // currency number the EC-side check status is used, otherwise the PC-side one.
            String chkResult =
                    param.getCurrencyNum().equals(org.getString("currencynumber")) ? mcStatus.getChkStatus().getStatus()
                            : mcStatus.getPcChkStatus().getStatus();
            orgStatusQueryResponse.setChkStatus(MergeStatusEnum.COL_CHKSTATUS.getStatusName(chkResult));
            //设置阶段组织状态
            if (isNeedDealStageShow) {
                //阶段状态
                List<OrgStatusQueryResponse.StageStatus> stageStatusList = new ArrayList<>(planStageMap.size());
                // Stage statuses of this organisation, keyed by stage id. Each enabled stage is
                // looked up by the id held in planStageMap.
                Map<Long,StageMcStatus> stageMergeStatus = mergeData.getStageMergeStatusMap();
                for (Map.Entry<String,Long> entry : planStageMap.entrySet()) {
                    OrgStatusQueryResponse.StageStatus stageStatus =  new OrgStatusQueryResponse.StageStatus();
                    Long stageId = entry.getValue();
                    StageMcStatus stageMcStatus = stageMergeStatus.get(stageId);
                    stageStatus.setStageLevel(entry.getKey());
                    //填充阶段流程状态
                    stageStatus.setFlowStatusStage(MergeControlService.getInstance().getStageFlowName(orgNode, stageMcStatus ,true));
                    stageStatus.setPcFlowStatusStage(MergeControlService.getInstance().getStageFlowName(orgNode,stageMcStatus,false));
                    stageStatusList.add(stageStatus);
                }
                //设置阶段组织状态
                orgStatusQueryResponse.setStageStatusList(stageStatusList);
            }
            // orgVersioned is set only when the scenario's isversioned property is TRUE, and it is
            // true when the organisation number is among the versioned ones.
            if (isSceneQuote) {
                orgStatusQueryResponse.setOrgVersioned(versionOrgNumbers.contains(orgNode.getNumber()));
            }

            // "A" is the default when there is no EC data or its checkstatus is empty, so every
            // row always gets a check status.
            String checkStatus = "A";
            if (ecData != null && StringUtils.isNotEmpty(ecData.getString("checkstatus"))) {
                checkStatus = ecData.getString("checkstatus");
            }
            orgStatusQueryResponse.setCheckStatus(MergeStatusEnum.COL_CHECKSTATUS.getStatusName(checkStatus));

            // The member numbered "Entity" (in any case) gets no adjustment status. Others get "1"
            // when they have unaudited adjustments and "0" otherwise.
            if (!"Entity".equalsIgnoreCase(orgNode.getNumber())) {
                String number = unAuditOrSet.contains(orgNode.getNumber()) ? "1" : "0";
                orgStatusQueryResponse.setAdjuststatus(MergeStatusEnum.COL_ADJUSTSTATUS.getStatusName(number));
            }
            orgStatusQueryResponseList.add(orgStatusQueryResponse);
        }
        log.infoEnd("Total time taken for API call to the intelligent consolidated report query organization status interface。");
        // Rows follow the order of orgTree, not the order of the requested numbers.
        return CustomApiResult.success(orgStatusQueryResponseList);
    }

    /**
     * 报表计算成功后，查出勾稽校验失败的报告
     */
    private Set<String> getCheckUpReport(FixedItem fixedItem, OperateParam param) {
        // Reads failed check reports for the one organisation in the fixed item, in the request
        // currency resolved to its id within the model.
        IDNumberTreeNode currencyNode = MemberReader.findCurrencyMemberByNum(
                MemberReader.findModelNumberByShowNum(param.getModelSNum()),
                param.getCurrencyNum());
        // A report counts only when its check result type equals the UNPASS index, compared as a
        // string.
        DynamicObjectCollection reports = QueryServiceHelper
                .query("bcm_chkreport", "id, chkformula.number", new QFilter[]{
                        new QFilter("model", "=", fixedItem.getModelId()),
                        new QFilter("scenario", "=", fixedItem.getScenarioId()),
                        new QFilter("org", "=", fixedItem.getOrgList().stream().findFirst().get().getId()),
                        new QFilter("year", "=", fixedItem.getFyId()),
                        new QFilter("period", "=", fixedItem.getPeriodId()),
                        new QFilter("currency", "=", currencyNode.getId()),
                        new QFilter("chkresulttype", "=",
                                String.valueOf(ChkResultTypeEnum.UNPASS.getIndex()))
                });
        // Collecting into a Set removes duplicate formula numbers when several failed reports
        // share a formula. An empty set means every check passed.
        return reports.stream().map(e -> e.getString("chkformula.number")).collect(Collectors.toSet());
    }

    /**
     * Takes numbers that the caller has already validated. Unknown numbers would leave the
     * NotFoundTreeNode sentinel's values in the result.
     */
    private FixedItem createFixedItem(CommonParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        // The cube number from the model id is what the member lookups below expect, not the show
        // number.
        String modelCubeNum = MemberReader.findModelNumberById(modelId);
        IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelCubeNum, param.getSceneNum());
        IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelCubeNum, param.getYearNum());
        IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelCubeNum, param.getPeriodNum());
        IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelCubeNum, param.getOrgNum());
        FixedItem fixedItem = FixedItem.newOne(
                SimpleItem.newOne(modelId, modelCubeNum),
                SimpleItem.newOne(sceneNode.getId(), sceneNode.getNumber()),
                SimpleItem.newOne(yearNode.getId(), yearNode.getNumber()),
                SimpleItem.newOne(periodNode.getId(), periodNode.getNumber()));
        // Always a single-element list, which callers rely on when they take the first
        // organisation.
        fixedItem.setOrgList(Lists.newArrayList(SimpleItem.newOne(orgNode.getId(), orgNode.getNumber())));
        return fixedItem;
    }

    /**
     * Order: common fields, then the currency member, then the bare EC/PC/DC literals, then the
     * operate code. The first failure wins.
     */
    private String checkFlowParam(FlowOperateParam param) {
        String result = checkCommonParam(param);
        if (!StringUtils.isBlank(result)) {
            return result;
        }
        String modelCubeNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
        IDNumberTreeNode currencyNode = MemberReader.findCurrencyMemberByNum(modelCubeNum, param.getCurrencyNum());
        // NotFoundTreeNode is a shared sentinel, so an identity comparison is enough to detect an
        // unknown number.
        if (IDNumberTreeNode.NotFoundTreeNode == currencyNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到币种编码为“%s”的数据。",
                            "MergeFlowController_6", "fi-bcm-webapi", new Object[]{}),
                            param.getCurrencyNum());
        }
        // Runs after the member lookup, so EC, PC or DC are rejected even when members with those
        // numbers exist. Endpoints need a concrete currency to compare with the organisation's own
        // currency.
        if ("EC".equalsIgnoreCase(param.getCurrencyNum()) || "PC".equalsIgnoreCase(param.getCurrencyNum())
                || "DC".equalsIgnoreCase(param.getCurrencyNum())) {
            return ResManager.loadKDString("币种编码必须是明确的编码，不能是EC、PC或者DC。",
                    "MergeFlowController_8", "fi-bcm-webapi", new Object[]{});
        }
        StageOpTypeEnum typeEnum = StageOpTypeEnum.getEnumByCode(param.getOperate());
        // Any code other than commit or back, including one with no matching enum, is rejected.
        // This lets checkFlowAuth treat everything that is not commit as back.
        if (StageOpTypeEnum.COMMIT != typeEnum && StageOpTypeEnum.BACK != typeEnum) {
            return ResManager.loadKDString("流程编码不正确，只能填“C”（提交）或者“H”（打回）。",
                    "MergeFlowController_9", "fi-bcm-webapi", new Object[]{});
        }
        return null;
    }

    /**
     * Same checks as checkFlowParam except the operate code, because calAndConvert picks its
     * action from the currency instead.
     */
    private String checkOperateParam(OperateParam param) {
        String result = checkCommonParam(param);
        if (!StringUtils.isBlank(result)) {
            return result;
        }
        String modelCubeNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
        IDNumberTreeNode currencyNode = MemberReader.findCurrencyMemberByNum(modelCubeNum, param.getCurrencyNum());
        if (IDNumberTreeNode.NotFoundTreeNode == currencyNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到币种编码为“%s”的数据。",
                            "MergeFlowController_6", "fi-bcm-webapi", new Object[]{}),
                            param.getCurrencyNum());
        }
        if ("EC".equalsIgnoreCase(param.getCurrencyNum()) || "PC".equalsIgnoreCase(param.getCurrencyNum())
                || "DC".equalsIgnoreCase(param.getCurrencyNum())) {
            return ResManager.loadKDString("币种编码必须是明确的编码，不能是EC、PC或者DC。",
                    "MergeFlowController_8", "fi-bcm-webapi", new Object[]{});
        }
        return null;
    }

    private String checkQueryOrgStatusParam(OrgStatusQueryParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        // Missing scenario, year or period, or an empty organisation list, fails before any member
        // lookup.
        if (StringUtils.isBlank(param.getSceneNum()) || StringUtils.isBlank(param.getYearNum())
                || StringUtils.isBlank(param.getPeriodNum()) || CollectionUtil.isEmpty(param.getOrgNums())) {
            return ResManager.loadKDString("参数不能为空。", "MergeFlowController_2", "fi-bcm-webapi",
                    new Object[]{});
        }
        String modelCubeNum = MemberReader.findModelNumberById(modelId);
        IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelCubeNum, param.getSceneNum());
        IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelCubeNum, param.getYearNum());
        IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelCubeNum, param.getPeriodNum());
        if (IDNumberTreeNode.NotFoundTreeNode == sceneNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到情景编码为“%s”的数据。",
                            "MergeFlowController_3", "fi-bcm-webapi", new Object[]{}),
                            param.getSceneNum());
        }
        if (IDNumberTreeNode.NotFoundTreeNode == yearNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到财年编码为“%s”的数据。",
                            "MergeFlowController_4", "fi-bcm-webapi", new Object[]{}),
                            param.getYearNum());
        }
        if (IDNumberTreeNode.NotFoundTreeNode == periodNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到期间编码为“%s”的数据。",
                            "MergeFlowController_5", "fi-bcm-webapi", new Object[]{}),
                            param.getPeriodNum());
        }
        StringBuilder sb = new StringBuilder();
        // Gathers every unknown organisation number instead of stopping at the first, each
        // followed by "、".
        for (String orgNum : param.getOrgNums()) {
            IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelCubeNum, orgNum);
            if (IDNumberTreeNode.NotFoundTreeNode == orgNode) {
                sb.append(orgNum).append("、");
            }
        }
        if (sb.length() > 0) {
            // Removes the trailing separator, so missing numbers A and B become "A、B".
            sb.deleteCharAt(sb.length() - 1);
            return String.format(ResManager.loadKDString("系统中找不到组织编码为“%s”的数据。",
                    "MergeFlowController_7", "fi-bcm-webapi", new Object[]{sb.toString()}));
        }
        // The currency checks run last and reuse the same rules as the other endpoints.
        IDNumberTreeNode currencyNode = MemberReader.findCurrencyMemberByNum(modelCubeNum, param.getCurrencyNum());
        if (IDNumberTreeNode.NotFoundTreeNode == currencyNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到币种编码为“%s”的数据。",
                            "MergeFlowController_6", "fi-bcm-webapi", new Object[]{}),
                            param.getCurrencyNum());
        }
        if ("EC".equalsIgnoreCase(param.getCurrencyNum()) || "PC".equalsIgnoreCase(param.getCurrencyNum())
                || "DC".equalsIgnoreCase(param.getCurrencyNum())) {
            return ResManager.loadKDString("币种编码必须是明确的编码，不能是EC、PC或者DC。",
                    "MergeFlowController_8", "fi-bcm-webapi", new Object[]{});
        }
        return null;
    }

    /**
     * Shared by both write endpoints. Blank scenario, year or period fails, but for the
     * organisation only null is tested here; the member lookup below catches an unknown value.
     */
    private String checkCommonParam(CommonParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        if (StringUtils.isBlank(param.getSceneNum()) || StringUtils.isBlank(param.getYearNum())
                || StringUtils.isBlank(param.getPeriodNum()) || param.getOrgNum() == null) {
            return ResManager.loadKDString("参数不能为空。", "MergeFlowController_2", "fi-bcm-webapi",
                    new Object[]{});
        }
        String modelCubeNum = MemberReader.findModelNumberById(modelId);
        IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelCubeNum, param.getSceneNum());
        IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelCubeNum, param.getYearNum());
        IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelCubeNum, param.getPeriodNum());
        IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelCubeNum, param.getOrgNum());
        // Each member is checked in order: scenario, year, period, organisation. Only the first
        // missing one is reported.
        if (IDNumberTreeNode.NotFoundTreeNode == sceneNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到情景编码为“%s”的数据。",
                            "MergeFlowController_3", "fi-bcm-webapi", new Object[]{}),
                            param.getSceneNum());
        }
        if (IDNumberTreeNode.NotFoundTreeNode == yearNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到财年编码为“%s”的数据。",
                            "MergeFlowController_4", "fi-bcm-webapi", new Object[]{}),
                            param.getYearNum());
        }
        if (IDNumberTreeNode.NotFoundTreeNode == periodNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到期间编码为“%s”的数据。",
                            "MergeFlowController_5", "fi-bcm-webapi", new Object[]{}),
                            param.getPeriodNum());
        }
        if (IDNumberTreeNode.NotFoundTreeNode == orgNode) {
            return String
                    .format(ResManager.loadKDString("系统中找不到组织编码为“%s”的数据。",
                            "MergeFlowController_7", "fi-bcm-webapi", new Object[]{}),
                            param.getOrgNum());
        }
        return null;
    }

    private String checkFlowAuth(FlowOperateParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        // Model admins skip every further permission check and the method returns null for them.
        if (!MemberPermHelper.isModelAdmin(modelId)) {
            String result = checkCommonAuth(param);
            if (!StringUtils.isBlank(result)) {
                return result;
            }

            StageOpTypeEnum typeEnum = StageOpTypeEnum.getEnumByCode(param.getOperate());
            // checkFlowParam has already limited the code to commit or back, so every non-commit
            // code maps to the back permission item.
            String authItem = StageOpTypeEnum.COMMIT == typeEnum ? AUTH_COMMIT : AUTH_BACK;
            // Checks the function permission on the list form bcm_mergecontrollist for the current
            // user, model and app.
            int auth = BcmBasePluginUtil.checkPermission(LongUtil.toLong(RequestContext.get().getCurrUserId()),
                    modelId, AppMetadataCache.getAppInfo(APP_ID).getId(), "bcm_mergecontrollist", authItem);
            // A return of 0 means the permission is missing, and the message names the operation's
            // display text.
            if (auth == 0) {
                return String
                        .format(ResManager.loadKDString("当前用户没有“%s”的功能权限。",
                                "MergeFlowController_11", "fi-bcm-webapi", new Object[]{}),
                                typeEnum.getText());
            }

        }
        return null;
    }

    private String checkOperateAuth(OperateParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        // Same admin bypass as checkFlowAuth.
        if (!MemberPermHelper.isModelAdmin(modelId)) {
            String result = checkCommonAuth(param);
            if (!StringUtils.isBlank(result)) {
                return result;
            }
            // Calculation by default. It switches to conversion when the request currency differs
            // from the organisation's currency, which is the same test calAndConvert uses to
            // choose its branch.
            String authItem = AUTH_CALCULATE;
            String action = ResManager.loadKDString("智能合并计算", "MergeController_3", "fi-bcm-webapi", new Object[]{});
            String modelNum = MemberReader.findModelNumberByShowNum(param.getModelSNum());
            IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelNum, param.getOrgNum());
            if (!param.getCurrencyNum().equals(orgNode.getCurrency())) {
                authItem = AUTH_CONVERT;
                action = ResManager.loadKDString("智能合并折算", "MergeController_4", "fi-bcm-webapi", new Object[]{});
            }
            // Same permission call as in checkFlowAuth, with the calculate or convert item chosen
            // above.
            int auth = BcmBasePluginUtil.checkPermission(LongUtil.toLong(RequestContext.get().getCurrUserId()),
                    modelId, AppMetadataCache.getAppInfo(APP_ID).getId(), "bcm_mergecontrollist", authItem);
            if (auth == 0) {
                return String
                        .format(ResManager
                                        .loadKDString("当前用户没有“%s”的功能权限。", "MergeFlowController_11", "fi-bcm-webapi",
                                                new Object[]{}),
                                action);
            }
        }
        return null;
    }

    private String checkCommonAuth(CommonParam param) {
        long modelId = MemberReader.findModelIdByShowNum(param.getModelSNum());
        long currUserId = RequestContext.get().getCurrUserId();
        // Model-use permission: the user passes with all-object permission on bcm_model, or when
        // the model id is in the permitted list.
        HasPermDimObjResult permission =
                PermissionServiceHelper.getUserHasPermDimObjs(currUserId, "bcm_model");
        List<Long> usePerm = permission.getHasPermDimObjs();
        //没有体系的使用权
        if (!permission.hasAllDimObjPerm() && !usePerm.contains(modelId)) {
            return ResManager
                    .loadKDString("当前用户没有体系的使用权。", "MergeController_7", "fi-bcm-webapi",
                            new Object[]{});
        }
        // Write permission is checked on the organisation member inside the model's Entity
        // dimension. Read-only access fails the call.
        long dimId = MemberReader.getDimensionIdByNum(modelId, "Entity");
        IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(
                MemberReader.findModelNumberById(modelId), param.getOrgNum());
        if (!PermissionServiceImpl.getInstance(modelId).hasWritePerm(dimId, orgNode.getId())) {
            return String.format(ResManager.loadKDString(
                    "当前用户没有组织“%s”的读写权限。", "MergeFlowController_10", "fi-bcm-webapi", new Object[]{}),
                    orgNode.getNumber());
        }
        return null;
    }

    /**
     * Maps numbers to ids in input order. checkQueryOrgStatusParam has already rejected unknown
     * numbers before getOrgStatus calls this.
     */
    private List<Long> getOrgNumber4Id(String modelNum, Collection<String> orgNums) {
        // 组织编码转换为id
        return orgNums.stream().map(o -> {
            IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelNum, o);
            return orgNode.getId();
        }).collect(Collectors.toList());
    }

    /**
     * 填充阶段流程信息
     * @param stageConditionMap 条件
     * @param fixedItem 固定值
     * @param param 参数
     */
    private void dealStageInfo(Map<String, Object> stageConditionMap, FixedItem fixedItem, FlowOperateParam param) {
        // Null or empty stage numbers still store an empty stageIdList, so stageOp always finds
        // the key.
        List<String> stageNumbers = param.getStageNumbers();
        List<Long> stageIdList = new ArrayList<>(10);
        if (stageNumbers != null && stageNumbers.size() > 0) {
            long modelId = fixedItem.getModelId();
            long scenarioId = fixedItem.getScenarioId();
            // 查询编码对应的阶段id
            List<Tuple<Long, String, String>> dataLockStageItem = StageServiceHelper.getDataLockStageItem(modelId, scenarioId);
            // 使用treeMap保证传输阶段顺序
            TreeMap<String, Long> stageLevelTreeMap = new TreeMap<>();
            // 预算阶段是否启用校验
            List<Tuple<Long, String, String>> stageList = StageServiceHelper.getEnableStageInfo(modelId, scenarioId);
            // Ids of enabled stages, used below to drop requested stages that exist but are not
            // enabled.
            Set<Long> effectiveStageIdSet = new HashSet<>(16);
            stageList.forEach(t -> effectiveStageIdSet.add(t.p1));
            // Matches requested stages by their p3 number and keys them by p2. Requested numbers
            // that match nothing are dropped.
            for (Tuple<Long, String, String> tuple : dataLockStageItem) {
                if (stageNumbers.contains(tuple.p3)) {
                    stageLevelTreeMap.put(tuple.p2, tuple.p1);
                }
            }
            // TreeMap iterates in ascending string order of p2, so ids are sent in that order
            // whatever order the request used. For example, "2" then "1" becomes 1, 2; as strings,
            // "10" sorts before "2".
            for (Map.Entry<String, Long> entry : stageLevelTreeMap.entrySet()) {
                // 只填充有效的/已启用的阶段
                if (effectiveStageIdSet.contains(entry.getValue())) {
                    stageIdList.add(entry.getValue());
                }
            }
        }
        // 传递阶段号
        stageConditionMap.put("stageIdList", stageIdList);
    }
}
