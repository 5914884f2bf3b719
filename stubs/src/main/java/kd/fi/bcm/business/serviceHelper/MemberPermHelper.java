/*
 * Stand-in for the application's model permission helper, not the application's code. It reads
 * bcm_modelperm: a row {user, model, manager} lets the user use the model; manager marks its
 * manager (who is also its administrator here).
 */
package kd.fi.bcm.business.serviceHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.orm.DataStore;
import kd.fi.bcm.common.enums.ApplicationTypeEnum;

public class MemberPermHelper {

    /** The models of the application that the current user may use (a new, changeable set). */
    public static Set<Long> getLimitedModelListByUser(ApplicationTypeEnum app) {
        Set<Long> modelIds = new HashSet<>();
        for (Map<String, Object> perm : userPerms()) {
            Map<String, Object> model = DataStore.find("bcm_model", perm.get("model"));
            if (model != null && DataStore.same(model.get("reporttype"), app.index)) {
                modelIds.add(((Number) model.get("id")).longValue());
            }
        }
        return modelIds;
    }

    public static boolean isModelManager(long modelId) {
        return userPerms().stream().anyMatch(p -> DataStore.same(p.get("model"), modelId)
                && Boolean.TRUE.equals(DataStore.toBoolean(p.get("manager"))));
    }

    public static boolean isModelAdmin(long modelId) {
        return isModelManager(modelId);
    }

    static java.util.List<Map<String, Object>> userPerms() {
        long userId = RequestContext.get().getCurrUserId();
        java.util.List<Map<String, Object>> perms = DataStore.rows("bcm_modelperm");
        perms.removeIf(p -> !DataStore.same(p.get("user"), userId));
        return perms;
    }
}
