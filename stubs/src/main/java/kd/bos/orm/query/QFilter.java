/*
 * Stand-in for the platform's query filter, not the application's code. A condition on a field
 * path (=, !=, <>, in, not in, is null, is not null, >, <, >=, <=) joined left to right with
 * and/or, tested against stored rows by DataStore's value rules.
 */
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kd.bos.orm.DataStore;

public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        this.property = property.trim();
        this.compare = compare.trim().toLowerCase();
        this.value = value;
    }

    /** e.g. of("isenable = ? and nodetype = ?", true, "1"): conditions joined by and/or, one ? each. */
    public static QFilter of(String expression, Object... params) {
        String[] parts = expression.trim().split("(?i)\\s+(and|or)\\s+");
        java.util.regex.Matcher joins = java.util.regex.Pattern.compile("(?i)\\s+(and|or)\\s+").matcher(expression.trim());
        QFilter result = null;
        for (int i = 0; i < parts.length; i++) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?i)^\\s*([\\w.]+)\\s*(not in|in|is not null|is null|<>|!=|>=|<=|=|>|<)\\s*\\??\\s*$")
                    .matcher(parts[i]);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported filter: " + parts[i]);
            }
            QFilter filter = new QFilter(m.group(1), m.group(2), i < params.length ? params[i] : null);
            if (result == null) {
                result = filter;
            } else {
                joins.find();
                if ("or".equalsIgnoreCase(joins.group(1))) {
                    result.or(filter);
                } else {
                    result.and(filter);
                }
            }
        }
        return result;
    }

    public QFilter and(QFilter other) {
        nests.add(new Object[]{"and", other});
        return this;
    }

    public QFilter and(String property, String compare, Object value) {
        return and(new QFilter(property, compare, value));
    }

    public QFilter or(QFilter other) {
        nests.add(new Object[]{"or", other});
        return this;
    }

    public QFilter or(String property, String compare, Object value) {
        return or(new QFilter(property, compare, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Whether a stored row of the entity passes; a path through an entry passes when any element does. */
    public boolean test(String entity, Map<String, Object> row, Map<String, Object> bound) {
        boolean result = testSelf(DataStore.values(entity, row, property, bound));
        for (Object[] nest : nests) {
            boolean next = ((QFilter) nest[1]).test(entity, row, bound);
            result = "and".equals(nest[0]) ? result && next : result || next;
        }
        return result;
    }

    public static boolean testAll(QFilter[] filters, String entity, Map<String, Object> row, Map<String, Object> bound) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null && !filter.test(entity, row, bound)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean testSelf(List<Object> fieldValues) {
        for (Object fieldValue : fieldValues) {
            if (matches(fieldValue)) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(Object fieldValue) {
        switch (compare) {
            case "=":
                return DataStore.same(fieldValue, value);
            case "!=":
            case "<>":
                return !DataStore.same(fieldValue, value);
            case "in":
                return options().stream().anyMatch(o -> DataStore.same(fieldValue, o));
            case "not in":
                return options().stream().noneMatch(o -> DataStore.same(fieldValue, o));
            case "is null":
                return fieldValue == null || "".equals(fieldValue);
            case "is not null":
                return fieldValue != null && !"".equals(fieldValue);
            case ">":
                return fieldValue != null && DataStore.compare(fieldValue, value) > 0;
            case "<":
                return fieldValue != null && DataStore.compare(fieldValue, value) < 0;
            case ">=":
                return fieldValue != null && DataStore.compare(fieldValue, value) >= 0;
            case "<=":
                return fieldValue != null && DataStore.compare(fieldValue, value) <= 0;
            default:
                throw new IllegalArgumentException("unsupported compare: " + compare);
        }
    }

    private Collection<?> options() {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value != null && value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return list;
        }
        return Arrays.asList(value);
    }

    /** The field paths this filter and its joined filters read. */
    public List<String> properties() {
        List<String> out = new ArrayList<>();
        out.add(property);
        nests.forEach(n -> out.addAll(((QFilter) n[1]).properties()));
        return out;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(property + " " + compare + " " + value);
        nests.forEach(n -> sb.append(' ').append(n[0]).append(" (").append(n[1]).append(')'));
        return sb.toString();
    }
}
