/*
 * Stand-in for the application's member scope of a base point line, not the application's code.
 */
package kd.fi.bcm.spread.domain.view.builder.dynamic;

import kd.fi.bcm.spread.model.IDimMember;

public class DynaMembScopeInfo {

    private final IDimMember member;

    public DynaMembScopeInfo(IDimMember member) {
        this.member = member;
    }

    public IDimMember getMember() {
        return member;
    }
}
