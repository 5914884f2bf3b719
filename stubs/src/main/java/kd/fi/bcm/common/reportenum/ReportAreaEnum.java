/*
 * Stand-in for the application's report area type enumeration, not the application's code.
 */
package kd.fi.bcm.common.reportenum;

public enum ReportAreaEnum {
    FIX("fix"),
    FLOAT("float"),
    EXTEND("extend");

    private final String number;

    ReportAreaEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
