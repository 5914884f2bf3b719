/*
 * Runs a consolidation reconciliation through one POST endpoint, check/doCheck.
 * CheckAPIServiceHelper first validates the request and then executes it. The outcome is mapped to
 * one of three declared error codes: 001 for a validation message, 002 for a reconciliation that
 * ran but reported failure, and 999 for any exception.
 */
package kd.fi.bcm.webapi.check.controller;

import java.util.Optional;

import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.business.check.CheckResult;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.webapi.check.model.ExecuteCheckParam;
import kd.fi.bcm.webapi.check.service.CheckAPIServiceHelper;

/**
 * CheckRecordController 合并对账API接口控制类
 */
@ApiController(value = "check", desc = "对账")
@ApiMapping("check")
public class CheckRecordController {
    /**
     * startWatch is called at the start of each request, and infoEnd after the check has run.
     * Validation failures and exceptions return without reaching infoEnd.
     */
    private final static WatchLogger log = BcmLogFactory
            .getWatchLogInstance(true, CheckRecordController.class);

    @ApiPostMapping(value = "/doCheck", desc = "执行对账")
    @ApiErrorCodes({
            @ApiErrorCode(code = "001", desc = "参数错误"),
            @ApiErrorCode(code = "002", desc = "对账执行失败"),
            @ApiErrorCode(code = "999", desc = "内部异常")
    })
    public CustomApiResult<String> doCheck(@ApiParam(value = "执行对账参数", required = true) ExecuteCheckParam param) {
        log.startWatch();
        // The parameter is logged through ExecuteCheckParam.toString, which lists every field.
        log.info("CheckRecordController.doCheck api start,params:" + param);
        try {
            // A present Optional holds the validation message. Returning here means doCheck is
            // never called for invalid input.
            Optional<String> validate = CheckAPIServiceHelper.validateCheckAPIParam(param);
            if (validate.isPresent()) {
                return CustomApiResult.fail("001", validate.get());
            }
            CheckResult result = CheckAPIServiceHelper.doCheck(param);
            // The result is logged in map form before success is checked, so both outcomes get
            // logged.
            log.infoEnd("CheckRecordController.doCheck api end,result:" + CheckResult.toMap(result));
            if (result.getSuccess()) {
                // Success carries an empty string as data, so callers learn only that the check
                // passed.
                return CustomApiResult.success("");
            } else {
                return CustomApiResult.fail("002", result.getMessage());
            }
        } catch (Exception e) {
            log.error("member query api error." + ThrowableHelper.toString(e));
            return CustomApiResult.fail("999", e.getMessage());
        }
    }

}
