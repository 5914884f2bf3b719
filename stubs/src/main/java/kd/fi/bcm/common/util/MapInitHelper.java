/*
 * Stand-in for the application's map helper, not the application's code.
 */
package kd.fi.bcm.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapInitHelper {

    /** A map of alternating keys and values. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> ofMap(Object... keysAndValues) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
