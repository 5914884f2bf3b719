/*
 * Helper of the member service stand-ins, not the application's code: copies of the member rows
 * of one dimension of a model, the rows a batch adds or changes, and the errors of the batch.
 * Nothing is written unless the whole batch is free of errors.
 */
package kd.fi.bcm.business.dimension.mservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.cache.MemberReader;

final class MemberRows {

    final String modelNumber;
    final long modelId;
    final DynamicObject dim;
    final List<Map<String, Object>> rows = new ArrayList<>();
    private final List<Map<String, Object>> changed = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @SuppressWarnings("unchecked")
    MemberRows(String modelNumber, String dimNumber) {
        this.modelNumber = modelNumber;
        this.modelId = MemberReader.findModelIdByNum(modelNumber);
        this.dim = QueryServiceHelper.queryOne("bcm_dimension", "id,membermodel,issysdimension",
                new QFilter("model", "=", modelId).and("number", "=", dimNumber).toArray());
        if (check(dim != null, "维度“%s”不存在。", dimNumber)) {
            for (Map<String, Object> row : DataStore.rows(dim.getString("membermodel"))) {
                if (DataStore.same(row.get("model"), modelId) && DataStore.same(row.get("dimension"), dim.get("id"))) {
                    rows.add((Map<String, Object>) DataStore.copy(row));
                }
            }
        }
    }

    /** The member of that number (in that org view unless the view is null), or null. */
    Map<String, Object> find(Object number, Object scheme) {
        return rows.stream().filter(r -> DataStore.same(r.get("number"), number)
                && (scheme == null || DataStore.same(r.get("cslscheme"), scheme))).findFirst().orElse(null);
    }

    /** A new member under the parent, last in order. */
    Map<String, Object> add(Object number, Object name, Map<String, Object> parent) {
        long dseq = rows.stream().mapToLong(r -> ((Number) r.getOrDefault("dseq", 0L)).longValue()).max().orElse(0L) + 1;
        Map<String, Object> row = map("id", DataStore.newId(), "model", modelId, "dimension", dim.get("id"), "number", number,
                "name", text(name), "parent", parent.get("id"), "dseq", dseq, "storagetype", "1", "aggoprt", "1");
        rows.add(row);
        changed(row);
        return row;
    }

    void changed(Map<String, Object> row) {
        if (changed.stream().noneMatch(r -> r == row)) {
            changed.add(row);
        }
    }

    /** Records the message (formatted with the value) unless ok. */
    boolean check(boolean ok, String message, Object value) {
        if (!ok) {
            errors.add(String.format(message, value));
        }
        return ok;
    }

    /** Writes the batch when it has no errors: also isleaf and longnumber of the rows that keep them. */
    boolean commit() {
        if (!errors.isEmpty()) {
            return false;
        }
        for (Map<String, Object> row : rows) {
            if (row.containsKey("isleaf")) {
                update(row, "isleaf", rows.stream().noneMatch(r -> DataStore.same(r.get("parent"), row.get("id"))));
            }
            if (row.containsKey("longnumber")) {
                update(row, "longnumber", longNumber(row));
            }
        }
        changed.forEach(row -> DataStore.save(dim.getString("membermodel"), row));
        return true;
    }

    String message() {
        return String.join(" ", errors);
    }

    /** The answer of the entity and account services. */
    Map<String, Object> answer() {
        return map("success", commit(), "errorMsg", message());
    }

    private void update(Map<String, Object> row, String field, Object value) {
        if (!value.equals(row.get(field))) {
            row.put(field, value);
            changed(row);
        }
    }

    String longNumber(Map<String, Object> row) {
        Map<String, Object> parent = rows.stream().filter(r -> DataStore.same(r.get("id"), row.get("parent"))).findFirst().orElse(null);
        return parent == null ? (String) row.get("number") : longNumber(parent) + "!" + row.get("number");
    }

    static long userOr(Object applicantId) {
        return applicantId == null ? RequestContext.get().getCurrUserId() : ((Number) applicantId).longValue();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A name in the default language, null without text. */
    static Map<String, Object> text(Object text) {
        return text == null ? null : map("zh_CN", text);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
