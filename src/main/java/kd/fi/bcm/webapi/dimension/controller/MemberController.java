/*
 * Exposes four POST endpoints under member. Each endpoint checks the request, resolves the model
 * show number to a model number through MemberReader, serializes the items to JSON, passes them to
 * a bcm service through DispatchServiceHelper, and maps the reply onto a CustomApiResult. Every
 * method keeps the same order: validate, resolve, dispatch, log, then translate. The codes depend
 * on the step that stopped the call: 001 for a null param, an unresolved show number or an empty
 * item list, 002 when the service reports failure, and 003 for any exception, which carries its
 * message. The static logger is the only shared state.
 */
package kd.fi.bcm.webapi.dimension.controller;

import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.util.JSONUtils;
import kd.fi.bcm.business.dimension.api.ApiResultDTO;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ObjectSerialUtil;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.fel.common.StringUtils;
import kd.fi.bcm.webapi.dimension.model.member.CreateAccountParam;
import kd.fi.bcm.webapi.dimension.model.member.CreateMemberParam;
import kd.fi.bcm.webapi.dimension.model.member.EntityMemberCreateParam;
import kd.fi.bcm.webapi.dimension.model.member.EntityMemberUpdateParam;

/**
 * api 成员管理
 *
 */
@ApiController(value = "member", desc = "成员管理")
@ApiMapping("member")
public class MemberController {

	/**
	 * One logger serves every request; each endpoint calls startWatch first and infoEnd after the
	 * service returns.
	 */
	private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, MemberController.class);

	@ApiPostMapping(value = "/createEntity", desc = "创建组织")
	public CustomApiResult<String> createEntity(
			@ApiParam(value = "创建组织参数", required = true) EntityMemberCreateParam param) {
		log.startWatch();
		// The param is concatenated before the null check, so a null param is logged as "null"
		// rather than throwing.
		log.info("member creatEntity api start,params:" + param);
		try {
			if (param == null) {
				return CustomApiResult.fail("001", "param is null");
			}
			// 获取体系编码
			String modelNumber = MemberReader.findModelNumberByShowNum(param.getModelShowNum());
			// A blank resolved number ends the request with 001 before the item list is looked at.
			if (StringUtils.isEmpty(modelNumber)) {
				return CustomApiResult.fail("001", "modelShowNum is error");
			}
			if (CollectionUtils.isEmpty(param.getEntityItems())) {
				return CustomApiResult.fail("001", "entityItems is empty");
			}
			// Only the item list is serialized; the resolved model number travels as the separate
			// first element of the argument array.
			String paramString = ObjectSerialUtil.toJson(param.getEntityItems());
			// The service answers with a map, but the cast is unchecked, so any other return type
			// surfaces as a ClassCastException and is returned below as 003.
			Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper
					.invokeBizService("fi", "bcm", "EntityMemberMsService",
							"batchCreateEntity", new Object[] { modelNumber, paramString });
			log.infoEnd("member creatEntity api end,result:" + ObjectSerialUtil.toJson(result));
			// Boolean.TRUE.equals counts a missing or non-Boolean success entry as failure; for
			// example the string "true" gives 002.
			if (Boolean.TRUE.equals(result.get("success"))) {
				return CustomApiResult.success("");
			} else {
				// A null errorMsg becomes an empty message, so the caller still receives code 002.
				return CustomApiResult.fail("002",
						result.get("errorMsg") == null ? "" : result.get("errorMsg").toString());
			}
		} catch (Exception ex) {
			log.error("member creatEntity api error." + ThrowableHelper.toString(ex));
			// getMessage() can be null, and it is passed through unchanged as the failure message.
			return CustomApiResult.fail("003", ex.getMessage());
		}
	}

	@ApiPostMapping(value = "/updateEntity", desc = "更新组织")
	public CustomApiResult<String> updateEntity(
			@ApiParam(value = "更新组织参数", required = true) EntityMemberUpdateParam param) {
		log.startWatch();
		log.info("member updateEntity api start,params:" + param);
		try {
			if (param == null) {
				return CustomApiResult.fail("001", "param is null");
			}
			// 获取体系编码
			String modelNumber = MemberReader.findModelNumberByShowNum(param.getModelShowNum());
			if (StringUtils.isEmpty(modelNumber)) {
				return CustomApiResult.fail("001", "modelShowNum is error");
			}
			if (CollectionUtils.isEmpty(param.getEntityItems())) {
				return CustomApiResult.fail("001", "entityItems is empty");
			}
			String paramString = ObjectSerialUtil.toJson(param.getEntityItems());
			// Same flow as createEntity, but the items go to batchUpdateEntity on the same entity
			// service.
			Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper
					.invokeBizService("fi", "bcm", "EntityMemberMsService",
							"batchUpdateEntity", new Object[] { modelNumber, paramString });
			log.infoEnd("member updateEntity api end,result:" + ObjectSerialUtil.toJson(result));
			if (Boolean.TRUE.equals(result.get("success"))) {
				return CustomApiResult.success("");
			} else {
				return CustomApiResult.fail("002",
						result.get("errorMsg") == null ? "" : result.get("errorMsg").toString());
			}
		} catch (Exception ex) {
			log.error("member updateEntity api error." + ThrowableHelper.toString(ex));
			return CustomApiResult.fail("003", ex.getMessage());
		}
	}

	@ApiPostMapping(value = "/createAccount", desc = "创建科目")
	public CustomApiResult<String> createAccount(
			@ApiParam(value = "创建科目参数", required = true) CreateAccountParam param) {
		log.startWatch();
		log.info("member createAccount api start,params:" + param);
		try {
			if (param == null) {
				return CustomApiResult.fail("001", "param is null");
			}
			// 获取体系编码
			String modelNumber = MemberReader.findModelNumberByShowNum(param.getModelShowNum());
			if (StringUtils.isEmpty(modelNumber)) {
				return CustomApiResult.fail("001", "modelShowNum is error");
			}
			if (CollectionUtils.isEmpty(param.getAccountItems())) {
				return CustomApiResult.fail("001", "accountItems is empty");
			}
			// Same flow again, routed to AccountMemberMsService.batchCreateAccount with the
			// account items.
			String paramString = ObjectSerialUtil.toJson(param.getAccountItems());
			Map<String, Object> result = (Map<String, Object>) DispatchServiceHelper
					.invokeBizService("fi", "bcm", "AccountMemberMsService",
							"batchCreateAccount", new Object[] { modelNumber, paramString });
			log.infoEnd("member createAccount api end,result:" + ObjectSerialUtil.toJson(result));
			if (Boolean.TRUE.equals(result.get("success"))) {
				return CustomApiResult.success("");
			} else {
				return CustomApiResult.fail("002",
						result.get("errorMsg") == null ? "" : result.get("errorMsg").toString());
			}
		} catch (Exception ex) {
			log.error("member createAccount api error." + ThrowableHelper.toString(ex));
			return CustomApiResult.fail("003", ex.getMessage());
		}
	}

	@ApiPostMapping(value = "/createCustomOrIC", desc = "创建自定义成员或往来组织成员")
	public CustomApiResult<String> createCustomOrIC(
			@ApiParam(value = "创建自定义成员或往来组织成员", required = true) CreateMemberParam param) {
		log.startWatch();
		log.info("member createCustomOrIC api start,params:" + param);
		try {
			if (param == null) {
				return CustomApiResult.fail("001", "param is null");
			}
			// 获取体系编码
			String modelNumber = MemberReader.findModelNumberByShowNum(param.getModelShowNumber());
			// Reads getModelShowNumber rather than getModelShowNum; the resolved number only
			// serves as an existence check and is never passed on.
			if (StringUtils.isEmpty(modelNumber)) {
				return CustomApiResult.fail("001", "modelShowNumber is error");
			}
			if (CollectionUtils.isEmpty(param.getMembers())) {
				return CustomApiResult.fail("001", "members is empty");
			}
			// Unlike the other endpoints, this one serializes the whole param, show number
			// included, and sends it as the single argument.
			String paramString = ObjectSerialUtil.toJson(param);
			String res = (String) DispatchServiceHelper.invokeBizService("fi", "bcm",
					"DimenMemberSyncMsService", "batchCreateMembersForApi", new Object[] { paramString });
			// This service returns a JSON string that is parsed into ApiResultDTO; the raw string
			// is what gets logged next.
			ApiResultDTO apiResultDTO = JSONUtils.cast(res, ApiResultDTO.class);
			log.infoEnd("member createCustomOrIC api end,result:" + res);
			// isSuccess chooses between success and 002, and a null message again maps to an empty
			// string.
			if (apiResultDTO.isSuccess()) {
				return CustomApiResult.success("");
			} else {
				return CustomApiResult.fail("002",
						apiResultDTO.getMessage() == null ? "" : apiResultDTO.getMessage());
			}
		} catch (Exception ex) {
			log.error("member createCustomOrIC api error." + ThrowableHelper.toString(ex));
			return CustomApiResult.fail("003", ex.getMessage());
		}
	}

}
