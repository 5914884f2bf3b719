/*
 * Stand-in for the application's fact table field enumeration, not the application's code.
 */
package kd.fi.bcm.common.enums;

public enum FacTabFieldDefEnum {
    FIELD_MONEY("FMONEY");

    private final String field;

    FacTabFieldDefEnum(String field) {
        this.field = field;
    }

    public String getField() {
        return field;
    }
}
