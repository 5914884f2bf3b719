/*
 * Request body for querying the status of one or more organizations. The model, scenario, year,
 * period and currency are given by their numbers, along with a list of organization numbers. It is
 * a plain bean: fields are filled by deserialization or setters and read back through getters. It
 * sets no defaults and runs no checks, so a required field can still arrive null.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 查询组织状态入参
 */
@ApiModel
public class OrgStatusQueryParam {

    /**
     * 查询组织所在体系
     */
    @ApiParam(value = "体系展示编码",required = true,example = "\"zsjt\"")
    private String modelSNum;

    /**
     * 查询组织所在情景
     */
    @ApiParam(value = "情景编码",required = true,example = "\"MRpt\"")
    private String sceneNum;

    /**
     * 财年
     */
    @ApiParam(value = "财年编码",required = true,example = "\"FY2020\"")
    private String yearNum;

    /**
     * 期间
     */
    @ApiParam(value = "期间编码",required = true,example = "\"M_M01\"")
    private String periodNum;

    /**
     * 查询的组织
     */
    @ApiParam(value = "组织编码",required = true,example = "\"GB001\"")
    private List<String> orgNums;

    /**
     * 折算币别
     */
    @ApiParam(value = "具体币种编码，折算币别",required = true,example = "\"CNY\"")
    private String currencyNum;

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    /**
     * Each accessor carries the same ApiParam settings as its field, on the return type or the
     * parameter; keep the two in step when changing either.
     */
    public @ApiParam(value = "体系展示编码",required = true,example = "\"zsjt\"") String getModelSNum() {
        return modelSNum;
    }

    public void setModelSNum(@ApiParam(value = "体系展示编码",required = true,example = "\"zsjt\"") String modelSNum) {
        this.modelSNum = modelSNum;
    }

    public @ApiParam(value = "情景编码",required = true,example = "\"MRpt\"") String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(@ApiParam(value = "情景编码",required = true,example = "\"MRpt\"") String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public @ApiParam(value = "财年编码",required = true,example = "\"FY2020\"") String getYearNum() {
        return yearNum;
    }

    public void setYearNum(@ApiParam(value = "财年编码",required = true,example = "\"FY2020\"") String yearNum) {
        this.yearNum = yearNum;
    }

    public @ApiParam(value = "期间编码",required = true,example = "\"M_M01\"") String getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(@ApiParam(value = "期间编码",required = true,example = "\"M_M01\"") String periodNum) {
        this.periodNum = periodNum;
    }

    /**
     * Returns the stored list itself, possibly null; unlike the stage list in FlowOperateParam
     * there is no empty-list fallback.
     */
    public @ApiParam(value = "组织编码",required = true,example = "\"GB001\"") List<String> getOrgNums() {
        return orgNums;
    }

    public void setOrgNums(@ApiParam(value = "组织编码",required = true,example = "\"GB001\"") List<String> orgNums) {
        this.orgNums = orgNums;
    }

    /**
     * Reads the fields directly; orgNums prints through List.toString, e.g. [GB001, GB002], or as
     * null when unset.
     */
    @Override
    public String toString() {
        return "OrgStatusQueryParam{" +
                "modelSNum='" + modelSNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", yearNum='" + yearNum + '\'' +
                ", periodNum='" + periodNum + '\'' +
                ", orgNums=" + orgNums +
                ", currencyNum='" + currencyNum + '\'' +
                '}';
    }
}
