/*
 * Stand-in for the application's report export parameter, not the application's code.
 */
package kd.fi.bcm.formplugin.report.export.util;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class ReportExportParam {

    @ApiParam(value = "体系编码", required = true, example = "\"TEST01\"")
    private String model;

    @ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
    private String scenario;

    @ApiParam(value = "财年编码", required = true, example = "\"FY2025\"")
    private String year;

    @ApiParam(value = "期间编码", required = true, example = "\"M_M01\"")
    private String period;

    @ApiParam(value = "币别编码", required = true, example = "\"CNY\"")
    private String currency;

    @ApiParam(value = "组织编码集合", required = true, example = "[\"GB002\"]")
    private List<String> orgs;

    @ApiParam(value = "报表编码集合", required = true, example = "[\"BS\",\"PL\"]")
    private List<String> templates;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<String> getOrgs() {
        return orgs;
    }

    public void setOrgs(List<String> orgs) {
        this.orgs = orgs;
    }

    public List<String> getTemplates() {
        return templates;
    }

    public void setTemplates(List<String> templates) {
        this.templates = templates;
    }
}
