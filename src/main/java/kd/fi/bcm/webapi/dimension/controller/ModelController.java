/*
 * Lists audited models for one application through a single POST endpoint. queryModelList
 * validates the param and builds a QFBuilder filter that starts from audit status. It then narrows
 * the filter either by the current user's permitted model ids or by the application's report type.
 * It loads the matching bcm_model rows and copies each into a ModelQueryResult with a per-locale
 * name map. Code 001 covers missing fields and 002 covers any exception, and testAPIOperation runs
 * the endpoint in both permission modes.
 */
package kd.fi.bcm.webapi.dimension.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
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
import kd.fi.bcm.business.permission.BcmFunPermissionHelper;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;
import kd.fi.bcm.common.enums.ModelStatusEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.QFBuilder;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.dimension.model.ModelQueryParam;
import kd.fi.bcm.webapi.dimension.model.ModelQueryResult;

import org.apache.commons.lang3.StringUtils;

/**
 * api 体系管理
 *
 */
@ApiController(value = "cm_model", desc = "体系管理")
@ApiMapping("model")
public class ModelController {
    
	private static final   WatchLogger log = BcmLogFactory.getWatchLogInstance(true,ModelController.class);

	@ApiPostMapping(value = "/queryModelList", desc = "查询体系列表")
	@ApiErrorCodes({
		@ApiErrorCode(code = "001", desc = "参数错误"),
		@ApiErrorCode(code = "002", desc = "查询异常")
	})
	public CustomApiResult<List<ModelQueryResult>> queryModelList(
			@ApiParam(value = "体系查询参数", required = true) ModelQueryParam param) {
		log.startWatch();
		log.info("model api start,params:" + param);
		try {
			List<ModelQueryResult> resultList = new ArrayList<>(16);
			Optional<String> validate = validateParam(param);
			if (validate.isPresent()) {
				return CustomApiResult.fail("001", validate.get());
			}
			ApplicationTypeEnum application = ApplicationTypeEnum.getEnumByNumber(param.getAppNum());
			// Every query keeps only models whose status equals the AUDIT value; later conditions
			// are ANDed onto this one.
			QFBuilder qcf = new QFBuilder("status", "=", ModelStatusEnum.AUDIT.getValue());
            // Only the exact string "1" turns on the permission path; "0" or any other non-empty
            // value uses the report-type filter, and the permission path does not filter by
            // reporttype.
            if ("1".equals(param.getCheckPerm())) {
    			String entity = "bcm_report_list";
    			// Starts from the models the user may see through member permission and adds those
    			// granted through roles, so the id filter covers their union.
    			Set<Long> modelIds = MemberPermHelper.getLimitedModelListByUser(application);
    			// 追加角色有权限的体系
    			modelIds.addAll(BcmFunPermissionHelper.getRoleModel(RequestContext.get().getCurrUserId(), "bcm_model", application, entity, "47150e89000000ac"));
    			qcf.and(new QFilter("id", "in", modelIds));
    		} else {
    			qcf.and("reporttype", "=", application.index);
    		}
            // Only id, number, name and shownumber are loaded, and those are the only fields the
            // mapping below reads.
            DynamicObject[] models = BusinessDataServiceHelper.load("bcm_model", "id,number,name,shownumber",
                qcf.toArray());
            if(models != null){
                Arrays.stream(models).forEach(model -> {
                	ModelQueryResult result = new ModelQueryResult();
                	result.setModelId(model.getLong("id"));
                	result.setNumber(model.getString("number"));
                	result.setName(model.getString("name"));
                	result.setShowNumber(model.getString("shownumber"));
                	// The name field holds an OrmLocaleValue; its entries become nameMap keyed by
                	// locale, and the first value wins if two keys collide.
                	OrmLocaleValue name = (OrmLocaleValue)model.get("name");
                	if(name != null) {
                		result.setNameMap(name.entrySet().stream().collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue(), (k1, k2) -> k1)));
                	}
                    resultList.add(result);
                });
            }
            log.infoEnd("model query api end,data size:" + resultList.size());
			// When no model matches, the empty list still returns as a success.
			return CustomApiResult.success(resultList);
		} catch (Exception ex) {
			log.error("model query api error." + ThrowableHelper.toString(ex));
			return CustomApiResult.fail("002", ex.getMessage());
		}
	}

	/**
	 * Checks checkPerm before appNum and reports only the first missing one; commons-lang isEmpty
	 * counts null and "" as missing but accepts " ".
	 */
	private Optional<String> validateParam(ModelQueryParam param) {
		if (StringUtils.isEmpty(param.getCheckPerm())) {
			return Optional.of("checkPerm is required.");
		}
		if (StringUtils.isEmpty(param.getAppNum())) {
			return Optional.of("appNum is required.");
		}
		return Optional.empty();
	}
	
	/**
	 * Calls queryModelList with appNum cm, first with checkPerm 1 and then with 0, each time on a
	 * new controller; the results are not read.
	 */
	public static void testAPIOperation() {
		ModelQueryParam param = new ModelQueryParam();
		param.setAppNum("cm");
		param.setCheckPerm("1");
		ModelController controller = new ModelController();
		@SuppressWarnings("all")
        CustomApiResult<List<ModelQueryResult>> result = controller.queryModelList(param);
        param.setCheckPerm("0");
        controller = new ModelController();
        result = controller.queryModelList(param);
	}

}
