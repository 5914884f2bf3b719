/*
 * Stand-in for the application's member permission service, not the application's code. The
 * model's manager may read and write every member; anyone else what bcm_memberperm rows
 * {user, model, dimension, member (id), perm "R" or "W"} give it (write includes read).
 */
package kd.fi.bcm.business.permission.perm;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.orm.DataStore;
import kd.fi.bcm.business.serviceHelper.MemberPermHelper;

public class PermissionServiceImpl implements PermissionService {

    private final long modelId;

    private PermissionServiceImpl(long modelId) {
        this.modelId = modelId;
    }

    public static PermissionServiceImpl getInstance(long modelId) {
        return new PermissionServiceImpl(modelId);
    }

    @Override
    public Set<String> matchWritePermMembersByNum(long dimId, String entity, Set<String> numbers) {
        Set<String> writable = new HashSet<>();
        for (Map<String, Object> member : DataStore.rows(entity)) {
            if (numbers.contains(member.get("number")) && DataStore.same(member.get("model"), modelId)
                    && hasPerm(dimId, ((Number) member.get("id")).longValue(), "W")) {
                writable.add((String) member.get("number"));
            }
        }
        return writable;
    }

    @Override
    public boolean hasWritePerm(long dimId, long memberId) {
        return hasPerm(dimId, memberId, "W");
    }

    /** Whether the current user may read ("R") or write ("W") the member. */
    public boolean hasPerm(long dimId, long memberId, String perm) {
        if (MemberPermHelper.isModelManager(modelId)) {
            return true;
        }
        long userId = RequestContext.get().getCurrUserId();
        return DataStore.rows("bcm_memberperm").stream().anyMatch(p -> DataStore.same(p.get("user"), userId)
                && DataStore.same(p.get("model"), modelId) && DataStore.same(p.get("dimension"), dimId)
                && DataStore.same(p.get("member"), memberId)
                && ("W".equals(p.get("perm")) || perm.equals(p.get("perm"))));
    }
}
