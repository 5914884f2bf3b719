/*
 * Stand-in for the platform's business data service, not the application's code: loads whole
 * rows of the in-memory store as DynamicObjects (copies; they change the store only when saved
 * through BusinessDataWriter). The field list is not needed to load a whole row.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return load(entity, fields, filters, null);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy) {
        List<Object[]> hits = new ArrayList<>();
        for (Map<String, Object> row : DataStore.rows(entity)) {
            if (QFilter.testAll(filters, entity, row, new HashMap<>())) {
                hits.add(new Object[]{row, new HashMap<String, Object>()});
            }
        }
        QueryServiceHelper.sort(hits, entity, orderBy);
        return hits.stream().map(hit -> toObject(entity, hit[0])).toArray(DynamicObject[]::new);
    }

    public static DynamicObject loadSingle(String entity, QFilter[] filters) {
        DynamicObject[] rows = load(entity, null, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        return loadSingle(entity, filters);
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        Map<String, Object> row = DataStore.find(entity, pk);
        return row == null ? null : toObject(entity, row);
    }

    @SuppressWarnings("unchecked")
    private static DynamicObject toObject(String entity, Object row) {
        return new DynamicObject(entity, "", (Map<String, Object>) DataStore.copy(row));
    }
}
