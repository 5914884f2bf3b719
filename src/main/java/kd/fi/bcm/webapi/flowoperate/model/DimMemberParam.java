/*
 * Holds the code and display name of five dimension members (scenario, fiscal year, period,
 * organization and currency), plus an organization view name and code, as returned by the
 * dimmember query endpoint. The @ApiModel and @ApiParam annotations describe these fields to the
 * open-API framework, with example values for its documentation. An instance is filled either
 * through the twelve-argument constructor or through its setters, which UserSelectController uses,
 * and read through the getters. Nothing is checked here: the required flags only declare intent,
 * and UserSelectController sets the two org view fields to null when no scheme is remembered.
 */
package kd.fi.bcm.webapi.flowoperate.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class DimMemberParam {
    /**
     * Each *Num field takes the member's code from IDNumberTreeNode.getNumber and each *Name field
     * takes its display name. The examples appear only in the generated API description.
     */
    @ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
    private String sceneNum;
    @ApiParam(value = "情景名称", required = true, example = "\"情景名称\"")
    private String sceneName;
    @ApiParam(value = "财年编码", required = true, example = "\"FY2020\"")
    private String yearNum;
    @ApiParam(value = "财年名称", required = true, example = "\"2020\"")
    private String yearName;
    @ApiParam(value = "期间编码", required = true, example = "\"M_M01\"")
    private String periodNum;
    @ApiParam(value = "期间名称", required = true, example = "\"202001\"")
    private String periodName;
    @ApiParam(value = "组织编码", required = true, example = "\"GB001\"")
    private String orgNum;
    @ApiParam(value = "组织名称", required = true, example = "\"组织名称\"")
    private String orgName;
    @ApiParam(value = "币别编码", required = true, example = "\"RMB\"")
    private String currencyNum;
    @ApiParam(value = "币别名称", required = true, example = "\"人民币\"")
    private String currencyName;
    /**
     * Filled from the bcm_cslscheme record's name and number, and null when the remembered
     * selection has no scheme.
     */
    @ApiParam(value = "组织视图名称", required = true, example = "\"组织视图名称\"")
    private String orgViewName;
    @ApiParam(value = "组织视图编码", required = true, example = "\"orgViewNum\"")
    private String orgViewNum;


    /**
     * Used by UserSelectController, which then sets every field through the setters.
     */
    public DimMemberParam() { }

    /**
     * Arguments come in number-then-name pairs in the order scene, year, period, org, currency,
     * followed by org view name before org view number. Because all twelve are strings, swapping
     * two of them still compiles but silently mislabels the output.
     */
    public DimMemberParam(String sceneNum, String sceneName, String yearNum, String yearName, String periodNum, String periodName, String orgNum, String orgName, String currencyNum, String currencyName, String orgViewName, String orgViewNum) {
        this.sceneNum = sceneNum;
        this.sceneName = sceneName;
        this.yearNum = yearNum;
        this.yearName = yearName;
        this.periodNum = periodNum;
        this.periodName = periodName;
        this.orgNum = orgNum;
        this.orgName = orgName;
        this.currencyNum = currencyNum;
        this.currencyName = currencyName;
        this.orgViewName = orgViewName;
        this.orgViewNum = orgViewNum;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getYearNum() {
        return yearNum;
    }

    public void setOrgViewName(String orgViewName) {
        this.orgViewName = orgViewName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public String getYearName() {
        return yearName;
    }

    public String getOrgViewName() {
        return orgViewName;
    }
    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public void setOrgViewNum(String orgViewNum) {
        this.orgViewNum = orgViewNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    public String getOrgViewNum() {
        return orgViewNum;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public String getCurrencyName() {
        return currencyName;
    }
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }
}
