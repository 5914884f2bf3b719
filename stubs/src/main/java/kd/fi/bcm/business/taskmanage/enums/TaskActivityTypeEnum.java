/*
 * Stand-in for the application's task activity type enumeration, not the application's code.
 */
package kd.fi.bcm.business.taskmanage.enums;

public enum TaskActivityTypeEnum {
    REPORT("1"),
    CHECK("2");

    private final String code;

    TaskActivityTypeEnum(String code) {
        this.code = code;
    }

    /** The stored activitytype value. */
    public String getCode() {
        return code;
    }

    /** The type of that code, null when unknown. */
    public static TaskActivityTypeEnum getEnum(String code) {
        for (TaskActivityTypeEnum type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
