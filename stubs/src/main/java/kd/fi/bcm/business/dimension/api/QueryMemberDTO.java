/*
 * Stand-in for the application's member query request, not the application's code.
 */
package kd.fi.bcm.business.dimension.api;

public class QueryMemberDTO {

    private String dimNum;
    private String modelNum;
    private String schemeNum;
    private String permType;
    private boolean checkEffective;
    private String scenarioNum;
    private String yearNum;
    private String periodNum;

    public String getDimNum() {
        return dimNum;
    }

    public void setDimNum(String dimNum) {
        this.dimNum = dimNum;
    }

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

    /** "R" read, "W" write, anything else no permission check. */
    public String getPermType() {
        return permType;
    }

    public void setPermType(String permType) {
        this.permType = permType;
    }

    public boolean isCheckEffective() {
        return checkEffective;
    }

    public void setCheckEffective(boolean checkEffective) {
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
}
