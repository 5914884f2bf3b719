/*
 * Input bean for changing the status of an organization's reports in one model, scenario, year,
 * period and currency. It repeats CommonParam's coordinates instead of extending it and adds
 * currencyNum, an operation code and a check-skip switch. All fields are plain get/set pairs with
 * no validation.
 */
package kd.fi.bcm.webapi.report.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description 报表状态变更入参
 */
@ApiModel
public class ReportStatusParam {

    /**
     * The field name and example match CommonParam's modelSNum, so it takes the same model show
     * code. The required flags are not enforced in this bean.
     */
    @ApiParam(value = "体系编码", required = true, example = "\"TEST01\"")
    private String modelSNum;

    @ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
    private String sceneNum;

    @ApiParam(value = "财年编码", required = true, example = "\"FY2025\"")
    private String yearNum;

    @ApiParam(value = "期间编码", required = true, example = "\"M_M01\"")
    private String periodNum;

    @ApiParam(value = "币别编码", required = true, example = "\"CNY\"")
    private String currencyNum;

    @ApiParam(value = "组织编码", required = true, example = "\"GB002\"")
    private String orgNum;

    /**
     * operate is a one-letter code string. Its description lists A, B, C and D, but nothing here
     * rejects other letters or null.
     */
    @ApiParam(value = "操作：A 编制中，B 编制完成，C 上报，D 退回", required = true, example = "\"C\"")
    private String operate;

    /**
     * skipChk is a primitive boolean, so an unset value reads as false. Following bean convention
     * for booleans, its getter is isSkipChk rather than getSkipChk.
     */
    @ApiParam(value = "是否跳过勾稽检查", example = "false")
    private boolean skipChk;

    public String getModelSNum() {
        return modelSNum;
    }

    public void setModelSNum(String modelSNum) {
        this.modelSNum = modelSNum;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public String getYearNum() {
        return yearNum;
    }

    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public boolean isSkipChk() {
        return skipChk;
    }

    public void setSkipChk(boolean skipChk) {
        this.skipChk = skipChk;
    }
}
