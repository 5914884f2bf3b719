/*
 * Stand-in for the application's org view helper, not the application's code. Org view
 * permissions are bcm_schemeperm rows {user, model, cslscheme}.
 */
package kd.fi.bcm.business.dimension.helper;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class CslSchemeServiceHelper {

    /** Removes the views (rows with "id") that the current user has no permission on. */
    public static void filterByPerm(DynamicObjectCollection schemes, long modelId, long dimId) {
        QFilter filter = new QFilter("user", "=", RequestContext.get().getCurrUserId()).and("model", "=", modelId);
        DynamicObjectCollection perms = QueryServiceHelper.query("bcm_schemeperm", "cslscheme", filter.toArray());
        schemes.removeIf(s -> perms.stream().noneMatch(p -> p.getLong("cslscheme") == s.getLong("id")));
    }
}
