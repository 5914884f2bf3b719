/*
 * Stand-in for the platform's business data writer, not the application's code: writes loaded
 * or new DynamicObjects back into the in-memory store.
 */
package kd.bos.data;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.DataStore;

public class BusinessDataWriter {

    public static Object[] save(DynamicObjectType type, DynamicObject[] objects) {
        Object[] ids = new Object[objects.length];
        for (int i = 0; i < objects.length; i++) {
            java.util.Map<String, Object> row = objects[i].toRow();
            DataStore.save(type.getName(), row);
            objects[i].set("id", row.get("id"));
            ids[i] = row.get("id");
        }
        return ids;
    }
}
