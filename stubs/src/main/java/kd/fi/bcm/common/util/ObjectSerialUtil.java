/*
 * Stand-in for the application's serialization helper, not the application's code (Jackson
 * underneath).
 */
package kd.fi.bcm.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class ObjectSerialUtil {

    private static final ObjectMapper JSON = new ObjectMapper();

    public static String toJson(Object object) {
        try {
            return JSON.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
