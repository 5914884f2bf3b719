/*
 * Stand-in for the application's org member service, not the application's code: creates and
 * updates org members (bcm_entitymembertree) of an org view from the JSON of the API's item lists.
 * An update leaves a field that the item does not give as it is.
 */
package kd.fi.bcm.business.dimension.mservice;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.JSONUtils;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;

public class EntityMemberMsService {

    @SuppressWarnings("unchecked")
    public Map<String, Object> batchCreateEntity(String modelNumber, String itemsJson) throws IOException {
        MemberRows orgs = new MemberRows(modelNumber, "Entity");
        for (Map<String, Object> item : (List<Map<String, Object>>) JSONUtils.cast(itemsJson, List.class)) {
            Object scheme = scheme(orgs, item.get("schemeNum"));
            Map<String, Object> parent = orgs.find(item.get("parentNum"), scheme);
            IDNumberTreeNode currency = MemberReader.findCurrencyMemberByNum(modelNumber, (String) item.get("currency"));
            boolean ok = orgs.check(orgs.find(item.get("number"), null) == null, "组织编码“%s”已存在。", item.get("number"))
                    & orgs.check(parent != null, "上级组织“%s”不存在。", item.get("parentNum"))
                    & orgs.check(currency != IDNumberTreeNode.NotFoundTreeNode, "币种“%s”不存在。", item.get("currency"))
                    & orgs.check(QueryServiceHelper.exists("bcm_invchangetype", new QFilter("model", "=", orgs.modelId)
                    .and("number", "=", item.get("changeType")).toArray()), "业务变更类型“%s”不存在。", item.get("changeType"));
            if (ok && scheme != null) {
                Map<String, Object> org = orgs.add(item.get("number"), item.get("name"), parent);
                long user = MemberRows.userOr(item.get("applicantId"));
                String now = MemberRows.now();
                org.putAll(MemberRows.map("aggoprt", item.get("aggoprt"), "cslscheme", scheme,
                        "simplename", MemberRows.text(item.get("simpleName")), "longnumber", null,
                        "currency", currency.getId(), "isleaf", true, "enable", true, "status", "C", "masterid", org.get("id"),
                        "isindependentorg", item.get("independentOrg"), "isinnerorg", item.get("innerOrg"),
                        "isouterorg", item.get("outerOrg"), "isclearorg", item.get("clearOrg"), "description", item.get("description"),
                        "creator", user, "createtime", now, "modifier", user, "modifytime", now,
                        "bizchangerds", List.of(MemberRows.map("changetype", item.get("changeType"),
                                "bizeffdate", item.get("effectDate"), "bizmodifier", user, "bizmodifytime", now))));
            }
        }
        return orgs.answer();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> batchUpdateEntity(String modelNumber, String itemsJson) throws IOException {
        MemberRows orgs = new MemberRows(modelNumber, "Entity");
        for (Map<String, Object> item : (List<Map<String, Object>>) JSONUtils.cast(itemsJson, List.class)) {
            Object scheme = scheme(orgs, item.get("schemeNum"));
            Map<String, Object> org = orgs.find(item.get("number"), scheme);
            Map<String, Object> parent = orgs.find(item.get("parentNum"), scheme);
            if (orgs.check(org != null, "组织“%s”不存在。", item.get("number"))
                    & orgs.check(parent != null, "上级组织“%s”不存在。", item.get("parentNum"))
                    && orgs.check(!("!" + orgs.longNumber(parent) + "!").contains("!" + item.get("number") + "!"),
                    "上级组织“%s”是该组织或其下级。", item.get("parentNum")) && scheme != null) {
                MemberRows.map("name", MemberRows.text(item.get("name")), "simplename", MemberRows.text(item.get("simpleName")),
                        "parent", parent.get("id"), "description", item.get("description"),
                        "modifier", MemberRows.userOr(item.get("applicantId")), "modifytime", MemberRows.now())
                        .forEach((field, value) -> org.put(field, value == null ? org.get(field) : value));
                orgs.changed(org);
            }
        }
        return orgs.answer();
    }

    /** The id of the model's org view of that number; null and an error when there is none. */
    private static Object scheme(MemberRows orgs, Object schemeNum) {
        Object id = QueryServiceHelper.query("bcm_cslscheme", "id", new QFilter("model", "=", orgs.modelId)
                .and("dimension", "=", orgs.dim.get("id")).and("number", "=", schemeNum).toArray())
                .stream().map(s -> s.get("id")).findFirst().orElse(null);
        orgs.check(id != null, "组织视图“%s”不存在。", schemeNum);
        return id;
    }
}
