/*
 * Stand-in for the application's row dimension domain of a report area, not the application's code.
 */
package kd.fi.bcm.spread.domain;

import java.util.List;

import kd.fi.bcm.spread.model.DimMember;

public class RowDimDomain {

    private final List<DimMember.Dimension> dimensions;

    public RowDimDomain(List<DimMember.Dimension> dimensions) {
        this.dimensions = dimensions;
    }

    public List<DimMember.Dimension> getDimensions() {
        return dimensions;
    }
}
