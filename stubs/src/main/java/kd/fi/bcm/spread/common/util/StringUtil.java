/*
 * Stand-in for the application's spreadsheet string helper, not the application's code.
 */
package kd.fi.bcm.spread.common.util;

public class StringUtil {

    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }
}
