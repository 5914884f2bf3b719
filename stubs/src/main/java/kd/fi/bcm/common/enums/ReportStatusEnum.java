/*
 * Stand-in for the application's report status enumeration, not the application's code. status()
 * is the stored bcm_reportrecord.status value and the "operate" value of the status API.
 */
package kd.fi.bcm.common.enums;

public enum ReportStatusEnum {
    WEAVING("A"),
    COMPLETE("B"),
    COMMIT("C"),
    BACK("D");

    private final String status;

    ReportStatusEnum(String status) {
        this.status = status;
    }

    public String status() {
        return status;
    }
}
