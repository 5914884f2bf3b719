/*
 * Carries the inputs of a dimension member query as a bean of String fields that the API layer
 * fills through the setters and reads through the getters. The model code and dimension code pick
 * what to query. The permission type picks whether a read check, a write check or no permission
 * check applies. The remaining fields matter only for organization queries: when checkEffective is
 * "1", the scenario, year and period codes together pick the point in time used to drop
 * organizations that are not in effect.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 成员查询参数
 */
@ApiModel
public class MemberQueryParam {

    @ApiParam(value = "体系编码", required = true, example = "\"TEST01\"")
    private String modelShowNumber;

    @ApiParam(value = "维度编码", required = true, example = "\"Entity\"")
    private String dimNum;

    @ApiParam(value = "视图编码（查组织成员必传）", example = "\"DefaultScheme\"")
    private String schemeNum;

    @ApiParam(value = "权限类型 R:读，W：写，A：不验权", required = true, example = "\"A\"")
    private String permType;

    /**
     * Kept as the text "1" or "0" rather than as a boolean, so readers must compare strings; an
     * unset value stays null.
     */
    @ApiParam(value = "查组织是否需要版本化过滤无效组织（1：过滤 ，0：不过滤）", example = "0")
    private String checkEffective;

    @ApiParam(value = "情景成员编码（查组织需要版本化时过滤时必传）", example = "\"MRpt\"")
    private String scenarioNum;

    @ApiParam(value = "财年成员编码（查组织需要版本化时过滤时必传）", example = "\"FY2025\"")
    private String yearNum;

    @ApiParam(value = "期间成员编码（查组织需要版本化时过滤时必传）", example = "\"M_M01\"")
    private String periodNum;

    public String getModelShowNumber() {
        return modelShowNumber;
    }

    public void setModelShowNumber(String modelShowNumber) {
        this.modelShowNumber = modelShowNumber;
    }

    public String getDimNum() {
        return dimNum;
    }

    public void setDimNum(String dimNum) {
        this.dimNum = dimNum;
    }

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

    public String getPermType() {
        return permType;
    }

    public void setPermType(String permType) {
        this.permType = permType;
    }

    public String getCheckEffective() {
        return checkEffective;
    }

    public void setCheckEffective(String checkEffective) {
        this.checkEffective = checkEffective;
    }

    public String getScenarioNum() {
        return scenarioNum;
    }

    public void setScenarioNum(String scenarioNum) {
        this.scenarioNum = scenarioNum;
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

    /**
     * Builds a debug string; a null field prints as 'null' inside quotes, so a null dimNum and the
     * literal text "null" look the same, e.g. dimNum='null'.
     */
    @Override
    public String toString() {
        return "MemberQueryParam{" +
                "modelShowNumber='" + modelShowNumber + '\'' +
                ", dimNum='" + dimNum + '\'' +
                ", schemeNum='" + schemeNum + '\'' +
                ", permType='" + permType + '\'' +
                ", checkEffective='" + checkEffective + '\'' +
                ", scenarioNum='" + scenarioNum + '\'' +
                ", yearNum='" + yearNum + '\'' +
                ", periodNum='" + periodNum + '\'' +
                '}';
    }
}
