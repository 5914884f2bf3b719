/*
 * Stand-in for the application's AI data query service, not the application's code: the models,
 * and values of the OLAP fact table bcm_olapfact of the model's cube. The value of a cell is the
 * sum of the facts at or below its member of each given dimension; dimensions left out are not
 * filtered. Parameters: modelNum, members ({dimension: member}, or lists of members to query).
 */
package kd.fi.bcm.api.report;

import static kd.fi.bcm.api.report.CmAiStore.map;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.enums.FacTabFieldDefEnum;

public class CmAiDataQueryService {

    private static final String MONEY = FacTabFieldDefEnum.FIELD_MONEY.getField();

    public List<Map<String, Object>> queryModelList(Map<String, Object> params) {
        return QueryServiceHelper.query("bcm_model", "id, number, shownumber, name", null, "id").stream()
                .map(m -> map("id", m.getLong("id"), "number", m.getString("number"),
                        "showNumber", m.getString("shownumber"), "name", m.getString("name")))
                .collect(Collectors.toList());
    }

    /** One answer {members, value} per combination of the given members, in the given order. */
    public List<Map<String, Object>> doQueryAndTrace(Map<String, Object> params) {
        DynamicObject model = CmAiStore.model(params);
        List<Map<String, String>> cells = List.of(new LinkedHashMap<>());
        for (Map.Entry<?, ?> dim : members(params).entrySet()) {
            List<?> numbers = dim.getValue() instanceof List ? (List<?>) dim.getValue() : List.of(dim.getValue());
            List<Map<String, String>> next = new ArrayList<>();
            for (Map<String, String> cell : cells) {
                for (Object number : numbers) {
                    Map<String, String> more = new LinkedHashMap<>(cell);
                    more.put(String.valueOf(dim.getKey()), String.valueOf(number));
                    next.add(more);
                }
            }
            cells = next;
        }
        return cells.stream().map(c -> map("members", c, "value", sum(facts(model, c)))).collect(Collectors.toList());
    }

    /** The cell's value, and as details the cells of its members' children that hold facts. */
    public Map<String, Object> traceDataDetail(Map<String, Object> params) {
        DynamicObject model = CmAiStore.model(params);
        Map<String, String> cell = new LinkedHashMap<>();
        members(params).forEach((dim, number) -> cell.put(String.valueOf(dim), String.valueOf(number)));
        BigDecimal value = sum(facts(model, cell));
        List<Map<String, Object>> details = new ArrayList<>();
        cell.forEach((dim, number) -> {
            for (IDNumberTreeNode child : CmAiStore.children(model, dim, CmAiStore.member(model, dim, number))) {
                Map<String, String> sub = new LinkedHashMap<>(cell);
                sub.put(dim, child.getNumber());
                List<BigDecimal> facts = facts(model, sub);
                if (!facts.isEmpty()) {
                    details.add(map("dimension", dim, "number", child.getNumber(), "name", child.getName(), "value", sum(facts)));
                }
            }
        });
        return map("members", cell, "value", value, "details", details);
    }

    private static Map<?, ?> members(Map<String, Object> params) {
        Object members = params.get("members");
        if (!(members instanceof Map) || ((Map<?, ?>) members).isEmpty()) {
            throw new IllegalArgumentException("members is required.");
        }
        return (Map<?, ?>) members;
    }

    private static List<BigDecimal> facts(DynamicObject model, Map<String, String> cell) {
        QFilter filter = new QFilter("cube", "=", model.getString("number"));
        cell.forEach((dim, number) -> filter.and(dim, "in", atOrBelow(model, dim, CmAiStore.member(model, dim, number))));
        return QueryServiceHelper.query("bcm_olapfact", MONEY, filter.toArray()).stream()
                .map(f -> f.getBigDecimal(MONEY)).collect(Collectors.toList());
    }

    private static Set<String> atOrBelow(DynamicObject model, String dim, IDNumberTreeNode top) {
        Set<String> numbers = new HashSet<>();
        Deque<IDNumberTreeNode> todo = new ArrayDeque<>(List.of(top));
        while (!todo.isEmpty()) {
            IDNumberTreeNode node = todo.pop();
            numbers.add(node.getNumber());
            todo.addAll(CmAiStore.children(model, dim, node));
        }
        return numbers;
    }

    private static BigDecimal sum(List<BigDecimal> values) {
        return values.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
