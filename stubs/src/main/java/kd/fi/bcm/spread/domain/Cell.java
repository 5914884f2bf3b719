/*
 * Stand-in for the application's spreadsheet cell, not the application's code. A data cell
 * carries the dimension members its value is read for; a label cell carries none.
 */
package kd.fi.bcm.spread.domain;

import java.util.List;

import kd.fi.bcm.spread.model.IDimMember;

public class Cell {

    private final int row;
    private final int col;
    private final List<IDimMember> members;
    private Object value;

    public Cell(int row, int col, List<IDimMember> members, Object value) {
        this.row = row;
        this.col = col;
        this.members = members;
        this.value = value;
    }

    public boolean isMdDataDomain() {
        return !members.isEmpty();
    }

    public List<IDimMember> getNotNullMemberUserObject() {
        return members;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
