/*
 * Stand-in for the application's dimension type enumeration, not the application's code.
 */
package kd.fi.bcm.common.enums;

public enum DimTypesEnum {
    SCENARIO("Scenario"),
    YEAR("Year"),
    PERIOD("Period"),
    CURRENCY("Currency"),
    ENTITY("Entity"),
    PROCESS("Process"),
    AUDITTRIAL("AuditTrail"),
    MULTIGAAP("MultiGAAP");

    private final String number;

    DimTypesEnum(String number) {
        this.number = number;
    }

    /** The dimension number. */
    public String getNumber() {
        return number;
    }
}
