/*
 * Stand-in for the application's id helper, not the application's code.
 */
package kd.fi.bcm.common.util;

import java.math.BigDecimal;

public class LongUtil {

    /** A Long from a number or numeric text; null for null or blank text. */
    public static Long toLong(Object value) {
        if (value == null || value.toString().trim().isEmpty()) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return new BigDecimal(value.toString().trim()).longValue();
    }

    /** Whether the id is given and positive. */
    public static boolean isvalidLong(Long value) {
        return value != null && value > 0;
    }
}
