/*
 * Stand-in for the application's column dimension domain of a report area, not the application's code.
 */
package kd.fi.bcm.spread.domain;

import java.util.List;

import kd.fi.bcm.spread.model.DimMember;

public class ColumnDimDomain {

    private final List<DimMember.Dimension> dimensions;

    public ColumnDimDomain(List<DimMember.Dimension> dimensions) {
        this.dimensions = dimensions;
    }

    public List<DimMember.Dimension> getDimensions() {
        return dimensions;
    }
}
