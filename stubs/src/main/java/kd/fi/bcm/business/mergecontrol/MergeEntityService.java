/*
 * Stand-in for the application's merge entity service, not the application's code: an org is
 * versioned in a period when its bcm_mergecontrollist row says so ("orgversioned").
 */
package kd.fi.bcm.business.mergecontrol;

import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class MergeEntityService {

    private static final MergeEntityService INSTANCE = new MergeEntityService();

    public static MergeEntityService getInstance() {
        return INSTANCE;
    }

    /** The numbers of those orgs that are versioned in the period. */
    public Set<String> getVersionedOrgs(long modelId, long sceneId, long yearId, long periodId, Set<Long> orgIds) {
        QFilter filter = QFilter.of("model = ? and scenario = ? and year = ? and period = ? and orgversioned = ?",
                modelId, sceneId, yearId, periodId, true).and("org", "in", orgIds);
        return QueryServiceHelper.query(MergeStatusHelper.ENTITY, "org.number", filter.toArray()).stream()
                .map(r -> r.getString("org.number")).collect(Collectors.toSet());
    }
}
