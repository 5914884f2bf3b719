/*
 * Stand-in for the platform's JSON helper, not the application's code (Jackson underneath).
 */
package kd.bos.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONUtils {

    private static final ObjectMapper JSON = new ObjectMapper();

    public static <T> T cast(String json, Class<T> clazz) throws IOException {
        return JSON.readValue(json, clazz);
    }
}
