/*
 * Stand-in for the platform's ORM storage, not the application's code: an in-memory store of
 * entity rows, loaded from the seed files data/<entity>.json on the class path. Each file is
 * {"refs": {"field": "other_entity", "entry.field": "other_entity"}, "rows": [ {...} ]}.
 * A reference field holds the other row's id, a JSON array of objects is an entry collection,
 * and an object such as {"zh_CN": .., "en_US": ..} is a name in several languages.
 */
package kd.bos.orm;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.context.RequestContext;

public final class DataStore {

    private static final ObjectMapper JSON = new ObjectMapper()
            .enable(DeserializationFeature.USE_LONG_FOR_INTS)
            .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

    private static Map<String, Map<String, String>> refs = new HashMap<>();
    private static Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private static final AtomicLong nextId = new AtomicLong();

    static {
        reload();
    }

    private DataStore() {
    }

    /** Drops every change and loads the seed files again. */
    public static synchronized void reload() {
        Map<String, Map<String, String>> newRefs = new HashMap<>();
        Map<String, List<Map<String, Object>>> newTables = new HashMap<>();
        long maxId = 0;
        try {
            Enumeration<URL> dirs = DataStore.class.getClassLoader().getResources("data");
            while (dirs.hasMoreElements()) {
                File[] files = new File(dirs.nextElement().toURI()).listFiles((d, n) -> n.endsWith(".json"));
                for (File file : files == null ? new File[0] : files) {
                    String entity = file.getName().substring(0, file.getName().length() - 5);
                    Map<String, Object> seed = JSON.readValue(file, new TypeReference<Map<String, Object>>() { });
                    @SuppressWarnings("unchecked")
                    Map<String, String> entityRefs = (Map<String, String>) seed.getOrDefault("refs", new HashMap<>());
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> rows = (List<Map<String, Object>>) seed.getOrDefault("rows", new ArrayList<>());
                    newRefs.put(entity, entityRefs);
                    newTables.put(entity, rows);
                    for (Map<String, Object> row : rows) {
                        if (row.get("id") instanceof Number) {
                            maxId = Math.max(maxId, ((Number) row.get("id")).longValue());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot load the seed data", e);
        }
        refs = newRefs;
        tables = newTables;
        nextId.set(Math.max(maxId, 900000L));
    }

    /** A new id, larger than every id of the seed files. */
    public static long newId() {
        return nextId.incrementAndGet();
    }

    /** A snapshot of the entity's rows; the rows themselves are the stored ones. */
    public static synchronized List<Map<String, Object>> rows(String entity) {
        return new ArrayList<>(tables.getOrDefault(entity, Collections.emptyList()));
    }

    /** The entity that a field path of an entity (e.g. "model", "bizchangerds.bizmodifier") points to. */
    public static synchronized String refEntity(String entity, String fieldPath) {
        return entity == null ? null : refs.getOrDefault(entity, Collections.emptyMap()).get(fieldPath);
    }

    public static Map<String, Object> find(String entity, Object id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> row : rows(entity)) {
            if (same(row.get("id"), id)) {
                return row;
            }
        }
        return null;
    }

    /** Replaces the row of the same id, or adds the row (with a new id when it has none). */
    public static synchronized void save(String entity, Map<String, Object> row) {
        if (row.get("id") == null || Long.valueOf(0L).equals(row.get("id"))) {
            row.put("id", newId());
        }
        List<Map<String, Object>> rows = tables.computeIfAbsent(entity, k -> new ArrayList<>());
        for (int i = 0; i < rows.size(); i++) {
            if (same(rows.get(i).get("id"), row.get("id"))) {
                rows.set(i, row);
                return;
            }
        }
        rows.add(row);
    }

    public static synchronized void delete(String entity, Object id) {
        tables.getOrDefault(entity, new ArrayList<>()).removeIf(r -> same(r.get("id"), id));
    }

    /**
     * The values of a dotted path on a stored row: one value, or one per element where the path runs
     * through an entry collection. {@code bound} fixes the element used for a collection, keyed by
     * the collection's path from the row (see {@link #expand}).
     */
    public static List<Object> values(String entity, Map<String, Object> row, String path, Map<String, Object> bound) {
        return values(entity, "", row, path, "", bound);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> values(String entity, String entryPrefix, Map<String, Object> row, String path,
                                       String walked, Map<String, Object> bound) {
        int dot = path.indexOf('.');
        String seg = dot < 0 ? path : path.substring(0, dot);
        String rest = dot < 0 ? null : path.substring(dot + 1);
        String here = walked.isEmpty() ? seg : walked + "." + seg;
        Object value = row == null ? null : row.get(seg);
        if (value instanceof List) {
            List<Object> elements = bound.containsKey(here)
                    ? Collections.singletonList(bound.get(here)) : (List<Object>) value;
            if (rest == null) {
                return bound.containsKey(here) ? elements : Collections.singletonList(value);
            }
            List<Object> out = new ArrayList<>();
            for (Object element : elements) {
                out.addAll(values(entity, entryPrefix + seg + ".", (Map<String, Object>) element, rest, here, bound));
            }
            return out;
        }
        if (rest == null) {
            return Collections.singletonList(value);
        }
        String target = refEntity(entity, entryPrefix + seg);
        if (target != null) {
            if ("id".equals(rest)) {
                return Collections.singletonList(value);
            }
            return values(target, "", find(target, value), rest, here, bound);
        }
        if (value instanceof Map) {
            return Collections.singletonList(((Map<String, Object>) value).get(rest));
        }
        return Collections.singletonList(null);
    }

    /**
     * One binding per combination of entry elements that the paths run through, so that a query
     * gives one row per element. An empty collection gives one binding to no element.
     */
    public static List<Map<String, Object>> expand(String entity, Map<String, Object> row, List<String> paths,
                                                   Map<String, Object> bound) {
        for (String path : paths) {
            Object[] open = firstOpenCollection(entity, "", row, path, "", bound);
            if (open != null) {
                List<Map<String, Object>> out = new ArrayList<>();
                List<?> elements = (List<?>) open[1];
                for (Object element : elements.isEmpty() ? Collections.singletonList(null) : elements) {
                    Map<String, Object> next = new HashMap<>(bound);
                    next.put((String) open[0], element);
                    out.addAll(expand(entity, row, paths, next));
                }
                return out;
            }
        }
        return Collections.singletonList(bound);
    }

    @SuppressWarnings("unchecked")
    private static Object[] firstOpenCollection(String entity, String entryPrefix, Map<String, Object> row, String path,
                                                String walked, Map<String, Object> bound) {
        int dot = path.indexOf('.');
        String seg = dot < 0 ? path : path.substring(0, dot);
        String rest = dot < 0 ? null : path.substring(dot + 1);
        String here = walked.isEmpty() ? seg : walked + "." + seg;
        Object value = row == null ? null : row.get(seg);
        if (rest == null) {
            return null;
        }
        if (value instanceof List) {
            if (!bound.containsKey(here)) {
                return new Object[]{here, value};
            }
            return firstOpenCollection(entity, entryPrefix + seg + ".", (Map<String, Object>) bound.get(here), rest, here, bound);
        }
        String target = refEntity(entity, entryPrefix + seg);
        if (target != null && !"id".equals(rest)) {
            return firstOpenCollection(target, "", find(target, value), rest, here, bound);
        }
        return null;
    }

    /** The text of a name in the current language (Chinese, then any, when it has none). */
    public static String localize(Map<?, ?> names) {
        Object text = names.get(RequestContext.get().getLang().name());
        if (text == null) {
            text = names.get("zh_CN");
        }
        if (text == null && !names.isEmpty()) {
            text = names.values().iterator().next();
        }
        return text == null ? null : text.toString();
    }

    /** Equality by meaning: numbers numerically, true/"1" and false/"0" alike, dates by time. */
    public static boolean same(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            Boolean x = toBoolean(a);
            Boolean y = toBoolean(b);
            return x != null && x.equals(y);
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal x = toDecimal(a);
            BigDecimal y = toDecimal(b);
            if (x != null && y != null) {
                return x.compareTo(y) == 0;
            }
        }
        if (a instanceof Date || b instanceof Date) {
            Date x = toDate(a);
            Date y = toDate(b);
            return x != null && x.equals(y);
        }
        return a.toString().equals(b.toString());
    }

    /** Order by meaning, nulls first: numbers numerically, dates by time, the rest as text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal x = toDecimal(a);
            BigDecimal y = toDecimal(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
        }
        if (a instanceof Date || b instanceof Date) {
            Date x = toDate(a);
            Date y = toDate(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static Object plain(Object value) {
        if (value instanceof kd.bos.dataentity.entity.DynamicObject) {
            return ((kd.bos.dataentity.entity.DynamicObject) value).getPkValue();
        }
        if (value instanceof Map) {
            return localize((Map<?, ?>) value);
        }
        return value;
    }

    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        if ("1".equals(text) || "true".equalsIgnoreCase(text)) {
            return true;
        }
        if ("0".equals(text) || "false".equalsIgnoreCase(text) || text.isEmpty()) {
            return false;
        }
        return null;
    }

    public static BigDecimal toDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        try {
            return value == null ? null : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A date from a Date, a time in milliseconds, or text "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". */
    public static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** A deep copy of stored data, so that loaded objects change the store only when saved. */
    @SuppressWarnings("unchecked")
    public static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> out.put(k, copy(v)));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            ((List<Object>) value).forEach(v -> out.add(copy(v)));
            return out;
        }
        return value;
    }
}
