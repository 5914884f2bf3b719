/*
 * Stand-in for the application's base point of a floating block, not the application's code.
 */
package kd.fi.bcm.spread.domain.view.builder.dynamic;

import java.util.List;

public class BasePointInfo {

    private final String originalDynaRange;
    private final List<BasePointInnerLineInfo> lines;

    public BasePointInfo(String originalDynaRange, List<BasePointInnerLineInfo> lines) {
        this.originalDynaRange = originalDynaRange;
        this.lines = lines;
    }

    public String getOriginalDynaRange() {
        return originalDynaRange;
    }

    public Iterable<BasePointInnerLineInfo> getBasePointInnerLineInfo() {
        return lines;
    }
}
