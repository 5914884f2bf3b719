/*
 * Stand-in for the application's global id generator, not the application's code.
 */
package kd.fi.bcm.common.util;

import java.util.UUID;

public class GlobalIdUtil {

    public static String genStringId() {
        return UUID.randomUUID().toString();
    }
}
