/*
 * Stand-in for the application's enumeration of the dimensions of a user selection, not the
 * application's code: each dimension with the selection column that holds its member id.
 */
package kd.fi.bcm.common.enums.ai;

public enum DimNumberEnum {
    SCENE_NUM("Scenario", "scenario"),
    YEAR_NUM("Year", "year"),
    ORG_NUM("Entity", "entity"),
    CURRENCY_NUM("Currency", "currency"),
    PERIOD_NUM("Period", "period");

    private final String dimMember;
    private final String baseData;

    DimNumberEnum(String dimMember, String baseData) {
        this.dimMember = dimMember;
        this.baseData = baseData;
    }

    public String getDimMember() {
        return dimMember;
    }

    /** The selection column of a dimension, or null. */
    public static String getBaseDataByDimMember(String dimMember) {
        for (DimNumberEnum dim : values()) {
            if (dim.dimMember.equals(dimMember)) {
                return dim.baseData;
            }
        }
        return null;
    }
}
