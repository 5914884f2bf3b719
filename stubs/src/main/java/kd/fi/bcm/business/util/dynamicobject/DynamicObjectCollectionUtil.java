/*
 * Stand-in for the application's collection helper of data entity objects, not the application's code.
 */
package kd.fi.bcm.business.util.dynamicobject;

import kd.bos.dataentity.entity.DynamicObjectCollection;

public class DynamicObjectCollectionUtil {

    /** The id held by the field (a reference gives the referenced id) of each row. */
    public static Long[] getFieldPKArray(DynamicObjectCollection rows, String field) {
        return rows.stream().map(row -> row.getLong(field)).toArray(Long[]::new);
    }
}
