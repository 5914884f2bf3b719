/*
 * Checks report/getReportRowData, which answers the page and view dimensions and each area's rows
 * of members and values for every org and template pair. QUERY takes the org array, the template
 * array and an optional fragment with a leading comma, and query returns only the data node. areas
 * packs each result as org/template followed by areaType:allDatas for each area, so a list
 * assertion fixes both the result order and the cell values. Tests that add facts or template
 * versions run between reloadStore calls.
 */
package kd.fi.bcm.webapi.report.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class ReportRowDataQueryControllerTest {

    private static final String QUERY = "{\"modelNum\":\"TEST01\",\"scene\":\"MRpt\",\"year\":\"FY2025\",\"period\":\"M_M01\",\"currency\":\"CNY\","
            + "\"orgs\":%s,\"tmps\":%s,\"dim2Mems\":{\"Process\":\"IRpt\",\"AuditTrail\":\"EntityInput\"}%s}";

    private static JsonNode query(String orgs, String tmps, String more) {
        return Api.post("report/getReportRowData", String.format(QUERY, orgs, tmps, more)).get("data");
    }

    /** "org/template type:rows type:rows" per result. */
    private static List<String> areas(JsonNode data) {
        List<String> out = new ArrayList<>();
        data.forEach(r -> {
            // The label comes from pageDims.Entity and tempNum in the reply, so it shows what the
            // endpoint answered rather than what was asked.
            StringBuilder sb = new StringBuilder(r.get("pageDims").get("Entity").asText() + "/" + r.get("tempNum").asText());
            r.get("areaInfos").forEach(a -> sb.append(' ').append(a.get("areaType").asText()).append(':').append(a.get("allDatas")));
            out.add(sb.toString());
        });
        return out;
    }

    @Test
    void answersTheFixedAndFloatAreasOfEachOrgAndTemplate() {
        // Results run org by org, then template by template. Float rows pair member with value,
        // fix rows without data stay empty arrays, and PL rows carry a second value of 0.
        JsonNode data = query("[\"GB002\",\"GB003\"]", "[\"BS\",\"PL\"]", "");
        assertEquals(List.of(
                "GB002/BS float:[[\"112201|应收账款-客户A\",300],[\"112202|应收账款-客户B\",200]] fix:[[\"1001|货币资金\",1000],[],[]]",
                "GB002/PL fix:[[\"6001|营业收入\",5000,0],[\"6401|营业成本\",3200,0]]",
                "GB003/BS float:[[\"112201|应收账款-客户A\",150],[\"112202|应收账款-客户B\",0]] fix:[[\"1001|货币资金\",800],[],[]]",
                "GB003/PL fix:[[\"6001|营业收入\",2600,0],[\"6401|营业成本\",1900,0]]"), areas(data));
        JsonNode bs = data.get(0);
        assertEquals("{\"Entity\":\"GB002\",\"Scenario\":\"MRpt\",\"Year\":\"FY2025\",\"Period\":\"M_M01\",\"Currency\":\"CNY\"}", bs.get("pageDims").toString());
        assertEquals("{\"Process\":\"IRpt\",\"AuditTrail\":\"EntityInput\"}", bs.get("viewDims").toString());
        JsonNode floatArea = bs.get("areaInfos").get(0);
        // The float area answers B3:B4 for its two rows, while originArea and originFloatDataArea
        // keep the single-row ranges A3:B3 and B3:B3.
        assertEquals("B3:B4 A3:B3 B3:B3", floatArea.get("area").asText() + " " + floatArea.get("originArea").asText() + " "
                + floatArea.get("originFloatDataArea").asText());
        assertEquals("C1None|无", floatArea.get("hideDims").get("C1").asText());
        // dataColFields of GB002/PL lists one field per column: Account first, then the C1
        // members.
        assertEquals("[[\"Account\"],[\"C1None\"],[\"C1Product\"]]", data.get(1).get("areaInfos").get(0).get("dataColFields").toString());
    }

    @Test
    void showsSavedCellsBlanksFilteredFloatValuesAndLeavesUnknownsOut() {
        Api.reloadStore();
        // Copies fact 8006 as a new row with id 0 on account 112202 and value 75, after which
        // GB003's 112202 float row shows 75 instead of 0. The unknown org GB009 and template XX
        // are left out without failing the call.
        Map<String, Object> fact = new HashMap<>(DataStore.find("bcm_olapfact", 8006L));
        fact.putAll(Map.of("id", 0L, "Account", "112202", "FMONEY", 75));
        DataStore.save("bcm_olapfact", fact);
        assertEquals(List.of("GB003/BS float:[[\"112201|应收账款-客户A\",150],[\"112202|应收账款-客户B\",75]] fix:[[\"1001|货币资金\",800],[],[]]"),
                areas(query("[\"GB003\",\"GB009\"]", "[\"BS\",\"XX\"]", "")));
        // The change to 0 shows in the next query without another save, and with filterstr 0 the
        // value comes back as null. substring(9) cuts the nine characters of "GB003/BS " before
        // float.
        fact.put("FMONEY", 0);
        assertEquals("float:[[\"112201|应收账款-客户A\",150],[\"112202|应收账款-客户B\",null]]",
                areas(query("[\"GB003\"]", "[\"BS\"]", ",\"definedParams\":{\"filterstr\":[\"0\"]}")).get(0).split(" fix")[0].substring(9));
        Api.reloadStore();
    }

    @Test
    void readsTheVersionOfATemplateThatTheStoreNamesForTheYearAndPeriod() {
        Api.reloadStore();
        // Saves a copy of template 40002 as 40009 PL_V2 with only row 6401, then lists it under
        // 40002's versions for year 3303 and period 3402. The PL query answers PL_V2 with that
        // single row, so the named version replaces the template.
        Map<String, Object> version = new HashMap<>(DataStore.find("bcm_templateentity", 40002L));
        version.putAll(Map.of("id", 40009L, "number", "PL_V2", "rowmembers", List.of(Map.of("number", "6401"))));
        DataStore.save("bcm_templateentity", version);
        DataStore.find("bcm_templateentity", 40002L).put("versions", List.of(Map.of("year", 3303L, "period", 3402L, "template", 40009L)));
        assertEquals(List.of("GB002/PL_V2 fix:[[\"6401|营业成本\",3200,0]]"), areas(query("[\"GB002\"]", "[\"PL\"]", "")));
        Api.reloadStore();
    }
}
