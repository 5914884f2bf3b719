/*
 * Stand-in for the application's user selection service, not the application's code: reads the
 * user's saved selection (bcm_userselect rows {user, application, model, scenario, year, period,
 * entity, currency, cslscheme}; application is the ApplicationTypeEnum index).
 */
package kd.fi.bcm.business.serviceHelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.model.UserSelectModel;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;

public class UserSelectServiceHelper {

    /** The user's latest selection in the application, or null when it has none. */
    public static UserSelectModel getUserSelect(String userId, String fields, ApplicationTypeEnum app) {
        DynamicObject row = QueryServiceHelper.queryOne("bcm_userselect", "model",
                new QFilter("user", "=", Long.valueOf(userId)).and("application", "=", app.index).toArray());
        return row == null ? null : new UserSelectModel(row.getString("model"));
    }
}
