/*
 * Stand-in for the application's spreadsheet range, not the application's code: "B2:C4" gives
 * columns 1..2 (x) and rows 1..3 (y), counted from 0.
 */
package kd.fi.bcm.common.util;

public class RangeModel {

    private final String areaRange;
    private final int[] start;
    private final int[] end;

    public RangeModel(String areaRange) {
        this.areaRange = areaRange;
        String[] corners = areaRange.split(":");
        this.start = cell(corners[0]);
        this.end = cell(corners[corners.length - 1]);
    }

    /** {column, row} of a cell name such as "AB12". */
    private static int[] cell(String name) {
        int col = 0;
        int i = 0;
        for (; Character.isLetter(name.charAt(i)); i++) {
            col = col * 26 + Character.toUpperCase(name.charAt(i)) - 'A' + 1;
        }
        return new int[]{col - 1, Integer.parseInt(name.substring(i)) - 1};
    }

    public String getAreaRangeStr() {
        return areaRange;
    }

    public int getX_start() {
        return start[0];
    }

    public int getX_end() {
        return end[0];
    }

    public int getY_start() {
        return start[1];
    }

    public int getY_end() {
        return end[1];
    }
}
