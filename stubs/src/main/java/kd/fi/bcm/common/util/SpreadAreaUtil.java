/*
 * Stand-in for the application's spreadsheet area helper, not the application's code.
 */
package kd.fi.bcm.common.util;

public class SpreadAreaUtil {

    public static RangeModel getRangModel(String areaRange) {
        return new RangeModel(areaRange);
    }
}
