/*
 * Stand-in for the platform's OLAP save command, not the application's code: the dimensions and
 * measures of a save, and the measures written with one value into every saved cell.
 */
package kd.bos.olap.dataSources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveCommandInfo {

    private final List<String> dimensions = new ArrayList<>();
    private final Map<String, Object> fixedValues = new HashMap<>();
    private String[] measures = new String[0];

    public void setMeasures(String[] measures) {
        this.measures = measures;
    }

    public String[] getMeasures() {
        return measures;
    }

    public void addDimensions(String... dims) {
        dimensions.addAll(List.of(dims));
    }

    /** A measure that every saved cell gets with this value. */
    public void setFixedValue(String measure, Object value) {
        fixedValues.put(measure, value);
    }

    public Map<String, Object> getFixedValues() {
        return fixedValues;
    }
}
