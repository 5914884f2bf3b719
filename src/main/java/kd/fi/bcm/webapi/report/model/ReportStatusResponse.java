/*
 * Result bean reporting the outcome of a report status change. Report codes are split into sets
 * for success, failure and failed check, alongside a single error message string. Because these
 * are sets, each report code appears at most once within any one of them, and all of them stay
 * null until set.
 */
package kd.fi.bcm.webapi.report.model;

import java.util.Set;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description 报表状态变更结果
 */
@ApiModel
public class ReportStatusResponse {

    @ApiParam(value = "变更成功的报表编码", example = "[\"BS\"]")
    private Set<String> successReports;

    @ApiParam(value = "变更失败的报表编码", example = "[\"PL\"]")
    private Set<String> failReports;

    /**
     * checkChkFailReports is a separate set from failReports, and nothing here keeps the sets
     * disjoint. One code can appear in both, as the PL examples show.
     */
    @ApiParam(value = "勾稽检查未通过的报表编码", example = "[\"PL\"]")
    private Set<String> checkChkFailReports;

    @ApiParam(value = "错误信息", example = "\"[报表PL当前状态不能执行该操作。]\"")
    private String errorMessage;

    public Set<String> getSuccessReports() {
        return successReports;
    }

    public void setSuccessReports(Set<String> successReports) {
        this.successReports = successReports;
    }

    public Set<String> getFailReports() {
        return failReports;
    }

    public void setFailReports(Set<String> failReports) {
        this.failReports = failReports;
    }

    public Set<String> getCheckChkFailReports() {
        return checkChkFailReports;
    }

    public void setCheckChkFailReports(Set<String> checkChkFailReports) {
        this.checkChkFailReports = checkChkFailReports;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
