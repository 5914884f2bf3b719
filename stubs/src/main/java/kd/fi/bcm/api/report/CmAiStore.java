/*
 * Helper of the AI query service stand-ins, not the application's code: the parameters, the model
 * and its members, read from the store. A missing or unknown value throws IllegalArgumentException.
 */
package kd.fi.bcm.api.report;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;

final class CmAiStore {

    private CmAiStore() {
    }

    static String text(Map<String, Object> params, String key) {
        Object value = params == null ? null : params.get(key);
        if (value == null || value.toString().trim().isEmpty()) {
            throw new IllegalArgumentException(key + " is required.");
        }
        return value.toString().trim();
    }

    /** The model named by modelNum (its show number or number): id, number, shownumber, name. */
    static DynamicObject model(Map<String, Object> params) {
        String number = text(params, "modelNum");
        DynamicObject model = QueryServiceHelper.queryOne("bcm_model", "id, number, shownumber, name",
                new QFilter("shownumber", "=", number).or("number", "=", number).toArray());
        if (model == null) {
            throw new IllegalArgumentException("Unknown model: " + number);
        }
        return model;
    }

    static IDNumberTreeNode member(DynamicObject model, String dim, String number) {
        IDNumberTreeNode node = MemberReader.findMemberByNumber(model.getString("number"), dim, number);
        if (node == IDNumberTreeNode.NotFoundTreeNode) {
            throw new IllegalArgumentException("Unknown member " + number + " of dimension " + dim);
        }
        return node;
    }

    static List<IDNumberTreeNode> children(DynamicObject model, String dim, IDNumberTreeNode parent) {
        return MemberReader.getMembers(model.getLong("id"), dim).stream()
                .filter(m -> parent.getId().equals(m.getParentId())).collect(Collectors.toList());
    }

    /** An ordered map of the given keys and values. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
