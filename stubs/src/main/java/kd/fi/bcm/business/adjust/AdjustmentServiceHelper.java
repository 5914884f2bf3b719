/*
 * Stand-in for the application's adjustment service, not the application's code. Adjustment
 * entries are bcm_rptadjust rows {model, scenario, year, period, entity (org), billstatus};
 * billstatus "C" is audited.
 */
package kd.fi.bcm.business.adjust;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class AdjustmentServiceHelper {

    /** The numbers of those orgs (rows with an id) that have adjustment entries not yet audited. */
    public static Set<String> collectUnAuditAdjust(long modelId, long sceneId, long yearId, long periodId,
                                                   DynamicObjectCollection orgs) {
        Set<Long> orgIds = orgs.stream().map(o -> o.getLong("id")).collect(Collectors.toSet());
        QFilter filter = QFilter.of("model = ? and scenario = ? and year = ? and period = ? and billstatus != ?",
                modelId, sceneId, yearId, periodId, "C").and("entity", "in", orgIds);
        return QueryServiceHelper.query("bcm_rptadjust", "entity.number", filter.toArray()).stream()
                .map(r -> r.getString("entity.number")).collect(Collectors.toSet());
    }
}
