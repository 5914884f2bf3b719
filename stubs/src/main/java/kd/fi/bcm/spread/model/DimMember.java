/*
 * Stand-in for the application's spreadsheet dimension member, not the application's code: a
 * member number and name of a dimension.
 */
package kd.fi.bcm.spread.model;

public class DimMember implements IDimMember {

    private final Dimension dimension;
    private final String number;
    private final String name;

    public DimMember(String dimNumber, String number, String name) {
        this.dimension = new Dimension(dimNumber);
        this.number = number;
        this.name = name;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Dimension getDimension() {
        return dimension;
    }

    /** A dimension, known by its number. */
    public static class Dimension {
        private final String number;

        public Dimension(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }
}
