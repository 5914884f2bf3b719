/*
 * Stand-in for the application's AI template service, not the application's code: the templates
 * of a model and their layouts, read from bcm_templateentity (fields rowdim, rowmembers, coldim,
 * colmembers, fixedmembers, floatmember; see CTMOTService). The rows of a layout end with the
 * children of its floating member. Parameters: modelNum, templateNum, members (member numbers).
 */
package kd.fi.bcm.api.report;

import static kd.fi.bcm.api.report.CmAiStore.map;
import static kd.fi.bcm.api.report.CmAiStore.member;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;

public class CmAiTemplateService {

    public Map<String, Object> queryTemplates(Map<String, Object> params) {
        DynamicObject model = CmAiStore.model(params);
        List<Map<String, Object>> templates = QueryServiceHelper.query("bcm_templateentity", "id, number, name",
                        new QFilter("model", "=", model.getLong("id")).toArray(), "number").stream()
                .map(t -> map("id", t.getLong("id"), "number", t.getString("number"), "name", t.getString("name")))
                .collect(Collectors.toList());
        return map("modelNum", model.getString("shownumber"), "modelName", model.getString("name"), "templates", templates);
    }

    /** The row and column dimensions with their members (number, name), and the fixed members. */
    public Map<String, Object> buildTemplateDataMap(Map<String, Object> params) {
        DynamicObject model = CmAiStore.model(params);
        DynamicObject t = template(params, model);
        List<Map<String, Object>> fixed = new ArrayList<>();
        for (DynamicObject f : t.getDynamicObjectCollection("fixedmembers")) {
            IDNumberTreeNode m = member(model, f.getString("dimension"), f.getString("number"));
            fixed.add(map("dimension", f.getString("dimension"), "number", m.getNumber(), "name", m.getName()));
        }
        return map("templateNum", t.getString("number"), "templateName", t.getString("name"),
                "rowDim", axis(model, t, "rowdim"), "colDim", axis(model, t, "coldim"), "fixedMembers", fixed);
    }

    /** Which of the given member numbers the template's layout holds: inTemplate and notInTemplate. */
    public Map<String, List<String>> isMemsInTemplate(Map<String, Object> params) {
        DynamicObject model = CmAiStore.model(params);
        DynamicObject t = template(params, model);
        Object given = params.get("members");
        if (!(given instanceof List) || ((List<?>) given).isEmpty()) {
            throw new IllegalArgumentException("members is required.");
        }
        Set<String> held = new HashSet<>();
        members(model, t, "rowdim").forEach(m -> held.add(m.getNumber()));
        members(model, t, "coldim").forEach(m -> held.add(m.getNumber()));
        t.getDynamicObjectCollection("fixedmembers").forEach(f -> held.add(f.getString("number")));
        Map<Boolean, List<String>> parts = ((List<?>) given).stream().map(String::valueOf)
                .collect(Collectors.partitioningBy(held::contains));
        Map<String, List<String>> answer = new LinkedHashMap<>();
        answer.put("inTemplate", parts.get(true));
        answer.put("notInTemplate", parts.get(false));
        return answer;
    }

    private static DynamicObject template(Map<String, Object> params, DynamicObject model) {
        String number = CmAiStore.text(params, "templateNum");
        DynamicObject t = BusinessDataServiceHelper.loadSingle("bcm_templateentity",
                new QFilter("model", "=", model.getLong("id")).and("number", "=", number).toArray());
        if (t == null) {
            throw new IllegalArgumentException("Unknown template: " + number);
        }
        return t;
    }

    /** An axis ("rowdim" or "coldim") of the layout: its dimension and members; null when the template has no layout. */
    private static Map<String, Object> axis(DynamicObject model, DynamicObject t, String dimField) {
        String dim = t.getString(dimField);
        if (dim == null) {
            return null;
        }
        DynamicObject d = QueryServiceHelper.queryOne("bcm_dimension", "name",
                new QFilter("model", "=", model.getLong("id")).and("number", "=", dim).toArray());
        return map("number", dim, "name", d == null ? null : d.getString("name"), "members", members(model, t, dimField).stream()
                .map(m -> map("number", m.getNumber(), "name", m.getName())).collect(Collectors.toList()));
    }

    private static List<IDNumberTreeNode> members(DynamicObject model, DynamicObject t, String dimField) {
        String dim = t.getString(dimField);
        List<IDNumberTreeNode> members = new ArrayList<>();
        String entry = "rowdim".equals(dimField) ? "rowmembers" : "colmembers";
        t.getDynamicObjectCollection(entry).forEach(m -> members.add(member(model, dim, m.getString("number"))));
        String floating = t.getString("floatmember");
        if ("rowdim".equals(dimField) && StringUtils.isNotEmpty(floating)) {
            members.addAll(CmAiStore.children(model, dim, member(model, dim, floating)));
        }
        return members;
    }
}
