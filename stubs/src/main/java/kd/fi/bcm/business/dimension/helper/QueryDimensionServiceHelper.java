/*
 * Stand-in for the application's dimension query service, not the application's code: the
 * members of a dimension from the member cache, for Entity those of the org view.
 */
package kd.fi.bcm.business.dimension.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.dimension.api.QueryMemberDTO;
import kd.fi.bcm.business.dimension.util.EntityVersioningUtil;
import kd.fi.bcm.business.model.FilterOrgStructParam;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;

public class QueryDimensionServiceHelper {

    /**
     * The members by id in stored order. Permission type R or W keeps those the user may read or
     * write; for Entity, checkEffective keeps the orgs effective in the scenario, year and period.
     */
    public static Map<Long, IDNumberTreeNode> queryMemberTree(QueryMemberDTO dto) {
        long modelId = MemberReader.findModelIdByNum(dto.getModelNum());
        long dimId = MemberReader.getDimensionIdByNum(modelId, dto.getDimNum());
        boolean isOrg = "Entity".equals(dto.getDimNum());
        String perm = dto.getPermType();
        boolean checkPerm = "R".equals(perm) || "W".equals(perm);
        Set<Long> effective = isOrg && dto.isCheckEffective() ? effectiveOrgs(dto, modelId) : null;
        Map<Long, IDNumberTreeNode> tree = new LinkedHashMap<>();
        for (IDNumberTreeNode node : MemberReader.getMembers(modelId, dto.getDimNum())) {
            if ((!isOrg || dto.getSchemeNum().equals(node.getProperty("cslscheme")))
                    && (effective == null || effective.contains(node.getId()))
                    && (!checkPerm || PermissionServiceImpl.getInstance(modelId).hasPerm(dimId, node.getId(), perm))) {
                tree.put(node.getId(), node);
            }
        }
        return tree;
    }

    private static Set<Long> effectiveOrgs(QueryMemberDTO dto, long modelId) {
        String modelNum = dto.getModelNum();
        List<DynamicObject> orgs = new ArrayList<>(Arrays.asList(BusinessDataServiceHelper.load("bcm_entitymembertree",
                "id,number,bizchangerds", new QFilter("model", "=", modelId).toArray())));
        EntityVersioningUtil.filterOrgsByMergeStruct(new FilterOrgStructParam(modelId,
                MemberReader.findScenaMemberByNum(modelNum, dto.getScenarioNum()).getId(),
                MemberReader.findFyMemberByNum(modelNum, dto.getYearNum()).getId(),
                MemberReader.findPeriodMemberByNum(modelNum, dto.getPeriodNum()).getId()), orgs);
        return orgs.stream().map(org -> org.getLong("id")).collect(Collectors.toSet());
    }
}
