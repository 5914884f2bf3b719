/*
 * Stand-in for the application's spreadsheet manager of a report, not the application's code: one
 * sheet with one report position (see CTMOTService), its row and column domains and the page and
 * view filters. Floating blocks expand into rows (isHorizon 2); there are no extension areas.
 */
package kd.fi.bcm.spread.domain.view;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.fi.bcm.spread.domain.ColumnDimDomain;
import kd.fi.bcm.spread.domain.RowDimDomain;
import kd.fi.bcm.spread.domain.view.builder.PositionInfo;

public class SpreadManager {

    private final Filter filter;
    private final RowDimDomain rowDomain;
    private final ColumnDimDomain colDomain;
    private Sheet sheet;
    private PositionInfo position;

    public SpreadManager(Filter filter, RowDimDomain rowDomain, ColumnDimDomain colDomain) {
        this.filter = filter;
        this.rowDomain = rowDomain;
        this.colDomain = colDomain;
    }

    /** Replaces the laid-out sheet and its position. */
    public void setLayout(Sheet sheet, PositionInfo position) {
        this.sheet = sheet;
        this.position = position;
    }

    public AreaManager getAreaManager() {
        return new AreaManager();
    }

    public Book getBook() {
        return new Book();
    }

    public Filter getFilter() {
        return filter;
    }

    public int isHorizon() {
        return 2;
    }

    public Map<Integer, String> getExtFloatDimInfo(PositionInfo positionInfo) {
        return Collections.emptyMap();
    }

    public class AreaManager {
        public Iterable<PositionInfo> getPostionInfoSet() {
            return List.of(position);
        }

        public RowDimDomain getRowDimDoman(PositionInfo positionInfo) {
            return rowDomain;
        }

        public ColumnDimDomain getColDimDomain(PositionInfo positionInfo) {
            return colDomain;
        }
    }

    public class Book {
        public Sheet getSheet(int index) {
            return sheet;
        }
    }

    /** The page and view members, by dimension number. */
    public static class Filter {
        private final Map<String, String> page;
        private final Map<String, String> view;

        public Filter(Map<String, String> page, Map<String, String> view) {
            this.page = page;
            this.view = view;
        }

        public Map<String, String> getPageFilterDim2MembNums() {
            return page;
        }

        public Map<String, String> getViewFilterDim2MembNums() {
            return view;
        }
    }
}
