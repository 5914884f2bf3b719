/*
 * Stand-in for the platform's answer of the objects a user holds rights on, not the
 * application's code.
 */
package kd.bos.permission.api;

import java.util.List;

public class HasPermDimObjResult {

    private final List<Long> hasPermDimObjs;
    private final boolean allDimObjPerm;

    public HasPermDimObjResult(List<Long> hasPermDimObjs, boolean allDimObjPerm) {
        this.hasPermDimObjs = hasPermDimObjs;
        this.allDimObjPerm = allDimObjPerm;
    }

    public List<Long> getHasPermDimObjs() {
        return hasPermDimObjs;
    }

    public boolean hasAllDimObjPerm() {
        return allDimObjPerm;
    }
}
