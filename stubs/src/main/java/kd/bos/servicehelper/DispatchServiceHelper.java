/*
 * Stand-in for the platform's service dispatcher, not the application's code: calls the named
 * method of the stand-in registered under the service name (only the member services here).
 */
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import kd.fi.bcm.business.dimension.mservice.AccountMemberMsService;
import kd.fi.bcm.business.dimension.mservice.DimenMemberSyncMsService;
import kd.fi.bcm.business.dimension.mservice.EntityMemberMsService;

public class DispatchServiceHelper {

    private static final Map<String, Object> SERVICES = Map.of(
            "EntityMemberMsService", new EntityMemberMsService(),
            "AccountMemberMsService", new AccountMemberMsService(),
            "DimenMemberSyncMsService", new DimenMemberSyncMsService());

    /**
     * cloudId and appId are ignored in this stub, which looks the service up by name alone; the
     * platform uses them to route the call.
     */
    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params)
            throws Exception {
        Object service = SERVICES.get(serviceName);
        if (service == null) {
            throw new IllegalArgumentException("no service " + serviceName);
        }
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                try {
                    return method.invoke(service, params);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new IllegalArgumentException("no method " + serviceName + "." + methodName);
    }
}
