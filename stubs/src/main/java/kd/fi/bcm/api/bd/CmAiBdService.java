/*
 * Stand-in for the application's AI base data service, not the application's code: the members
 * of a dimension of a model (number, name, parent number) from the member cache. Parameters:
 * modelNum (show number or number), dimNum. A missing or unknown value throws IllegalArgumentException.
 */
package kd.fi.bcm.api.bd;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;

public class CmAiBdService {

    public Map<String, Object> queryDimensionMembers(Map<String, Object> params) {
        String modelNum = text(params, "modelNum");
        String dimNum = text(params, "dimNum");
        long modelId = MemberReader.findModelIdByShowNum(modelNum);
        modelId = modelId == 0L ? MemberReader.findModelIdByNum(modelNum) : modelId;
        if (modelId == 0L) {
            throw new IllegalArgumentException("Unknown model: " + modelNum);
        }
        if (MemberReader.getDimensionIdByNum(modelId, dimNum) == 0L) {
            throw new IllegalArgumentException("Unknown dimension: " + dimNum);
        }
        List<IDNumberTreeNode> nodes = MemberReader.getMembers(modelId, dimNum);
        Map<Long, String> numbers = nodes.stream().collect(Collectors.toMap(IDNumberTreeNode::getId, IDNumberTreeNode::getNumber));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("modelNum", modelNum);
        answer.put("dimNum", dimNum);
        answer.put("members", nodes.stream().map(n -> {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("number", n.getNumber());
            member.put("name", n.getName());
            member.put("parent", numbers.get(n.getParentId()));
            return member;
        }).collect(Collectors.toList()));
        return answer;
    }

    private static String text(Map<String, Object> params, String key) {
        Object value = params == null ? null : params.get(key);
        if (value == null || value.toString().trim().isEmpty()) {
            throw new IllegalArgumentException(key + " is required.");
        }
        return value.toString().trim();
    }
}
