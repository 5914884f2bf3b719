/*
 * Stand-in for the application's enumeration of applications, not the application's code.
 * index is the bcm_model.reporttype value, appnum the application number.
 */
package kd.fi.bcm.common.enums;

public enum ApplicationTypeEnum {
    CM("1", "cm"),
    RPT("2", "rpt");

    public final String index;
    private final String appnum;

    ApplicationTypeEnum(String index, String appnum) {
        this.index = index;
        this.appnum = appnum;
    }

    public String getAppnum() {
        return appnum;
    }

    /** The application of an application number ("cm", "rpt"), or null. */
    public static ApplicationTypeEnum getEnumByNumber(String appNum) {
        for (ApplicationTypeEnum app : values()) {
            if (app.appnum.equalsIgnoreCase(appNum)) {
                return app;
            }
        }
        return null;
    }

    /** The application of a bcm_model.reporttype value, or null. */
    public static ApplicationTypeEnum getEnumByIndex(String index) {
        for (ApplicationTypeEnum app : values()) {
            if (app.index.equals(index)) {
                return app;
            }
        }
        return null;
    }
}
