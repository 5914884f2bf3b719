/*
 * Stand-in for the application's model parameter service, not the application's code. It reads
 * bcm_configparam rows {model, number, value, initstatus}; a parameter without a row is off.
 */
package kd.fi.bcm.business.serviceHelper;

import java.util.Map;

import kd.bos.orm.DataStore;

public class ConfigServiceHelper {

    public static boolean getBoolParam(long modelId, String paramNumber) {
        Map<String, Object> param = param(modelId, paramNumber);
        return param != null && Boolean.TRUE.equals(DataStore.toBoolean(param.get("value")));
    }

    /** The status (open or not) that period management (CM012) gives a period with no record. */
    public static boolean getCM012InitPeriodStatus(long modelId) {
        Map<String, Object> param = param(modelId, "CM012");
        return param != null && Boolean.TRUE.equals(DataStore.toBoolean(param.get("initstatus")));
    }

    private static Map<String, Object> param(long modelId, String number) {
        for (Map<String, Object> row : DataStore.rows("bcm_configparam")) {
            if (DataStore.same(row.get("model"), modelId) && DataStore.same(row.get("number"), number)) {
                return row;
            }
        }
        return null;
    }
}
