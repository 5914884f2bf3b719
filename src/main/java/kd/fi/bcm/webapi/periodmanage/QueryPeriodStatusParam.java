/*
 * Request body for the period status query. checkQueryParam rejects any blank string or an empty
 * organization list before any lookup.
 */
package kd.fi.bcm.webapi.periodmanage;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QueryPeriodStatusParam implements Serializable {

    private static final long serialVersionUID = -8134154947191458854L;

    /**
     * A show number resolved with findModelIdByShowNum; a result of 0 means the model does not
     * exist.
     */
    @ApiParam(value = "体系编码", required = true, example = "\"AKK\"")
    private String modelNumber;

    /**
     * Each entry must be an entity member of the model's cube. The response has one result per
     * entry in this order, so duplicates give duplicate results.
     */
    @ApiParam(value = "组织编码", required = true, example = "[\"A\", \"B\", \"C\"]")
    private List<String> orgNumberList;

    /**
     * Scenario, year and period numbers are all resolved against the model's cube, and each one
     * must be found or the request fails.
     */
    @ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
    private String sceneNumber;

    @ApiParam(value = "财年编码", required = true, example = "\"FY2025\"")
    private String yearNumber;

    @ApiParam(value = "期间编码", required = true, example = "\"M_M04\"")
    private String periodNumber;

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public List<String> getOrgNumberList() {
        return orgNumberList;
    }

    public void setOrgNumberList(List<String> orgNumberList) {
        this.orgNumberList = orgNumberList;
    }

    public String getSceneNumber() {
        return sceneNumber;
    }

    public void setSceneNumber(String sceneNumber) {
        this.sceneNumber = sceneNumber;
    }

    public String getYearNumber() {
        return yearNumber;
    }

    public void setYearNumber(String yearNumber) {
        this.yearNumber = yearNumber;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    /**
     * Written to the log at the start of each query.
     */
    @Override
    public String toString() {
        return "QueryPeriodStatusParam{" +
                "modelNumber='" + modelNumber + '\'' +
                ", orgNumberList=" + orgNumberList +
                ", sceneNumber='" + sceneNumber + '\'' +
                ", yearNumber='" + yearNumber + '\'' +
                ", periodNumber='" + periodNumber + '\'' +
                '}';
    }
}
