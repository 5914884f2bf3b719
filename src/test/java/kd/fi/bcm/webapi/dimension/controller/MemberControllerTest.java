/*
 * Creates and updates members through the member endpoints and reads them back with
 * dimension/queryMemberList, rendered as number:name<parentNumber. The store is reloaded before
 * and after every test, so each test starts from the same org and account trees and leaves no
 * writes behind. The cases cover orgs, accounts, custom and intercompany members, and batches that
 * are rejected whole when any item is bad.
 */
package kd.fi.bcm.webapi.dimension.controller;

import static kd.fi.bcm.webapi.dimension.controller.DimensionControllerTest.assertFail;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class MemberControllerTest {

    /**
     * The slots are view, number, name, parent, currency and business-change type; aggoprt and the
     * effect date are fixed.
     */
    private static final String ORG = "{\"schemeNum\":\"%s\",\"number\":\"%s\",\"name\":\"%s\",\"parentNum\":\"%s\",\"aggoprt\":\"1\","
            + "\"currency\":\"%s\",\"effectDate\":\"2025-01-01\",\"changeType\":\"%s\"}";

    /**
     * A valid item in DefaultScheme with currency CNY and change type BD002, named after its
     * number plus 公司.
     */
    private static String org(String number, String parent) {
        return String.format(ORG, "DefaultScheme", number, number + "公司", parent, "CNY", "BD002");
    }

    /**
     * Item JSON objects are joined with commas into the array, so passing no items sends an empty
     * array.
     */
    private static JsonNode post(String path, String modelKey, String itemsKey, String... items) {
        return Api.post("member/" + path, "{\"" + modelKey + "\":\"TEST01\",\"" + itemsKey + "\":[" + String.join(",", items) + "]}");
    }

    /** The members as "number:name<parentNumber ...". */
    private static String members(String dim, String scheme) {
        // An empty schemeNum is sent for dimensions that have no views.
        JsonNode data = Api.post("dimension/queryMemberList", "{\"modelShowNumber\":\"TEST01\",\"dimNum\":\"" + dim
                + "\",\"schemeNum\":\"" + scheme + "\",\"permType\":\"A\"}").get("data");
        // Ids are mapped to numbers first so each parentId can be printed as a number. The root's
        // parent id is not in the map, so it prints as null.
        Map<Long, String> numbers = new HashMap<>();
        data.forEach(m -> numbers.put(m.get("id").asLong(), m.get("number").asText()));
        StringBuilder sb = new StringBuilder();
        data.forEach(m -> sb.append(' ').append(m.get("number").asText()).append(':').append(m.get("name").asText())
                .append('<').append(numbers.get(m.get("parentId").asLong())));
        return sb.toString().trim();
    }

    @BeforeEach
    @AfterEach
    void reload() {
        Api.reloadStore();
    }

    @Test
    void createsOrgsUnderTheirParentsOnce() {
        // GB006 names GB005, created in the same call, as its parent, so a batch can build on its
        // own earlier items.
        JsonNode reply = post("createEntity", "modelShowNum", "entityItems", org("GB005", "GB001"), org("GB006", "GB005"));
        assertEquals("true ", reply.get("status").asText() + " " + reply.get("data").asText());
        assertTrue(members("Entity", "DefaultScheme").endsWith("GB004:华南公司<GB001 GB005:GB005公司<GB001 GB006:GB006公司<GB005"));
        // Repeating the batch reports every duplicate number in one 002 message, separated by
        // spaces.
        assertFail("002", "组织编码“GB005”已存在。 组织编码“GB006”已存在。",
                post("createEntity", "modelShowNum", "entityItems", org("GB005", "GB001"), org("GB006", "GB005")));
        assertFail("001", "entityItems is empty", post("createEntity", "modelShowNum", "entityItems"));
        assertFail("001", "modelShowNum is error", Api.post("member/createEntity", "{\"modelShowNum\":\"X\",\"entityItems\":[{}]}"));
    }

    @Test
    void aBatchWithAnUnknownViewParentCurrencyOrChangeTypeWritesNothing() {
        // All four faults of the second item are reported together, and the valid GB005 next to
        // them is not written either.
        assertFail("002", "组织视图“Nope”不存在。 上级组织“GBX”不存在。 币种“EUR”不存在。 业务变更类型“BDX”不存在。",
                post("createEntity", "modelShowNum", "entityItems", org("GB005", "GB001"),
                        String.format(ORG, "Nope", "GB007", "x", "GBX", "EUR", "BDX")));
        assertTrue(members("Entity", "DefaultScheme").endsWith("GB004:华南公司<GB001"));
    }

    @Test
    void updatesTheNameAndParentOfAnOrg() {
        String item = "{\"schemeNum\":\"DefaultScheme\",\"number\":\"%s\",\"name\":\"华东新公司\",\"parentNum\":\"Entity\"}";
        assertEquals(true, post("updateEntity", "modelShowNum", "entityItems", String.format(item, "GB002")).get("status").asBoolean());
        assertTrue(members("Entity", "DefaultScheme").contains("GB002:华东新公司<Entity"));
        JsonNode org = Api.post("dimension/getOrgInfo", "{\"modelNum\":\"CM001\",\"sceneNum\":\"MRpt\",\"schemeNum\":\"DefaultScheme\"}")
                .get("data").get(2);
        // Moving GB002 to the root changes its longNumber to Entity!GB002, while simpleName stays
        // 华东 even though the name changed.
        assertEquals("Entity!GB002 华东", org.get("longNumber").asText() + " " + org.get("simpleName").asText());
        assertFail("002", "组织“GB099”不存在。", post("updateEntity", "modelShowNum", "entityItems", String.format(item, "GB099")));
        // Placing GB001 under its own descendant GB003 is refused.
        assertFail("002", "上级组织“GB003”是该组织或其下级。", post("updateEntity", "modelShowNum", "entityItems",
                String.format(item, "GB001").replace("Entity", "GB003")));
    }

    @Test
    void createsAccountsUnderTheirParent() {
        String item = "{\"number\":\"%s\",\"name\":\"银行存款\",\"parentNum\":\"%s\",\"drcrdirect\":\"1\",\"accounttype\":\"1\"}";
        assertEquals(true, post("createAccount", "modelShowNum", "accountItems", String.format(item, "1002", "BS"),
                String.format(item, "100201", "1002")).get("status").asBoolean());
        // New accounts are appended after the existing ones, with 100201 under the 1002 created
        // just before it.
        assertTrue(members("Account", "").endsWith("6401:营业成本<PL 1002:银行存款<BS 100201:银行存款<1002"));
        assertFail("002", "上级科目“NOPE”不存在。", post("createAccount", "modelShowNum", "accountItems", String.format(item, "1003", "NOPE")));
    }

    @Test
    void createsCustomAndIntercompanyMembers() {
        String body = "{\"modelShowNumber\":\"TEST01\",\"dimNumber\":\"%s\",\"parentMemberNumber\":\"%s\",\"members\":%s}";
        String ab = "{\"A\":\"A组织\",\"B\":\"B组织\"}";
        // The members map pairs new numbers with names, and each is created under the parent
        // member given by number.
        assertEquals(true, Api.post("member/createCustomOrIC", String.format(body, "C1", "C1Product", ab)).get("status").asBoolean());
        assertTrue(members("C1", "").endsWith("C1Product:产品<C1 A:A组织<C1Product B:B组织<C1Product"));
        assertEquals(true, Api.post("member/createCustomOrIC", String.format(body, "InternalCompany", "ICEntity", ab)).get("status").asBoolean());
        assertTrue(members("InternalCompany", "").endsWith("ICEntity:往来组织合计<InternalCompany A:A组织<ICEntity B:B组织<ICEntity"));
        assertFail("002", "上级成员“NOPE”不存在。", Api.post("member/createCustomOrIC", String.format(body, "C1", "NOPE", "{\"C\":\"C\"}")));
        // Only custom dimensions and InternalCompany are accepted: Account is refused with 002,
        // and an empty members map with 001.
        assertFail("002", "维度“Account”不是自定义维度或往来组织。", Api.post("member/createCustomOrIC", String.format(body, "Account", "BS", ab)));
        assertFail("001", "members is empty", Api.post("member/createCustomOrIC", String.format(body, "C1", "C1", "{}")));
    }
}
