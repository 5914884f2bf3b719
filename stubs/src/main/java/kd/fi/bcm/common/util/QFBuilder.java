/*
 * Stand-in for the application's filter builder, not the application's code: collects
 * conditions that all must hold.
 */
package kd.fi.bcm.common.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;

public class QFBuilder {

    private final List<QFilter> filters = new ArrayList<>();

    public QFBuilder() {
    }

    public QFBuilder(String property, String compare, Object value) {
        add(property, compare, value);
    }

    public QFBuilder add(String property, String compare, Object value) {
        return and(new QFilter(property, compare, value));
    }

    public QFBuilder and(String property, String compare, Object value) {
        return add(property, compare, value);
    }

    public QFBuilder and(QFilter filter) {
        filters.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return filters.toArray(new QFilter[0]);
    }
}
