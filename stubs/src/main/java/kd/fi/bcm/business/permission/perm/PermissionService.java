/*
 * Stand-in for the application's member permission service, not the application's code.
 */
package kd.fi.bcm.business.permission.perm;

import java.util.Set;

public interface PermissionService {

    /** The given member numbers of the dimension that the current user may write. */
    Set<String> matchWritePermMembersByNum(long dimId, String entity, Set<String> numbers);

    boolean hasWritePerm(long dimId, long memberId);
}
