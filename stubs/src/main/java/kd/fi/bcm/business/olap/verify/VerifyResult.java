/*
 * Stand-in for the application's OLAP save verification result, not the application's code:
 * the rejected cells, each with its reason.
 */
package kd.fi.bcm.business.olap.verify;

import java.util.ArrayList;
import java.util.List;

public class VerifyResult {

    private final List<String> failures = new ArrayList<>();

    public void add(String cell, String reason) {
        failures.add(cell + ": " + reason);
    }

    public boolean isEmpty() {
        return failures.isEmpty();
    }

    @Override
    public String toString() {
        return String.join("; ", failures);
    }
}
