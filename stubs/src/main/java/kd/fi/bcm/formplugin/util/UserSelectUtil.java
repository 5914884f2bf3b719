/*
 * Stand-in for the application's user selection helper, not the application's code: the current
 * user's bcm_userselect row for a model, with the requested fields (ids for references).
 */
package kd.fi.bcm.formplugin.util;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;

public class UserSelectUtil {

    /** The selection row, or null when the user has none for the model. */
    public static DynamicObject getUserSelectById(String modelId, String fields, ApplicationTypeEnum app) {
        return QueryServiceHelper.queryOne("bcm_userselect", fields,
                new QFilter("user", "=", RequestContext.get().getCurrUserId())
                        .and("model", "=", Long.valueOf(modelId)).and("application", "=", app.index).toArray());
    }
}
