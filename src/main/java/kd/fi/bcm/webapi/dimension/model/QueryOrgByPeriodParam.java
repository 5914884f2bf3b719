/*
 * Mutable input bean for an organization query fixed to one fiscal year and period. It shares the
 * model, scenario and view codes with OrgQueryParam, which filters by modification time instead.
 * Values arrive through setters, and toString prints all five fields in quotes, showing a null
 * field as 'null'.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 按期间查询组织架构信息参数
 */
@ApiModel
public class QueryOrgByPeriodParam {

    @ApiParam(value = "体系编码", example = "\"CM001\"")
    private String modelNum;

    @ApiParam(value = "情景编码", example = "\"MRpt\"")
    private String sceneNum;

    @ApiParam(value = "组织视图编码", example = "\"DefaultScheme\"")
    private String schemeNum;

    /**
     * year and period hold codes, not numbers. Their examples use the same code form as yearNumber
     * and periodNumber in Consolidation.
     */
    @ApiParam(value = "财年编码", example = "\"FY2025\"")
    private String year;

    @ApiParam(value = "期间编码", example = "\"M_M01\"")
    private String period;

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return "QueryOrgByPeriodParam{" +
                "modelNum='" + modelNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", schemeNum='" + schemeNum + '\'' +
                ", year='" + year + '\'' +
                ", period='" + period + '\'' +
                '}';
    }
}
