/*
 * Stand-in for the application's report data query parameter of the form plug-in, not the
 * application's code.
 */
package kd.fi.bcm.formplugin.report.querydata;

public class ReportRowDataQueryParam {

    private String year;
    private String period;
    private String sceneNum;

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

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }
}
