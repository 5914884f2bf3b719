/*
 * Stand-in for the platform's data entity object, not the application's code. A loaded row
 * (references resolved on reading, entries as collections, names as OrmLocaleValue) or a flat
 * query row keyed by the selected paths. get("a.b") walks the path.
 */
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.DataStore;

public class DynamicObject {

    private final String entity;
    private final String entryPrefix;
    private final Map<String, Object> data = new LinkedHashMap<>();

    /** A flat row, as a query gives it. */
    public DynamicObject(Map<String, Object> flatRow) {
        this.entity = null;
        this.entryPrefix = "";
        this.data.putAll(flatRow);
    }

    /** A copy of a stored row of the entity ({@code entryPrefix} is "" or the path of its entry, e.g. "entry."). */
    @SuppressWarnings("unchecked")
    public DynamicObject(String entity, String entryPrefix, Map<String, Object> row) {
        this.entity = entity;
        this.entryPrefix = entryPrefix;
        row.forEach((key, value) -> {
            if (value instanceof List) {
                DynamicObjectCollection entries = new DynamicObjectCollection();
                for (Object element : (List<Object>) value) {
                    entries.add(new DynamicObject(entity, entryPrefix + key + ".", (Map<String, Object>) element));
                }
                data.put(key, entries);
            } else if (value instanceof Map) {
                data.put(key, new OrmLocaleValue((Map<String, ?>) value));
            } else {
                data.put(key, value);
            }
        });
    }

    public Object get(String prop) {
        if (data.containsKey(prop)) {
            return resolve(prop, data.get(prop));
        }
        int dot = prop.indexOf('.');
        if (dot > 0) {
            Object head = get(prop.substring(0, dot));
            String rest = prop.substring(dot + 1);
            if (head instanceof DynamicObject) {
                return ((DynamicObject) head).get(rest);
            }
            if (head instanceof OrmLocaleValue) {
                return ((OrmLocaleValue) head).get(rest);
            }
        }
        return null;
    }

    private Object resolve(String field, Object value) {
        String target = DataStore.refEntity(entity, entryPrefix + field);
        if (target == null || value == null || value instanceof DynamicObject || value instanceof DynamicObjectCollection) {
            return value;
        }
        Map<String, Object> row = DataStore.find(target, value);
        return row == null ? null : new DynamicObject(target, "", row);
    }

    public void set(String prop, Object value) {
        data.put(prop, value);
    }

    public Object getPkValue() {
        return data.get("id");
    }

    public DynamicObjectType getDataEntityType() {
        return new DynamicObjectType(entity);
    }

    public String getString(String prop) {
        Object value = get(prop);
        if (value == null) {
            return null;
        }
        if (value instanceof OrmLocaleValue) {
            return ((OrmLocaleValue) value).getLocaleValue();
        }
        if (value instanceof DynamicObject) {
            return String.valueOf(((DynamicObject) value).getPkValue());
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    public long getLong(String prop) {
        Object value = get(prop);
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        BigDecimal number = DataStore.toDecimal(value);
        return number == null ? 0L : number.longValue();
    }

    public int getInt(String prop) {
        return (int) getLong(prop);
    }

    public boolean getBoolean(String prop) {
        return Boolean.TRUE.equals(DataStore.toBoolean(get(prop)));
    }

    public Date getDate(String prop) {
        return DataStore.toDate(get(prop));
    }

    public BigDecimal getBigDecimal(String prop) {
        BigDecimal number = DataStore.toDecimal(get(prop));
        return number == null ? BigDecimal.ZERO : number;
    }

    public DynamicObject getDynamicObject(String prop) {
        Object value = get(prop);
        return value instanceof DynamicObject ? (DynamicObject) value : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String prop) {
        Object value = get(prop);
        return value instanceof DynamicObjectCollection ? (DynamicObjectCollection) value : new DynamicObjectCollection();
    }

    /** The stored form of this object: references as ids, entries as lists, names as maps. */
    public Map<String, Object> toRow() {
        Map<String, Object> row = new LinkedHashMap<>();
        data.forEach((key, value) -> {
            if (value instanceof DynamicObjectCollection) {
                List<Object> entries = new java.util.ArrayList<>();
                ((DynamicObjectCollection) value).forEach(e -> entries.add(e.toRow()));
                row.put(key, entries);
            } else if (value instanceof DynamicObject) {
                row.put(key, ((DynamicObject) value).getPkValue());
            } else if (value instanceof OrmLocaleValue) {
                row.put(key, new LinkedHashMap<>((OrmLocaleValue) value));
            } else {
                row.put(key, value);
            }
        });
        return row;
    }

    @Override
    public String toString() {
        return (entity == null ? "" : entity) + data;
    }
}
