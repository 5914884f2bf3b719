/*
 * Serves the consolidation model's dimension data as POST endpoints: organisation members with
 * their change records and consolidation links, the organisations in effect for a given year and
 * period, and the dimension, schema and member lists. Each endpoint starts the watch log, checks
 * its input, asks the business helpers for records and maps each DynamicObject onto a result bean,
 * turning any exception into a fail result with a code. The two organisation endpoints share
 * initBaseResult, formatVal and formatNull, so a field added there reaches both. Validation must
 * run before the queries, because the queries look members up and use them directly, without
 * checking again.
 */
package kd.fi.bcm.webapi.dimension.controller;

import com.google.common.collect.Multimap;
import com.google.common.collect.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.dimension.helper.MemberServiceHelper;
import kd.fi.bcm.business.dimension.util.EntityVersioningUtil;
import kd.fi.bcm.business.invest.InvestServiceHelper;
import kd.fi.bcm.business.invest.model.ChangeTypeModel;
import kd.fi.bcm.business.model.FilterOrgStructParam;
import kd.fi.bcm.business.serviceHelper.ModelPermHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.cache.entity.EntityBizRecord;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.dimension.model.BizChangeRecord;
import kd.fi.bcm.webapi.dimension.model.Consolidation;
import kd.fi.bcm.webapi.dimension.model.DimensionQueryResult;
import kd.fi.bcm.webapi.dimension.model.MemberQueryParam;
import kd.fi.bcm.webapi.dimension.model.MemberQueryResult;
import kd.fi.bcm.webapi.dimension.model.NameChangeRecord;
import kd.fi.bcm.webapi.dimension.model.OrgBaseResult;
import kd.fi.bcm.webapi.dimension.model.OrgQueryParam;
import kd.fi.bcm.webapi.dimension.model.OrgQueryResult;
import kd.fi.bcm.webapi.dimension.model.QueryOrgByPeriodParam;
import kd.fi.bcm.webapi.dimension.model.QueryOrgByPeriodResult;
import kd.fi.bcm.webapi.dimension.model.SchemaQueryParam;
import kd.fi.bcm.webapi.dimension.model.SchemaQueryResult;
import kd.fi.bcm.webapi.dimension.service.DimensionServiceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no state apart from the static logger, so concurrent requests share nothing but the log.
 * Each public method is a POST route under "dimension" and always answers with a CustomApiResult
 * rather than throwing.
 */
@ApiController(value = "dimension", desc = "维度管理")
@ApiMapping("dimension")
public class DimensionController {

    /**
     * 日志文件定义
     */
    private final static WatchLogger log = BcmLogFactory.getWatchLogInstance(true, DimensionController.class);

    /**.
     * 查询组织成员及其权属关系
     * @param param 组织架构信息查询参数
     * @return
     */
    @ApiPostMapping(value ="/getOrgInfo", desc = "查询组织架构信息")
    public CustomApiResult<List<OrgQueryResult>> getOrgInfo(
            @ApiParam(value = "组织架构信息查询参数", required = true) OrgQueryParam param){

        // The watch is started before validation, but infoEnd is reached only on the success path;
        // early returns and the catch block never call it.
        log.startWatch();
        log.info("member query api start,params:"+ param);
        try{

            // The first failing check wins and is returned as code "001". The helper checks the
            // model before the scene and scheme, because those lookups need a model that exists.
            Optional<String> validate = validateParam(param);
            if(validate.isPresent()){
                return CustomApiResult.fail("001",validate.get());
            }

            //查询合并结构
            Multimap<String, DynamicObject> mergeStruct = MemberServiceHelper.getAllMergeStructInfo(param.getModelNum(), param.getSceneNum());

            //查询组织
            DynamicObject[] orgList;
            // With a modifyTime cutoff, only organisations whose consolidation rows changed after
            // it are asked for. The string must match "yyyy-MM-dd HH:mm:ss"; otherwise parse
            // throws and the catch below answers "003". Date.after is strict, so a row changed
            // exactly at the cutoff does not count as changed.
            if(StringUtils.isNotEmpty(param.getModifyTime())){
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date modifyTime = dateFormat.parse(param.getModifyTime());
                Set<String> numbers = mergeStruct.values().stream().filter(m -> m.getDate("modifytime").after(modifyTime)).map(m -> m.getString("orgnumber")).collect(Collectors.toSet());
                orgList = MemberServiceHelper.getOrgInfoByScheme(param.getModelNum(), param.getSchemeNum(), modifyTime, numbers);
            }else{
                // Without a cutoff, both the time and the number set are passed as null, so the
                // whole scheme is requested.
                orgList = MemberServiceHelper.getOrgInfoByScheme(param.getModelNum(), param.getSchemeNum(), null, null);
            }

            // A null and an empty array are both reported as code "002", not as an empty success
            // list.
            if(orgList == null || orgList.length==0){
                return CustomApiResult.fail("002", ResManager.loadKDString("未查询到有效组织。", "DimensionController_1", "fi-bcm-webapi"));
            }
            List<OrgQueryResult> resultList = new ArrayList<>(orgList.length);

            for (DynamicObject org : orgList) {
                OrgQueryResult result = new OrgQueryResult();
                initBaseResult(org, result);

                // Each business change row is copied in its stored order. Missing dates and modify
                // times become "" through formatNull, while the modifier is read as a long id.
                DynamicObjectCollection bizRecords = org.getDynamicObjectCollection("bizchangerds");
                List<BizChangeRecord> bizChangeRecords = new ArrayList<>(bizRecords.size());
                result.setBizChangeRecords(bizChangeRecords);
                for (DynamicObject biz : bizRecords) {
                    bizChangeRecords.add(new BizChangeRecord(biz.getString("changetype"), formatNull(biz.getString("bizeffdate")),
                            formatNull(biz.getString("bizexpdate")), biz.getLong("bizmodifier.id"), formatNull(biz.getString("bizmodifytime"))));
                }

                // Name change rows are handled the same way. Only the dates and the modify time go
                // through formatNull; the two name strings may stay null.
                DynamicObjectCollection nameRecords = org.getDynamicObjectCollection("namechangerds");
                List<NameChangeRecord> nameChangeRecords = new ArrayList<>(nameRecords.size());
                result.setNameChangeRecords(nameChangeRecords);
                for (DynamicObject name : nameRecords) {
                    nameChangeRecords.add(new NameChangeRecord(name.getString("namerds"), name.getString("simplenamerds"), formatNull(name.getString("nameeffdate")),
                            formatNull(name.getString("nameexpdate")), name.getLong("namemodifier.id"), formatNull(name.getString("namemodifytime"))));
                }

                // mergeStruct is keyed by "parentNumber|number", so an org numbered E01 under P01
                // finds its rows under "P01|E01". Guava's Multimap.get returns an empty collection
                // for an unknown key, so an org with no consolidation rows gets an empty list
                // rather than null.
                List<Consolidation> consolidationList = new ArrayList<>(16);
                result.setConsolidations(consolidationList);
                mergeStruct.get(org.getString("parent.number") + "|" + org.getString("number")).forEach(
                        m -> consolidationList.add(new Consolidation(m.getString("orgpnumber"), m.getString("orgnumber"), m.getString("year.number"),
                                m.getString("period.number"), formatVal(m.getBoolean("ismerge") ),  formatNull(m.getString("modifytime")))));


                resultList.add(result);
            }

            log.infoEnd("member query api end,member size:"+orgList.length);

            return CustomApiResult.success(resultList);
        }catch(Exception ex){
            log.error("member query api error."+ThrowableHelper.toString(ex));

            // Only the exception message is returned here, while the other endpoints return the
            // full text from ThrowableHelper.
            return CustomApiResult.fail("003", ex.getMessage());
        }
    }

    /**
     * base result
     * @param org
     * @param result
     */
    private void initBaseResult(DynamicObject org, OrgBaseResult result){
        // Fills the fields common to both organisation results through the OrgBaseResult
        // supertype. Flags become "0"/"1" through formatVal, and only the two time fields are
        // forced to "". Other strings, such as the name or the description, are passed on as read
        // and may be null.
        result.setId(org.getLong("id"));
        result.setNumber(org.getString("number"));
        result.setName(org.getString("name"));
        result.setSimpleName(org.getString("simplename"));
        result.setLongNumber(org.getString("longnumber"));
        result.setShowNumber(org.getString("shownumber"));
        result.setOrgCode(org.getString("orgcode"));
        result.setParentID(org.getLong("parent.id"));
        result.setParentNumber(org.getString("parent.number"));
        result.setParentName(org.getString("parent.name"));
        result.setCreator(org.getLong("creator.id"));
        result.setCreateTime(formatNull(org.getString("createtime")));
        result.setModifier(org.getLong("modifier.id"));
        result.setModifyTime(formatNull(org.getString("modifytime")));
        result.setEnable(formatVal(org.getBoolean("enable")));
        result.setStatus(org.getString("status"));
        result.setMasterId(org.getLong("masterid"));
        result.setStorageType(org.getString("storagetype"));
        result.setAggoprt(org.getString("aggoprt"));
        result.setIsIndependentOrg(formatVal(org.getBoolean("isindependentorg")));
        result.setCtrlOrgId(org.getLong("ctrlorg.id"));
        result.setCurrencyCode(org.getString("currency.number"));
        result.setCurrencyName(org.getString("currency.name"));
        result.setIsInnerOrg(formatVal(org.getBoolean("isinnerorg")));

        // entitypart is optional. When it is absent, the account type defaults to "" and the
        // outer-org flag to "0", so the client always gets both fields.
        DynamicObject entityPart = org.getDynamicObject("entitypart");
        if(entityPart != null){
            String accountType = entityPart.getString("accounttype.number");
            result.setAccountType(accountType==null?"":accountType);
            result.setIsOuterOrg(formatVal(entityPart.getBoolean("isouterorg")));
        }else{
            result.setAccountType("");
            result.setIsOuterOrg("0");
        }
        result.setIsClearOrg(formatVal(org.getBoolean("isclearorg")));
        result.setIsLeaf(formatVal(org.getBoolean("isleaf")));
        result.setDescription(org.getString("description"));
    }

    /**
     * Null counts as false: null and FALSE both give "0", and only a true value gives "1".
     */
    private String formatVal(Boolean val){
        return (val==null || val==Boolean.FALSE)?"0":"1";
    }

    /**
     * if the value is null, replace with empty string.
     * @param str
     * @return
     */
    private String formatNull(String str){
        // Turns null into the empty string so that date and time fields are never null in the
        // response.
        return str==null?"":str;
    }

    private Optional<String> validateParam(OrgQueryParam param){
        // Checks run in a fixed order and stop at the first failure. Model and scene checks come
        // first, because the scheme query needs the model id to find the Entity dimension.
        if(StringUtils.isEmpty(param.getModelNum())){
            return Optional.of("modelNum is required.");
        }

        // findModelIdByNum returns 0 for an unknown number, and 0 is treated as invalid.
        long modelId = MemberReader.findModelIdByNum(param.getModelNum());
        if(modelId == 0L){
            return Optional.of("modelNum is invalid.");
        }

        if(!ModelPermHelper.hasModelPerm(modelId)){
            return Optional.of(ResManager.loadKDString("用户无当前体系使用权限。",
                    "AbstractMsService_1", "fi-bcm-formplugin"));
        }

        if(StringUtils.isEmpty(param.getSceneNum())){
            return Optional.of("sceneNum is required.");
        }

        // Lookups signal "not found" with the NotFoundTreeNode sentinel, compared by identity,
        // instead of returning null.
        if(MemberReader.findScenaMemberByNum(param.getModelNum(), param.getSceneNum()) == IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("sceneNum is invalid.");
        }

        if(StringUtils.isEmpty(param.getSchemeNum())){
            return Optional.of("schemeNum is required.");
        }

        // The scheme must exist in bcm_cslscheme for this model number, on the model's Entity
        // dimension, and with the given number; all three conditions are ANDed.
        QFilter filter = new QFilter("model.number", "=", param.getModelNum());
        filter.and("dimension", "=", MemberReader.getDimensionIdByNum(modelId, "Entity"));
        filter.and(new QFilter("number", "=", param.getSchemeNum()));
        if(!QueryServiceHelper.exists("bcm_cslscheme", new QFilter[]{filter})){
            return Optional.of("schemeNum is invalid.");
        }

        return Optional.empty();
    }

    /**.
     * 根据期间查询有效组织架构信息
     * @param param 组织架构信息查询参数
     * @return
     */
    @ApiPostMapping(value = "/getOrgInfoByPeriod", desc = "根据期间查询有效组织架构信息")
    public CustomApiResult<List<QueryOrgByPeriodResult>> getOrgInfoByPeriod(
            @ApiParam(value = "组织架构信息查询参数", required = true) QueryOrgByPeriodParam param){

        // Unlike getOrgInfo, no modifyTime cutoff is used: the whole scheme is loaded, then
        // narrowed to the requested scene, year and period.
        log.startWatch();
        log.info("member query by period api start,params:"+ param);
        try{

            Optional<String> validate = validatePeriodParam(param);
            if(validate.isPresent()){
                return CustomApiResult.fail("001",validate.get());
            }

            //查询组织
            DynamicObject[] dynamicObjects = MemberServiceHelper.getOrgInfoByScheme(param.getModelNum(), param.getSchemeNum(), null, null);
            if(dynamicObjects == null || dynamicObjects.length==0){
                return CustomApiResult.fail("002", ResManager.loadKDString("未查询到有效组织。", "DimensionController_1", "fi-bcm-webapi"));
            }
            // The array is copied into an ArrayList because the list is pruned below and then has
            // its size checked. A list from Arrays.asList alone is fixed-size and cannot shrink.
            List<DynamicObject> orgList = new ArrayList<>(Arrays.asList(dynamicObjects));

            //过滤合并结构，按用户输入年期过滤
            long modelId = MemberReader.findModelIdByNum(param.getModelNum());
            // getId is called without a sentinel check. This relies on validatePeriodParam having
            // already confirmed the scene, year and period.
            long sceneId = MemberReader.findScenaMemberByNum(param.getModelNum(), param.getSceneNum()).getId();
            long yearId = MemberReader.findFyMemberByNum(param.getModelNum(), param.getYear()).getId();
            long periodId = MemberReader.findPeriodMemberByNum(param.getModelNum(), param.getPeriod()).getId();

            // The same versionParam instance is read again inside the loop through
            // getEffRecordDictionary, so it must be the one passed to the filter.
            FilterOrgStructParam versionParam = new FilterOrgStructParam(modelId, sceneId, yearId, periodId);
            EntityVersioningUtil.filterOrgsByMergeStruct(versionParam, orgList);

            // If the filter leaves nothing, code "002" is returned, the same as when the scheme
            // itself has no organisations.
            if(orgList.size() == 0){
                return CustomApiResult.fail("002", ResManager.loadKDString("未查询到有效组织。", "DimensionController_1", "fi-bcm-webapi"));
            }

            //填充合并标识
            Table<String, String, Boolean> mergeStruct = InvestServiceHelper.getMergeStructInfoSetting(modelId, sceneId, yearId, periodId);

            //数据状态
            Map<String, ChangeTypeModel> bizChanges = InvestServiceHelper.getInvChangetypeModel(modelId);

            // The loop maps each remaining org, adding two things to the base fields: the merge
            // flag, and the name and number of its effective business change type.
            List<QueryOrgByPeriodResult> resultList = new ArrayList<>(orgList.size());
            for (DynamicObject org : orgList) {
                QueryOrgByPeriodResult result = new QueryOrgByPeriodResult();
                initBaseResult(org, result);

                // The table is looked up with the parent number as the row and the org number as
                // the column. Here a missing cell counts as merged: only an explicit FALSE gives
                // "0", the reverse of formatVal, where null gives "0".
                Boolean isMerge = mergeStruct.get(org.getString("parent.number"), org.getString("number"));
                result.setIsMerge(isMerge==null||isMerge == Boolean.TRUE?"1":"0");

                //业务变更记录
                EntityBizRecord entityBizRecord = versionParam.getEffRecordDictionary().get(org.getString("number"), org.getLong("id"));

                // The record is found by the org's number and id. If there is no record, or its
                // change type is not in bizChanges, the two biz record fields are left unset.
                if(entityBizRecord != null){
                    ChangeTypeModel changeTypeModel = bizChanges.get(entityBizRecord.getChangType());
                    if(changeTypeModel != null){
                        result.setBizRecordNumber(changeTypeModel.number());
                        result.setBizRecordName(changeTypeModel.name());
                    }
                }

                resultList.add(result);
            }

            log.infoEnd("member query by period api end,member size:"+orgList.size());

            return CustomApiResult.success(resultList);
        }catch(Exception ex){
            log.error("member query by period api fail."+ThrowableHelper.toString(ex));

            // This endpoint returns the full exception text from ThrowableHelper as the message,
            // not just getMessage.
            return CustomApiResult.fail("003", ThrowableHelper.toString(ex));
        }
    }

    private Optional<String> validatePeriodParam(QueryOrgByPeriodParam param){
        // Runs the same model, permission, scene and scheme checks as validateParam, then requires
        // a year and a period. Those extra checks are what make the direct getId calls in
        // getOrgInfoByPeriod work.
        if(StringUtils.isEmpty(param.getModelNum())){
            return Optional.of("modelNum is required.");
        }

        long modelId = MemberReader.findModelIdByNum(param.getModelNum());
        if(modelId == 0L){
            return Optional.of("modelNum is invalid.");
        }

        if(!ModelPermHelper.hasModelPerm(modelId)){
            return Optional.of(ResManager.loadKDString("用户无当前体系使用权限。",
                    "AbstractMsService_1", "fi-bcm-formplugin"));
        }

        if(StringUtils.isEmpty(param.getSceneNum())){
            return Optional.of("sceneNum is required.");
        }

        if(MemberReader.findScenaMemberByNum(param.getModelNum(), param.getSceneNum()) == IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("sceneNum is invalid.");
        }

        if(StringUtils.isEmpty(param.getSchemeNum())){
            return Optional.of("schemeNum is required.");
        }

        QFilter filter = new QFilter("model.number", "=", param.getModelNum());
        filter.and("dimension", "=", MemberReader.getDimensionIdByNum(modelId, "Entity"));
        filter.and(new QFilter("number", "=", param.getSchemeNum()));
        if(!QueryServiceHelper.exists("bcm_cslscheme", new QFilter[]{filter})){
            return Optional.of("schemeNum is invalid.");
        }

        // The year and the period are each checked for presence first, then for existence through
        // the NotFoundTreeNode sentinel.
        if(StringUtils.isEmpty(param.getYear())){
            return Optional.of("year is required.");
        }
        if(MemberReader.findFyMemberByNum(param.getModelNum(), param.getYear()) == IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("year is invalid.");
        }

        if(StringUtils.isEmpty(param.getPeriod())){
            return Optional.of("period is required.");
        }

        if(MemberReader.findPeriodMemberByNum(param.getModelNum(), param.getPeriod()) == IDNumberTreeNode.NotFoundTreeNode){
            return Optional.of("period is invalid.");
        }

        return Optional.empty();
    }


    /**
     * 查询维度列表
     *
     * @param modelShowNumber 体系展示编码
     * @return 维度信息
     */
    @ApiPostMapping(value = "/queryDimensionList", desc = "查询维度列表")
    @ApiErrorCodes({@ApiErrorCode(code = "001", desc = "参数错误"),
            @ApiErrorCode(code = "002", desc = "体系编码不存在"),
            @ApiErrorCode(code = "003", desc = "查询异常")})
    public CustomApiResult<List<DimensionQueryResult>> queryDimensionList(@ApiParam(value = "体系展示编码", required = true, example = "\"TEST01\"") String modelShowNumber) {
        // Error codes here differ from the organisation endpoints: "002" means an unknown model,
        // not an empty result.
        log.startWatch();
        log.info("queryDimList api start,modelShowNumber:" + modelShowNumber);
        try {
            // This endpoint takes the model's show number, not the model number used by the
            // organisation endpoints.
            if (StringUtils.isEmpty(modelShowNumber)) {
                return CustomApiResult.fail("001", "modelShowNumber is required.");
            }
            // modelId is a boxed Long, and comparing it with 0L unboxes it; 0 marks a show number
            // that was not found.
            Long modelId = MemberReader.findModelIdByShowNum(modelShowNumber);
            if (modelId == 0L) {
                return CustomApiResult.fail("002", "modelShowNumber is invalid.");
            }

            List<DimensionQueryResult> results = new ArrayList<>();
            // There is one result per dimension record returned for the model, in the order of the
            // map's values.
            DimensionServiceHelper.getDimDyoByModelId(modelId).values().forEach(dy -> {
                DimensionQueryResult result = new DimensionQueryResult();
                result.setDimensionId(dy.getLong("id"));
                result.setNumber(dy.getString("number"));
                result.setName(dy.getString("name"));
                // The system-dimension flag becomes "1" or "0" directly, without going through
                // formatVal.
                result.setIsSysDim(dy.getBoolean("issysdimension") ? "1" : "0");
                // The multilingual name is copied into a plain map keyed by locale. The merge
                // function keeps the first value if a key repeats. When the name is null, nameMap
                // stays unset while the plain name is still filled in.
                OrmLocaleValue name = (OrmLocaleValue) dy.get("name");
                Map<String, String> nameMap;
                if (name != null) {
                    nameMap = name.entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue(), (oldValue, newValue) -> oldValue));
                    result.setNameMap(nameMap);
                }
                results.add(result);
            });
            log.infoEnd("queryDimensionList api end,data size:" + results.size());
            return CustomApiResult.success(results);
        } catch (Exception e) {
            log.error("queryDimensionList api fail." + ThrowableHelper.toString(e));
            // Any failure, including one in the mapping lambda, is answered as "003" with the full
            // exception text.
            return CustomApiResult.fail("003", ThrowableHelper.toString(e));
        }


    }

    /**
     * 查询视图列表
     *
     * @param param 查询参数
     * @return 视图信息
     */
    @ApiPostMapping(value = "/querySchemaList", desc = "查询视图列表")
    @ApiErrorCodes({@ApiErrorCode(code = "001", desc = "参数错误"),
            @ApiErrorCode(code = "002", desc = "查询异常")})
    public CustomApiResult<List<SchemaQueryResult>> querySchemaList(
            @ApiParam(value = "查询成员参数", required = true) SchemaQueryParam param) {
        // Checking and querying are both left to DimensionServiceHelper. A KDBizException is taken
        // as a business or parameter error and returned as "001" with its message; any other
        // exception is returned as "002" with the full exception text.
        log.startWatch();
        log.info("querySchemaList api start,param:" + param);
        try {
            List<SchemaQueryResult> results = DimensionServiceHelper.querySchemaList(param);
            log.infoEnd("querySchemaList api end,data size:" + results.size());
            return CustomApiResult.success(results);
        } catch (KDBizException ex) {
            log.error("querySchemaList api fail." + ex.getMessage());
            // The catch for KDBizException must stay ahead of the one for Exception; otherwise
            // business errors would be reported as "002".
            return CustomApiResult.fail("001", ex.getMessage());
        } catch (Exception e) {
            log.error("querySchemaList api fail." + ThrowableHelper.toString(e));
            return CustomApiResult.fail("002", ThrowableHelper.toString(e));
        }
    }

    /**
     * 查询维度成员
     *
     * @param param 查询参数
     * @return 维度成员信息
     */
    @ApiPostMapping(value = "/queryMemberList", desc = "查询成员列表")
    @ApiErrorCodes({@ApiErrorCode(code = "001", desc = "参数错误"),
            @ApiErrorCode(code = "002", desc = "查询异常")})
    public CustomApiResult<List<MemberQueryResult>> queryMemberList(
            @ApiParam(value = "查询成员参数", required = true) MemberQueryParam param) {
        log.startWatch();
        log.info("queryMemberList api start,param:" + param);
        try {
            // Works like querySchemaList: the helper checks and queries, a KDBizException maps to
            // "001", and any other failure maps to "002". The logged size is the number of members
            // returned.
            List<MemberQueryResult> results = DimensionServiceHelper.queryMemberList(param);
            log.infoEnd("queryMemberList api end,data size:" + results.size());
            return CustomApiResult.success(results);
        } catch (KDBizException ex) {
            log.error("queryMemberList api fail." + ex.getMessage());
            return CustomApiResult.fail("001", ex.getMessage());
        } catch (Exception e) {
            log.error("queryMemberList api fail." + ThrowableHelper.toString(e));
            // The full exception text is returned to the caller as the fail message, the same as
            // in querySchemaList.
            return CustomApiResult.fail("002", ThrowableHelper.toString(e));
        }

    }

}
