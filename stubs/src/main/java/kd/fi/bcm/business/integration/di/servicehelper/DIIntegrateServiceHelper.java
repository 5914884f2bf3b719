/*
 * Stand-in for the application's data integration service, not the application's code.
 */
package kd.fi.bcm.business.integration.di.servicehelper;

import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;

public class DIIntegrateServiceHelper {

    public static String getJsonStr(Map<String, Object> map) {
        return SerializationUtils.toJsonString(map);
    }
}
