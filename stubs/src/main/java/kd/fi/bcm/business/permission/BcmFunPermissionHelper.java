/*
 * Stand-in for the application's function permission helper, not the application's code. It
 * reads bcm_funcperm rows {user, model, app, entity, permitem}: the user holds the function item
 * of that form in the model.
 */
package kd.fi.bcm.business.permission;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.orm.DataStore;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;

public class BcmFunPermissionHelper {

    /** The models of the application in which the user's roles hold the item of the form. */
    public static Collection<Long> getRoleModel(long userId, String modelEntity, ApplicationTypeEnum app,
                                                String entity, String permItemId) {
        Set<Long> modelIds = new HashSet<>();
        for (Map<String, Object> row : DataStore.rows("bcm_funcperm")) {
            Map<String, Object> model = DataStore.find(modelEntity, row.get("model"));
            if (DataStore.same(row.get("user"), userId) && DataStore.same(row.get("entity"), entity)
                    && DataStore.same(row.get("permitem"), permItemId) && model != null
                    && DataStore.same(model.get("reporttype"), app.index)) {
                modelIds.add(((Number) model.get("id")).longValue());
            }
        }
        return modelIds;
    }
}
