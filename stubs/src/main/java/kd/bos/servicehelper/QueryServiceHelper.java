/*
 * Stand-in for the platform's query service, not the application's code: flat rows of the
 * in-memory store keyed by the selected paths, one row per element where a path runs through an
 * entry collection; a plain reference field selects the referenced id.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        return query(entity, fields, filters, null, -1);
    }

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy) {
        return query(entity, fields, filters, orderBy, -1);
    }

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy, int top) {
        List<String> selected = Arrays.stream(fields.split(",")).map(String::trim).filter(f -> !f.isEmpty())
                .collect(Collectors.toList());
        List<Object[]> hits = new ArrayList<>();
        for (Map<String, Object> row : DataStore.rows(entity)) {
            for (Map<String, Object> bound : DataStore.expand(entity, row, selected, new HashMap<>())) {
                if (QFilter.testAll(filters, entity, row, bound)) {
                    hits.add(new Object[]{row, bound});
                }
            }
        }
        sort(hits, entity, orderBy);
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (Object[] hit : hits) {
            if (top >= 0 && result.size() >= top) {
                break;
            }
            Map<String, Object> flat = new LinkedHashMap<>();
            for (String path : selected) {
                flat.put(path, first(entity, hit, path));
            }
            result.add(new DynamicObject(flat));
        }
        return result;
    }

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entity, fields, filters, null, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return queryOne(entity, "id", filters) != null;
    }

    public static List<Object> queryPrimaryKeys(String entity, QFilter[] filters, String orderBy, int top) {
        return query(entity, "id", filters, orderBy, top).stream().map(DynamicObject::getPkValue).distinct()
                .collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static Object first(String entity, Object[] hit, String path) {
        List<Object> values = DataStore.values(entity, (Map<String, Object>) hit[0], path, (Map<String, Object>) hit[1]);
        Object value = values.isEmpty() ? null : values.get(0);
        return value instanceof Map ? DataStore.localize((Map<?, ?>) value) : value;
    }

    /** Sorts [row, binding] pairs by an order such as "dseq" or "number desc, id". */
    static void sort(List<Object[]> hits, String entity, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<Object[]> order = null;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<Object[]> next = (a, b) -> DataStore.compare(first(entity, a, words[0]), first(entity, b, words[0]));
            if (words.length > 1 && "desc".equalsIgnoreCase(words[1])) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        hits.sort(order);
    }
}
