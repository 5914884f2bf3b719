/*
 * Exposes two POST endpoints under the "chkCheck" open-API mapping that return lists of
 * check-formula report results. Each method builds its own ChkCheckAPIService and passes the whole
 * request parameter to its queryChkCheckReport method, returning that result unchanged.
 * queryUnPassChkReport takes the subclass parameter that carries the "not passed (does not affect
 * reporting)" flag, while queryChkReport takes the base parameter. No permission check or
 * exception handling happens in this class.
 */
package kd.fi.bcm.webapi.chkcheck.controller;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportParam;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkCheckReportResult;
import kd.fi.bcm.webapi.chkcheck.model.QueryChkReportParam;
import kd.fi.bcm.webapi.chkcheck.service.ChkCheckAPIService;

/**
* @description: 勾稽结果
*/
@ApiController(value = "chkCheck",desc = "勾稽")
@ApiMapping("chkCheck")
public class ChkCheckReportController {

	private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, ChkCheckReportController.class);

	/**
	 * Codes 002 and 999 are only declared for the API description; this method builds no result
	 * itself, so any such code must come from the service's returned result.
	 */
	@ApiPostMapping(value = "/queryUnPassChkReport", desc = "查询不通过的勾稽检查报告")
	@ApiErrorCodes({
			@ApiErrorCode(code = "002", desc = "权限校验不通过"),
			@ApiErrorCode(code = "999", desc = "内部异常") })
	public CustomApiResult<List<QueryChkCheckReportResult>> queryChkCheckReport(
			@ApiParam(value = "勾稽报告查询参数", required = true) QueryChkCheckReportParam param) {
		// The service is created per call rather than kept on the controller, so nothing is held
		// between requests here.
		ChkCheckAPIService service = new ChkCheckAPIService();
		return service.queryChkCheckReport(param);
	}

	@ApiPostMapping(value = "/queryChkReport", desc = "查询勾稽设置所有勾稽检查报告")
	@ApiErrorCodes({
			@ApiErrorCode(code = "002", desc = "权限校验不通过"),
			@ApiErrorCode(code = "999", desc = "内部异常") })
	public CustomApiResult<List<QueryChkCheckReportResult>> queryChkReport(
			@ApiParam(value = "勾稽报告查询参数", required = true) QueryChkReportParam param) {
		ChkCheckAPIService service = new ChkCheckAPIService();
		// The argument's declared type is QueryChkReportParam, so Java resolves this call against
		// the base type rather than the subclass used by the other endpoint.
		return service.queryChkCheckReport(param);
	}
}
