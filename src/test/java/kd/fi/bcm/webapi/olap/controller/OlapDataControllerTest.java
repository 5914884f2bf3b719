/*
 * Checks olap/save, which writes cell values of model TEST01 into bcm_olapfact. row builds one
 * cell as a member map plus a value, where DIMS fixes every dimension except Entity, Account and
 * Period, and a null account leaves Account out. cells reads back the stored facts of one entity
 * and period. A cell with the same members as a stored fact replaces it, bad cells are reported
 * together while the good ones are still saved, and the show number, model and row count are
 * checked before any cell.
 */
package kd.fi.bcm.webapi.olap.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class OlapDataControllerTest {

    private static final String DIMS = "\"Scenario\":\"MRpt\",\"Year\":\"FY2025\",\"Currency\":\"CNY\",\"Process\":\"IRpt\","
            + "\"AuditTrail\":\"EntityInput\",\"InternalCompany\":\"ICNone\",\"MultiGAAP\":\"PRCGAAP\",\"ChangeType\":\"EndBal\","
            + "\"DataSort\":\"Actual\",\"MyCompany\":\"MCNone\",\"C1\":\"C1None\"";

    private static String row(String entity, String account, String period, String value) {
        // value is inserted raw, so callers pass quoted text such as "100", a bare number such as
        // 250.5, or non-numeric text such as "x".
        return "{\"member\":{" + DIMS + ",\"Entity\":\"" + entity + "\"," + (account == null ? "" : "\"Account\":\"" + account + "\",")
                + "\"Period\":\"" + period + "\"},\"value\":" + value + "}";
    }

    private static JsonNode save(String... rows) {
        return Api.post("olap/save", "{\"modelShowNumber\":\"TEST01\",\"rows\":[" + String.join(",", rows) + "]}");
    }

    private static List<Map<String, Object>> cells(String entity, String period) {
        return DataStore.rows("bcm_olapfact").stream()
                .filter(r -> entity.equals(r.get("Entity")) && period.equals(r.get("Period"))).collect(Collectors.toList());
    }

    @Test
    void replacesTheCellOfTheSameMembersAndAddsNewOnes() {
        Api.reloadStore();
        int before = DataStore.rows("bcm_olapfact").size();
        // The M_M01 cell matches a stored fact and the M_M02 cell is new, so the row count grows
        // by exactly one.
        assertEquals(true, save(row("GB002", "1001", "M_M01", "\"100\""), row("GB002", "6001", "M_M02", "250.5"))
                .get("data").asBoolean());
        assertEquals(before + 1, DataStore.rows("bcm_olapfact").size());
        // Fact 8001 is the replaced cell. compareTo ignores scale, so an FMONEY stored as 100.00
        // would still pass, and FSOURCE becomes OPEN_API.
        Map<String, Object> replaced = DataStore.find("bcm_olapfact", 8001L);
        assertEquals(0, new BigDecimal("100").compareTo((BigDecimal) replaced.get("FMONEY")));
        assertEquals("OPEN_API", replaced.get("FSOURCE"));
        // BigDecimal.equals also compares scale, so the new cell must keep 250.5 exactly as sent.
        assertEquals(new BigDecimal("250.5"), cells("GB002", "M_M02").get(0).get("FMONEY"));
        Api.reloadStore();
    }

    @Test
    void rejectsCellsWithUnknownOrMissingMembersOrNoNumberAndSavesTheRest() {
        Api.reloadStore();
        // The four cells are an unknown entity, a missing Account, a non-numeric value and one
        // valid cell. The reply gives 600 with three failures joined by "; ", each starting with
        // the cell's members and ending with the reason. The valid GB003 cell is stored anyway.
        JsonNode reply = save(row("GB009", "1001", "M_M02", "1"), row("GB003", null, "M_M02", "2"),
                row("GB003", "1001", "M_M02", "\"x\""), row("GB003", "6001", "M_M02", "3"));
        assertEquals("600", reply.get("errorCode").asText());
        String[] failures = reply.get("message").asText().split("; ");
        assertEquals(3, failures.length);
        assertEquals(true, failures[0].startsWith("[GB009, 1001,") && failures[0].endsWith("维度Entity中没有成员GB009"));
        assertEquals(true, failures[1].startsWith("[GB003, null,") && failures[1].endsWith("缺少维度Account的成员"));
        assertEquals(true, failures[2].endsWith("值x不是数字"));
        assertEquals(1, cells("GB003", "M_M02").size());
        Api.reloadStore();
    }

    @Test
    void checksTheShowNumberTheModelAndTheRowCount() {
        // Gives 10002 for a missing modelShowNumber and 10003 for the unknown TEST09. many holds
        // 10001 empty rows, and 10004 comes back instead of 600, so the count is refused before
        // any row is checked for members.
        assertEquals("10002", Api.post("olap/save", "{\"rows\":[]}").get("errorCode").asText());
        assertEquals("10003", Api.post("olap/save", "{\"modelShowNumber\":\"TEST09\",\"rows\":[]}").get("errorCode").asText());
        String many = "{},".repeat(10000) + "{}";
        assertEquals("10004", Api.post("olap/save", "{\"modelShowNumber\":\"TEST01\",\"rows\":[" + many + "]}")
                .get("errorCode").asText());
    }
}
