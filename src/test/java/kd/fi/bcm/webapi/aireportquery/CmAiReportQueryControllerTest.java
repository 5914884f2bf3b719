/*
 * Exercises the AI report-query endpoints by two routes: the doChatBi dispatcher, which takes a
 * method name and its params, and the direct ai/<method> paths. Most tests assert that both routes
 * return identical data. The cases cover models and templates, report structure, dimension
 * members, aggregated queries, tracing a cell to its children, and the param-error and query-error
 * replies.
 */
package kd.fi.bcm.webapi.aireportquery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class CmAiReportQueryControllerTest {

    /**
     * The method string is inserted without escaping, so tests can pass padded or miscased names.
     */
    private static JsonNode chat(String method, String params) {
        return Api.post("ai/doChatBi", "{\"params\":{\"method\":\"" + method + "\",\"params\":" + params + "}}");
    }

    private static JsonNode direct(String path, String params) {
        return Api.post("ai/" + path, "{\"params\":" + params + "}");
    }

    /**
     * Uses the node's own text when field is null. A missing field makes get return null, and
     * asText then throws a NullPointerException.
     */
    private static List<String> texts(JsonNode nodes, String field) {
        List<String> out = new ArrayList<>();
        nodes.forEach(n -> out.add(field == null ? n.asText() : n.get(field).asText()));
        return out;
    }

    private static String error(JsonNode reply) {
        return reply.get("errorCode").asText() + " " + reply.get("message").asText();
    }

    @Test
    void listsModelsAndTheirTemplates() {
        assertEquals(List.of("TEST01", "TEST02", "TEST03", "TEST04"), texts(chat("queryModelList", "{}").get("data"), "showNumber"));
        // The surrounding spaces show that the dispatcher trims the method name; the test at the
        // end shows that matching is still case-sensitive.
        JsonNode templates = chat(" queryTemplates ", "{\"modelNum\":\"CM001\"}");
        assertEquals(List.of("BS", "IT01", "PL"), texts(templates.get("data").get("templates"), "number"));
        // The direct call with TEST01 returns exactly what the chat call returned for CM001, so
        // both model keys reach the same model.
        assertEquals(templates, direct("queryTemplates", "{\"modelNum\":\"TEST01\"}"));
    }

    @Test
    void structureEndsTheRowsWithTheFloatingChildren() {
        String bs = "{\"modelNum\":\"TEST01\",\"templateNum\":\"BS\"}";
        JsonNode data = direct("queryReportStructure", bs).get("data");
        assertEquals(List.of("1001", "112201", "112202"), texts(data.get("rowDim").get("members"), "number"));
        assertEquals("ChangeType [EndBal]", data.get("colDim").get("number").asText() + " " + texts(data.get("colDim").get("members"), "number"));
        assertEquals(List.of("ICNone", "PRCGAAP", "Actual", "MCNone", "C1None"), texts(data.get("fixedMembers"), "number"));
        assertEquals(data, chat("queryReportStructure", bs).get("data"));
        JsonNode none = chat("queryReportStructure", "{\"modelNum\":\"TEST01\",\"templateNum\":\"IT01\"}").get("data");
        // For IT01, rowDim is a JSON null and fixedMembers is empty.
        assertEquals("true 0", none.get("rowDim").isNull() + " " + none.get("fixedMembers").size());
        JsonNode in = chat("isMemsInTemplate", "{\"modelNum\":\"TEST01\",\"templateNum\":\"BS\",\"members\":[\"112202\",\"1122\",\"EndBal\",\"C1None\",\"6001\"]}");
        // Results keep request order. 1122 counts as not in the template even though its children
        // 112201 and 112202 are rows.
        assertEquals("[\"112202\",\"EndBal\",\"C1None\"][\"1122\",\"6001\"]", in.get("data").get("inTemplate").toString() + in.get("data").get("notInTemplate"));
    }

    @Test
    void listsDimensionMembersWithTheirParents() {
        JsonNode members = chat("queryDimensionMembers", "{\"modelNum\":\"TEST01\",\"dimNum\":\"Entity\"}").get("data").get("members");
        assertEquals(List.of("GB001", "GB002", "GB003", "GB004"), texts(members, "number").subList(1, 5));
        // The root Entity has no parent, so its field is a JSON null whose text is "null". The
        // next three members all sit under GB001.
        assertEquals(List.of("null", "Entity", "GB001", "GB001", "GB001"), texts(members, "parent"));
    }

    @Test
    void queriesEachCombinationSummingWhatLiesBelow() {
        // Entity and Account are arrays and Currency is a single string, giving one row per
        // combination: 2 × 2 × 1 = 4.
        String query = "{\"modelNum\":\"TEST01\",\"members\":{\"Entity\":[\"GB001\",\"GB003\"],\"Account\":[\"1122\",\"6001\"],\"Currency\":\"CNY\"}}";
        JsonNode data = direct("queryAndTraceData", query).get("data");
        // Rows vary the entity slowest: GB001/1122 = 650, GB001/6001 = 7600, GB003/1122 = 150,
        // GB003/6001 = 2600. The 150 matches the GB003 detail traced below.
        assertEquals(List.of("650", "7600", "150", "2600"), texts(data, "value"));
        assertEquals("{\"Entity\":\"GB003\",\"Account\":\"6001\",\"Currency\":\"CNY\"}", data.get(3).get("members").toString());
        assertEquals(data, chat("queryAndTraceData", query).get("data"));
    }

    @Test
    void tracesACellToTheChildrenThatHoldFacts() {
        String cell = "{\"modelNum\":\"TEST01\",\"members\":{\"Entity\":\"GB001\",\"Account\":\"1122\"}}";
        JsonNode data = direct("traceDataDetail", cell).get("data");
        assertEquals("650", data.get("value").asText());
        // Entity children come first, then account children. Each pair sums to the cell: 500 + 150
        // = 450 + 200 = 650.
        assertEquals(List.of("GB002", "GB003", "112201", "112202"), texts(data.get("details"), "number"));
        assertEquals(List.of("500", "150", "450", "200"), texts(data.get("details"), "value"));
        assertEquals(data, chat("traceDataDetail", cell).get("data"));
    }

    @Test
    void answersBadRequestsAsParamOrQueryErrors() {
        // Each assertion pins one check: missing params, a blank method, then an unknown method.
        // Splitting at the full-width comma keeps only the first clause of that message.
        assertEquals("param-error params 不能为空", error(Api.post("ai/doChatBi", "{}")));
        assertEquals("param-error", Api.post("ai/doChatBi", "{\"params\":{\"method\":\" \"}}").get("errorCode").asText());
        assertEquals("param-error 未知的 method 值：QueryTemplates", error(chat("QueryTemplates", "{}")).split("，")[0]);
        assertEquals("param-error members is required.", error(direct("traceDataDetail", "{\"modelNum\":\"TEST01\"}")));
        assertEquals("param-error Unknown member GB009 of dimension Entity",
                error(chat("traceDataDetail", "{\"modelNum\":\"TEST01\",\"members\":{\"Entity\":\"GB009\"}}")));
        // With the inner params left out, the check that fails is the modelNum one, reported as
        // param-error.
        assertEquals("param-error modelNum is required.", error(Api.post("ai/doChatBi", "{\"params\":{\"method\":\"traceDataDetail\"}}")));
        assertEquals("query-error Unknown model: TEST09", error(direct("queryReportStructure", "{\"modelNum\":\"TEST09\",\"templateNum\":\"BS\"}")));
        assertEquals("query-error Unknown model: TEST09", error(chat("queryDimensionMembers", "{\"modelNum\":\"TEST09\",\"dimNum\":\"Entity\"}")));
        assertEquals("query-error Unknown dimension: Foo", error(chat("queryDimensionMembers", "{\"modelNum\":\"TEST01\",\"dimNum\":\"Foo\"}")));
        // The same missing modelNum that is a param-error through the dispatcher is a query-error
        // on the direct queryAndTraceData path.
        assertEquals("query-error modelNum is required.", error(Api.post("ai/queryAndTraceData", "{}")));
    }
}
