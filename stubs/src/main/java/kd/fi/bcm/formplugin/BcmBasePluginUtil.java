/*
 * Stand-in for the application's form plug-in helper, not the application's code: the function
 * permission check. The model's manager holds every item; anyone else the items of its
 * bcm_funcperm rows {user, model, app, entity, permitem}.
 */
package kd.fi.bcm.formplugin;

import kd.bos.orm.DataStore;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;

public class BcmBasePluginUtil {

    /** 1 when the user holds the item of the form in the model and application, else 0. */
    public static int checkPermission(Long userId, long modelId, String appId, String entity, String permItemId) {
        if (MemberPermHelper.isModelManager(modelId)) {
            return 1;
        }
        boolean held = DataStore.rows("bcm_funcperm").stream().anyMatch(p -> DataStore.same(p.get("user"), userId)
                && DataStore.same(p.get("model"), modelId) && DataStore.same(p.get("app"), appId)
                && DataStore.same(p.get("entity"), entity) && DataStore.same(p.get("permitem"), permItemId));
        return held ? 1 : 0;
    }
}
