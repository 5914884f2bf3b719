/*
 * Stand-in for the application's system dimension enumeration, not the application's code.
 */
package kd.fi.bcm.common.enums.dimension;

public enum SysDimensionEnum {
    Entity("Entity"),
    Scenario("Scenario"),
    Year("Year"),
    Period("Period");

    private final String number;

    SysDimensionEnum(String number) {
        this.number = number;
    }

    /** The dimension number. */
    public String getNumber() {
        return number;
    }
}
