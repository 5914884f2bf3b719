/*
 * Stand-in for the platform's permission service, not the application's code: the models
 * (rows of the entity) a user may use are those of the user's bcm_modelperm rows.
 */
package kd.bos.servicehelper.permission;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.DataStore;
import kd.bos.permission.api.HasPermDimObjResult;

public class PermissionServiceHelper {

    public static HasPermDimObjResult getUserHasPermDimObjs(long userId, String entity) {
        List<Long> ids = DataStore.rows("bcm_modelperm").stream().filter(p -> DataStore.same(p.get("user"), userId))
                .map(p -> ((Number) p.get("model")).longValue()).collect(Collectors.toList());
        boolean all = DataStore.rows(entity).stream().allMatch(r -> ids.contains(((Number) r.get("id")).longValue()));
        return new HasPermDimObjResult(ids, all);
    }
}
