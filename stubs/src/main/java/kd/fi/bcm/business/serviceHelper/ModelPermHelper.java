/*
 * Stand-in for the application's model use permission check, not the application's code: the
 * current user may use a model that a bcm_modelperm row gives it.
 */
package kd.fi.bcm.business.serviceHelper;

import kd.bos.orm.DataStore;

public class ModelPermHelper {

    public static boolean hasModelPerm(long modelId) {
        return MemberPermHelper.userPerms().stream().anyMatch(p -> DataStore.same(p.get("model"), modelId));
    }
}
