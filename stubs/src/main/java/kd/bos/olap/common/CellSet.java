/*
 * Stand-in for the platform's OLAP cell set, not the application's code: the cells to save, each
 * its members (in the order of the dimensions), its measure and its value.
 */
package kd.bos.olap.common;

import java.util.ArrayList;
import java.util.List;

public class CellSet {

    private final String[] dimensions;
    private final List<Object[]> cells = new ArrayList<>();

    /** Each cell names its own measure, so the measures are not kept. */
    public CellSet(String[] dimensions, String[] measures) {
        this.dimensions = dimensions;
    }

    public void set(String[] members, String measure, Object value) {
        cells.add(new Object[]{members, measure, value});
    }

    public String[] getDimensions() {
        return dimensions;
    }

    /** The cells as {String[] members, String measure, Object value}, in the order set. */
    public List<Object[]> getCells() {
        return cells;
    }
}
