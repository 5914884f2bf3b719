/*
 * Stand-in for the application's collection helper, not the application's code.
 */
package kd.fi.bcm.common.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
