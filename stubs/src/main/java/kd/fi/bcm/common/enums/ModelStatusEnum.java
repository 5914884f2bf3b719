/*
 * Stand-in for the application's model status enumeration, not the application's code.
 */
package kd.fi.bcm.common.enums;

public enum ModelStatusEnum {
    /** Audited: the bcm_model.status value "C". */
    AUDIT("C");

    private final String value;

    ModelStatusEnum(String value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
