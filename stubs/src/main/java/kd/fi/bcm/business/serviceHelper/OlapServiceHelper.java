/*
 * Stand-in for the application's OLAP service, not the application's code: checks each cell
 * against the cube's dimensions and member rows and writes the good ones into the fact table
 * bcm_olapfact (one column per dimension holding the member number, one per measure).
 */
package kd.fi.bcm.business.serviceHelper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.olap.common.CellSet;
import kd.bos.olap.dataSources.SaveCommandInfo;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.olap.verify.VerifyResult;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;

public class OlapServiceHelper {

    private static final String FACT = "bcm_olapfact";

    /** Saves the good cells (a cell of the same members is replaced) and answers the rejected ones; the flags are unused. */
    public static VerifyResult saveData(SaveCommandInfo info, CellSet cellSet, String cubeNumber,
                                        boolean b1, boolean b2, boolean b3) {
        List<String> cubeDims = QueryServiceHelper.query("bcm_dimension", "number",
                        new QFilter("model", "=", MemberReader.findModelIdByNum(cubeNumber)).toArray())
                .stream().map(d -> d.getString("number")).collect(Collectors.toList());
        List<String> cellDims = Arrays.asList(cellSet.getDimensions());
        VerifyResult result = new VerifyResult();
        for (Object[] cell : cellSet.getCells()) {
            String[] members = (String[]) cell[0];
            Map<String, Object> key = new LinkedHashMap<>();
            for (String dim : cubeDims) {
                int i = cellDims.indexOf(dim);
                key.put(dim, i < 0 ? null : members[i]);
            }
            BigDecimal value = DataStore.toDecimal(cell[2]);
            String reason = value == null ? "值" + cell[2] + "不是数字" : check(cubeNumber, key);
            if (reason != null) {
                result.add(Arrays.toString(members), reason);
            } else {
                write(info, cubeNumber, key, (String) cell[1], value);
            }
        }
        return result;
    }

    private static String check(String cubeNumber, Map<String, Object> key) {
        for (Map.Entry<String, Object> e : key.entrySet()) {
            if (e.getValue() == null || e.getValue().toString().isEmpty()) {
                return "缺少维度" + e.getKey() + "的成员";
            }
            if (MemberReader.findMemberByNumber(cubeNumber, e.getKey(), e.getValue().toString()) == IDNumberTreeNode.NotFoundTreeNode) {
                return "维度" + e.getKey() + "中没有成员" + e.getValue();
            }
        }
        return null;
    }

    private static void write(SaveCommandInfo info, String cubeNumber, Map<String, Object> key, String measure, BigDecimal value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cube", cubeNumber);
        row.putAll(key);
        for (Map<String, Object> stored : DataStore.rows(FACT)) {
            if (row.entrySet().stream().allMatch(e -> DataStore.same(stored.get(e.getKey()), e.getValue()))) {
                row = new LinkedHashMap<>(stored);
                break;
            }
        }
        for (String m : info.getMeasures()) {
            if (info.getFixedValues().containsKey(m)) {
                row.put(m, info.getFixedValues().get(m));
            }
        }
        row.put(measure, value);
        DataStore.save(FACT, row);
    }
}
