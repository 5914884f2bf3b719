/*
 * Stand-in for the application's line of a base point, not the application's code: the members
 * that float (expand) or stay the same across the floating block.
 */
package kd.fi.bcm.spread.domain.view.builder.dynamic;

import java.util.List;

public class BasePointInnerLineInfo {

    private final boolean floated;
    private final List<DynaMembScopeInfo> scopes;

    public BasePointInnerLineInfo(boolean floated, List<DynaMembScopeInfo> scopes) {
        this.floated = floated;
        this.scopes = scopes;
    }

    public boolean isFloated() {
        return floated;
    }

    public Iterable<DynaMembScopeInfo> getDynaMembScopes() {
        return scopes;
    }
}
