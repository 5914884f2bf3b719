/*
 * Stand-in for the application's member cache, not the application's code. It reads the store
 * on every call: models (bcm_model: number is the cube number, shownumber the show number),
 * their dimensions (bcm_dimension, whose membermodel names the member entity), and the member
 * rows of that entity (model, dimension, number, name, parent, ...). An unknown model gives id 0,
 * an unknown member IDNumberTreeNode.NotFoundTreeNode.
 */
package kd.fi.bcm.common.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.orm.DataStore;

public class MemberReader {

    public static long findModelIdByShowNum(String showNumber) {
        Map<String, Object> model = modelBy("shownumber", showNumber);
        return model == null ? 0L : ((Number) model.get("id")).longValue();
    }

    public static long findModelIdByNum(String modelNumber) {
        Map<String, Object> model = modelBy("number", modelNumber);
        return model == null ? 0L : ((Number) model.get("id")).longValue();
    }

    public static String findModelNumberById(long modelId) {
        Map<String, Object> model = modelBy("id", modelId);
        return model == null ? null : (String) model.get("number");
    }

    public static String findModelNumberByShowNum(String showNumber) {
        Map<String, Object> model = modelBy("shownumber", showNumber);
        return model == null ? null : (String) model.get("number");
    }

    /** The dimension's id in the model, 0 when the model has no such dimension. */
    public static Long getDimensionIdByNum(long modelId, String dimNumber) {
        Map<String, Object> dim = dimension(modelId, dimNumber);
        return dim == null ? 0L : ((Number) dim.get("id")).longValue();
    }

    public static IDNumberTreeNode findMemberByNumber(String modelNumber, String dimNumber, String memberNumber) {
        return findMember(findModelIdByNum(modelNumber), dimNumber, "number", memberNumber);
    }

    public static IDNumberTreeNode findScenaMemberByNum(String modelNumber, String number) {
        return findMemberByNumber(modelNumber, "Scenario", number);
    }

    public static IDNumberTreeNode findFyMemberByNum(String modelNumber, String number) {
        return findMemberByNumber(modelNumber, "Year", number);
    }

    public static IDNumberTreeNode findPeriodMemberByNum(String modelNumber, String number) {
        return findMemberByNumber(modelNumber, "Period", number);
    }

    public static IDNumberTreeNode findEntityMemberByNum(String modelNumber, String number) {
        return findMemberByNumber(modelNumber, "Entity", number);
    }

    public static IDNumberTreeNode findCurrencyMemberByNum(String modelNumber, String number) {
        return findMemberByNumber(modelNumber, "Currency", number);
    }

    public static IDNumberTreeNode findScenaMemberById(long modelId, long id) {
        return findMember(modelId, "Scenario", "id", id);
    }

    public static IDNumberTreeNode findFyMemberById(long modelId, long id) {
        return findMember(modelId, "Year", "id", id);
    }

    public static IDNumberTreeNode findEntityMemberById(long modelId, long id) {
        return findMember(modelId, "Entity", "id", id);
    }

    public static IDNumberTreeNode findPeriodMemberById(long modelId, long id) {
        return findMember(modelId, "Period", "id", id);
    }

    public static IDNumberTreeNode findCurrencyMemberById(String modelNumber, long id) {
        return findMember(findModelIdByNum(modelNumber), "Currency", "id", id);
    }

    /** The members of those ids, in the order of the ids; unknown ids are left out. */
    public static List<IDNumberTreeNode> getSomeNodeByDimNum(String dimNumber, String modelNumber, List<Long> ids) {
        long modelId = findModelIdByNum(modelNumber);
        List<IDNumberTreeNode> nodes = new ArrayList<>();
        for (Long id : ids) {
            IDNumberTreeNode node = findMember(modelId, dimNumber, "id", id);
            if (node != IDNumberTreeNode.NotFoundTreeNode) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** Every member of a dimension of the model, in stored order. */
    public static List<IDNumberTreeNode> getMembers(long modelId, String dimNumber) {
        List<IDNumberTreeNode> nodes = new ArrayList<>();
        Map<String, Object> dim = dimension(modelId, dimNumber);
        if (dim != null) {
            String entity = (String) dim.get("membermodel");
            List<Map<String, Object>> rows = memberRows(entity, dim);
            for (Map<String, Object> row : rows) {
                nodes.add(node(entity, row, rows));
            }
        }
        return nodes;
    }

    private static IDNumberTreeNode findMember(long modelId, String dimNumber, String field, Object value) {
        Map<String, Object> dim = dimension(modelId, dimNumber);
        if (dim == null || value == null) {
            return IDNumberTreeNode.NotFoundTreeNode;
        }
        String entity = (String) dim.get("membermodel");
        List<Map<String, Object>> rows = memberRows(entity, dim);
        for (Map<String, Object> row : rows) {
            if (DataStore.same(row.get(field), value)) {
                return node(entity, row, rows);
            }
        }
        return IDNumberTreeNode.NotFoundTreeNode;
    }

    private static IDNumberTreeNode node(String entity, Map<String, Object> row, List<Map<String, Object>> rows) {
        boolean leaf = rows.stream().noneMatch(r -> DataStore.same(r.get("parent"), row.get("id")));
        return new IDNumberTreeNode(entity, row, leaf);
    }

    private static List<Map<String, Object>> memberRows(String entity, Map<String, Object> dim) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : DataStore.rows(entity)) {
            if (DataStore.same(row.get("model"), dim.get("model")) && DataStore.same(row.get("dimension"), dim.get("id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, Object> dimension(long modelId, String dimNumber) {
        for (Map<String, Object> dim : DataStore.rows("bcm_dimension")) {
            if (DataStore.same(dim.get("model"), modelId) && DataStore.same(dim.get("number"), dimNumber)) {
                return dim;
            }
        }
        return null;
    }

    private static Map<String, Object> modelBy(String field, Object value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> model : DataStore.rows("bcm_model")) {
            if (DataStore.same(model.get(field), value)) {
                return model;
            }
        }
        return null;
    }
}
