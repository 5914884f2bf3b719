/*
 * Stand-in for the application's spreadsheet sheet, not the application's code: cells by row and
 * column, counted from 0.
 */
package kd.fi.bcm.spread.domain.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import kd.fi.bcm.spread.domain.Cell;

public class Sheet {

    private final Map<Integer, TreeMap<Integer, Cell>> rows = new TreeMap<>();

    public void put(Cell cell) {
        rows.computeIfAbsent(cell.getRow(), r -> new TreeMap<>()).put(cell.getCol(), cell);
    }

    public void iteratorRangeCells(int startRow, int endRow, int startCol, int endCol, Consumer<Cell> action) {
        iteratorRangeCells(startRow, endRow, startCol, endCol, false, action);
    }

    /** Runs the action on each cell of the range; absent cells are created empty when asked, else skipped. */
    public void iteratorRangeCells(int startRow, int endRow, int startCol, int endCol, boolean createNewCell, Consumer<Cell> action) {
        for (int r = startRow; r <= endRow; r++) {
            for (int c = startCol; c <= endCol; c++) {
                Cell cell = rows.getOrDefault(r, new TreeMap<>()).get(c);
                if (cell == null && createNewCell) {
                    cell = new Cell(r, c, Collections.emptyList(), null);
                    put(cell);
                }
                if (cell != null) {
                    action.accept(cell);
                }
            }
        }
    }

    /** The cells of a row in column order (an absent row is created empty when asked). */
    public List<Cell> getRow(int rowIndex, boolean create) {
        TreeMap<Integer, Cell> row = create ? rows.computeIfAbsent(rowIndex, r -> new TreeMap<>()) : rows.getOrDefault(rowIndex, new TreeMap<>());
        return new ArrayList<>(row.values());
    }
}
