/*
 * Request body for the doCheck reconciliation endpoint. It is a plain bean of ten text fields plus
 * a list of template codes, each with a getter, a setter and an ApiParam annotation that documents
 * it for the API. The required flags only describe the API: the class itself enforces nothing, and
 * any field may be null until CheckAPIServiceHelper validates the object.
 */
package kd.fi.bcm.webapi.check.model;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 *  执行对账 参数类型
 */
@ApiModel
public class ExecuteCheckParam {

    /**
     * The example values embed escaped double quotes, so each documented sample appears as a
     * quoted string.
     */
    @ApiParam(value = "体系展示编码",required = true,example = "\"test\"")
    protected String modelShowNum;
    @ApiParam(value = "情景编码",required = true,example = "\"MRpt\"")
    protected String sceneNum;
    /**
     * Fiscal year and period are codes, as in the examples FY2020 and M_M01, not numbers.
     */
    @ApiParam(value = "财年",required = true,example ="\"FY2020\"" )
    protected String yearNum;
    @ApiParam(value = "期间",required = true,example = "\"M_M01\"")
    protected String periodNum;
    @ApiParam(value = "组织视图",required = true,example = "\"DefaultScheme\"")
    protected String clschemeNum;
    @ApiParam(value = "对账组织",required = true,example = "\"GB001\"")
    protected String orgNum;

    /**
     * Optional counterparty organization. Its annotation says it applies to reconciliation reports
     * and is ignored for elimination reports.
     */
    @ApiParam(value = "对方组织",required = false,example = "\"对账报告时可指定对方组织，抵销报告指定无效\"")
    protected String opOrgNum;


    /**
     * Stored as a string. Its annotation lists 0 for reconciliation with elimination and 1 for
     * reconciliation only.
     */
    @ApiParam(value = "对账类型",required = true,example = "\"0:对账并抵销 1：对账\"")
    protected String reportType;
    /**
     * Optional; its annotation names ARPT as the default process when the field is left empty.
     */
    @ApiParam(value = "对账过程",required = false,example = "\"非必填，默认ARPT\"")
    protected String processNum;
    /**
     * Optional; its annotation says the organization's local currency is used by default.
     */
    @ApiParam(value = "对账币种",required = false,example = "\"非必填，默认组织本币\"")
    protected String currencyNum;
    /**
     * Optional list of template codes; its annotation describes a default taken from the
     * organization's assignments when the list is omitted.
     */
    @ApiParam(value = "对账模板",required = false,example = "\"非必填，默认组织分配的有效组织\"")
    protected List<String> checkTmplNums;

    public String getModelShowNum() {
        return modelShowNum;
    }

    public void setModelShowNum(String modelShowNum) {
        this.modelShowNum = modelShowNum;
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

    public String getClschemeNum() {
        return clschemeNum;
    }

    public void setClschemeNum(String clschemeNum) {
        this.clschemeNum = clschemeNum;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getProcessNum() {
        return processNum;
    }

    public void setProcessNum(String processNum) {
        this.processNum = processNum;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    public List<String> getCheckTmplNums() {
        return checkTmplNums;
    }

    public void setCheckTmplNums(List<String> checkTmplNums) {
        this.checkTmplNums = checkTmplNums;
    }

    public String getOpOrgNum() {
        return opOrgNum;
    }

    public void setOpOrgNum(String opOrgNum) {
        this.opOrgNum = opOrgNum;
    }

    /**
     * Used by the controller's request log. Null fields appear as 'null' inside quotes, and the
     * template list is printed with List.toString.
     */
    @Override
    public String toString() {
        return "ExecuteCheckParam{" +
                "modelShowNum='" + modelShowNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", yearNum='" + yearNum + '\'' +
                ", periodNum='" + periodNum + '\'' +
                ", clschemeNum='" + clschemeNum + '\'' +
                ", orgNum='" + orgNum + '\'' +
                ", opOrgNum='" + opOrgNum + '\'' +
                ", reportType='" + reportType + '\'' +
                ", processNum='" + processNum + '\'' +
                ", currencyNum='" + currencyNum + '\'' +
                ", checkTmplNums=" + checkTmplNums +
                '}';
    }
}
