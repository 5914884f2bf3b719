/*
 * Stand-in for the application's check helper, not the application's code.
 */
package kd.fi.bcm.business.check;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.Pair;

public class CheckUtil {

    /** The lock key of the org's check records in the param's model, scenario, year and period. */
    public static String getMergeEntityForCheckRecordKey(CheckParam param, Pair<Long, String> entity) {
        return "bcm_checkrecord|" + param.getModel().p1 + "|" + param.getScene().p1 + "|" + param.getYear().p1
                + "|" + param.getPeriod().p1 + "|" + entity.p1;
    }

    /** Marks the orgs reconciled ("B") in their bcm_mergecontrollist rows, adding a row where there is none. */
    public static synchronized void updateSmartMergeCheckStatus(long modelId, long sceneId, long yearId, long periodId,
                                                                Set<Long> entityIds) {
        for (Long org : entityIds) {
            DynamicObject hit = QueryServiceHelper.queryOne("bcm_mergecontrollist", "id",
                    new QFilter("model", "=", modelId).and("scenario", "=", sceneId).and("year", "=", yearId)
                            .and("period", "=", periodId).and("org", "=", org).toArray());
            Map<String, Object> row = hit == null ? new HashMap<>() : DataStore.find("bcm_mergecontrollist", hit.getLong("id"));
            if (hit == null) {
                row.put("model", modelId);
                row.put("scenario", sceneId);
                row.put("year", yearId);
                row.put("period", periodId);
                row.put("org", org);
            }
            row.put("checkstatus", "B");
            DataStore.save("bcm_mergecontrollist", row);
        }
    }
}
