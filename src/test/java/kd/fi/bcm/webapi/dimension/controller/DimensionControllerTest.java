/*
 * Covers the dimension endpoints: the dimension list, the org views a caller may use, the members
 * of a view or dimension, and org details with their change records, both in full and by period.
 * The helpers flatten reply elements into space-separated entries with colon-joined fields, so one
 * string assertion checks both order and content. assertFail is also used by MemberControllerTest.
 */
package kd.fi.bcm.webapi.dimension.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class DimensionControllerTest {

    /**
     * The first slot takes permType; the second takes optional comma-led fields such as the
     * checkEffective filter.
     */
    private static final String MEMBERS = "{\"modelShowNumber\":\"TEST01\",\"dimNum\":\"Entity\",\"schemeNum\":\"DefaultScheme\",\"permType\":\"%s\"%s}";
    private static final String BY_PERIOD = "{\"modelNum\":\"CM001\",\"sceneNum\":\"MRpt\",\"schemeNum\":\"DefaultScheme\",\"year\":\"FY2025\",\"period\":\"%s\"}";

    /** The given fields of every data element: "a:b a:b ...". */
    static String all(JsonNode reply, String... fields) {
        return list(reply.get("data"), fields);
    }

    /**
     * Each element starts with a space and each later field with a colon, and trim drops the
     * leading space. A JSON null field appears as the text null.
     */
    static String list(JsonNode elements, String... fields) {
        StringBuilder sb = new StringBuilder();
        elements.forEach(e -> {
            for (int i = 0; i < fields.length; i++) {
                sb.append(i == 0 ? " " : ":").append(e.get(fields[i]).asText());
            }
        });
        return sb.toString().trim();
    }

    static void assertFail(String code, String message, JsonNode reply) {
        assertEquals(code + " " + message, reply.get("errorCode").asText() + " " + reply.get("message").asText());
    }

    @Test
    void listsTheDimensionsInOrder() {
        JsonNode reply = Api.post("dimension/queryDimensionList", "{\"modelShowNumber\":\"TEST01\"}");
        assertEquals("Entity Account Scenario Year Period Currency Process AuditTrail InternalCompany MultiGAAP ChangeType "
                + "DataSort MyCompany C1", all(reply, "number"));
        // Index 13 is C1, the last of the fourteen dimensions above.
        JsonNode c1 = reply.get("data").get(13);
        assertEquals("2014 自定义1 0 Custom 1", c1.get("dimensionId").asText() + " " + c1.get("name").asText() + " "
                + c1.get("isSysDim").asText() + " " + c1.get("nameMap").get("en_US").asText());
        // An unknown model gives 002; a missing one gives 001.
        assertFail("002", "modelShowNumber is invalid.", Api.post("dimension/queryDimensionList", "{\"modelShowNumber\":\"X\"}"));
        assertFail("001", "modelShowNumber is required.", Api.post("dimension/queryDimensionList", "{}"));
    }

    @Test
    void listsTheEnabledOrgViewsTheCallerMayUse() {
        String body = "{\"modelShowNumber\":\"TEST01\",\"dimNum\":\"Entity\",\"checkPerm\":\"1\"}";
        assertEquals("4001:DefaultScheme:默认视图 4003:MgmtScheme:管理视图", all(Api.post("dimension/querySchemaList", body), "id", "number", "name"));
        // User 2 gets only DefaultScheme.
        assertEquals("DefaultScheme", all(Api.post("dimension/querySchemaList", body, 2), "number"));
        assertFail("001", "dimNum is invalid.", Api.post("dimension/querySchemaList", body.replace("Entity", "Nope")));
    }

    @Test
    void listsTheMembersOfTheViewOrDimension() {
        // Permission A lists the whole view, with the root Entity at parentId 0. GB004 has id
        // 10001 but still sits under GB001's id 3002.
        assertEquals("3001:Entity:0 3002:GB001:3001 3003:GB002:3002 3004:GB003:3002 10001:GB004:3002",
                all(Api.post("dimension/queryMemberList", String.format(MEMBERS, "A", "")), "id", "number", "parentId"));
        // Account is listed without schemeNum, while Entity without one is rejected below.
        assertEquals("Account BS 1001 1122 112201 112202 PL 6001 6401", all(Api.post("dimension/queryMemberList",
                "{\"modelShowNumber\":\"TEST01\",\"dimNum\":\"Account\",\"permType\":\"A\"}"), "number"));
        assertFail("001", "schemeNum is required.", Api.post("dimension/queryMemberList",
                "{\"modelShowNumber\":\"TEST01\",\"dimNum\":\"Entity\",\"permType\":\"A\"}"));
    }

    @Test
    void permTypeAndCheckEffectiveNarrowTheOrgs() {
        // For user 2, R gives GB001 and GB002 and W gives only GB002; the root is not included in
        // either.
        assertEquals("GB001 GB002", all(Api.post("dimension/queryMemberList", String.format(MEMBERS, "R", ""), 2), "number"));
        assertEquals("GB002", all(Api.post("dimension/queryMemberList", String.format(MEMBERS, "W", ""), 2), "number"));
        String effective = ",\"checkEffective\":\"1\",\"scenarioNum\":\"MRpt\",\"yearNum\":\"FY2025\",\"periodNum\":\"%s\"";
        // checkEffective with M_M01 drops GB004, which getOrgInfoByPeriod also leaves out of
        // M_M01.
        assertEquals("Entity GB001 GB002 GB003", all(Api.post("dimension/queryMemberList",
                String.format(MEMBERS, "A", String.format(effective, "M_M01"))), "number"));
        assertEquals("GB002", all(Api.post("dimension/queryMemberList",
                String.format(MEMBERS, "W", String.format(effective, "M_M02")), 2), "number"));
        assertFail("001", "periodNum is invalid.", Api.post("dimension/queryMemberList",
                String.format(MEMBERS, "A", String.format(effective, "M_M13"))));
    }

    @Test
    void answersTheOrgsOfTheViewWithTheirRecords() {
        String body = "{\"modelNum\":\"CM001\",\"sceneNum\":\"MRpt\",\"schemeNum\":\"%s\"%s}";
        JsonNode reply = Api.post("dimension/getOrgInfo", String.format(body, "DefaultScheme", ""));
        // A null parentNumber prints as "null" and is blanked, so the root shows as "Entity:".
        assertEquals("Entity: GB001:Entity GB002:GB001 GB003:GB001 GB004:GB001", all(reply, "number", "parentNumber").replace("null", ""));
        JsonNode gb002 = reply.get("data").get(2);
        assertEquals("CNY 1 1", gb002.get("currencyCode").asText() + " " + gb002.get("isLeaf").asText() + " " + gb002.get("isIndependentOrg").asText());
        // The earlier business-change record has an expiry; the later one has none, so its field
        // is empty.
        assertEquals("BD001:2024-01-01:2025-03-01:1 BD003:2025-03-01::1", list(gb002.get("bizChangeRecords"),
                "changeType", "effDate", "expDate", "modifier"));
        // The former name has an expiry date; the current name 华东公司 has none.
        assertEquals("华东分公司:2025-01-01 华东公司:", list(gb002.get("nameChangeRecords"), "name", "expDate"));
        assertEquals("GB001:FY2024:M_M01:1", list(gb002.get("consolidations"), "parentNumber", "yearNumber", "periodNumber", "isMerge"));

        // modifyTime narrows the list to orgs changed since that time, here GB003 and GB004.
        JsonNode changed = Api.post("dimension/getOrgInfo", String.format(body, "DefaultScheme", ",\"modifyTime\":\"2025-01-01 00:00:00\""));
        assertEquals("GB003 GB004", all(changed, "number"));
        assertFail("001", "schemeNum is invalid.", Api.post("dimension/getOrgInfo", String.format(body, "Nope", "")));
        // OldScheme fails with code 002, not the 001 given to an unknown view.
        assertEquals("002", Api.post("dimension/getOrgInfo", String.format(body, "OldScheme", "")).get("errorCode").asText());
    }

    @Test
    void answersTheOrgsEffectiveInThePeriod() {
        // In M_M01 every org is merged under business record BD001.
        assertEquals("Entity:1: GB001:1:BD001 GB002:1:BD001 GB003:1:BD001", all(Api.post("dimension/getOrgInfoByPeriod",
                String.format(BY_PERIOD, "M_M01")), "number", "isMerge", "bizRecordNumber").replace("null", ""));
        JsonNode march = Api.post("dimension/getOrgInfoByPeriod", String.format(BY_PERIOD, "M_M03"));
        // In M_M03, GB002 shows 股比变更, GB003 is not merged, and GB004 appears as 新设. The replace
        // calls strip null names and the 系统上线初始化新增 record name.
        assertEquals("Entity:1 GB001:1 GB002:1:股比变更 GB003:0 GB004:1:新设", all(march, "number", "isMerge", "bizRecordName")
                .replace(":null", "").replace(":系统上线初始化新增", ""));
        assertFail("001", "period is invalid.", Api.post("dimension/getOrgInfoByPeriod", String.format(BY_PERIOD, "M_M13")));
    }
}
