/*
 * Checks periodmanage/queryPeriodStatus, which answers a dataStatus and an adjustStatus flag for
 * each org of TEST01, MRpt, FY2025 and M_M01. QUERY is a format string whose only placeholder
 * takes the JSON array of org numbers. statuses packs each answer as org:dataStatus/adjustStatus
 * in reply order, so the order of orgs is checked too.
 */
package kd.fi.bcm.webapi.periodmanage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class PeriodManageControllerTest {

    private static final String QUERY = "{\"modelNumber\":\"TEST01\",\"sceneNumber\":\"MRpt\",\"yearNumber\":\"FY2025\","
            + "\"periodNumber\":\"M_M01\",\"orgNumberList\":%s}";

    private static String statuses(JsonNode reply) {
        StringBuilder sb = new StringBuilder();
        reply.get("data").forEach(r -> sb.append(r.get("orgNumber").asText()).append(':')
                .append(r.get("dataStatus").asBoolean()).append('/').append(r.get("adjustStatus").asBoolean()).append(' '));
        return sb.toString().trim();
    }

    @Test
    void answersStoredStatusesAndTheInitialOneForOrgsWithoutRecord() {
        JsonNode reply = Api.post("periodmanage/queryPeriodStatus", String.format(QUERY, "[\"GB001\",\"GB002\",\"GB003\"]"));
        // GB001 and GB002 answer their stored flags, and GB003, which has no record, gets the
        // initial false/false.
        assertEquals("GB001:true/true GB002:true/false GB003:false/false", statuses(reply));
    }

    @Test
    void everyPeriodIsOpenWhenPeriodManagementIsOff() {
        Api.reloadStore();
        // Setting config row 5201 to 0 turns period management off. No save is called, so the map
        // find returns is the stored row itself, and the reloadStore calls around this test undo
        // the change. Then every org answers true/true, including GB003, which has no record.
        Map<String, Object> cm012 = DataStore.find("bcm_configparam", 5201L);
        cm012.put("value", "0");
        JsonNode reply = Api.post("periodmanage/queryPeriodStatus", String.format(QUERY, "[\"GB002\",\"GB003\"]"));
        assertEquals("GB002:true/true GB003:true/true", statuses(reply));
        Api.reloadStore();
    }

    @Test
    void rejectsUnknownOrgsAndAnEmptyList() {
        // All unknown numbers, here GB009 and X, are named together in one message, joined by a
        // comma, with code 001. An empty list and an unknown year each fail with their own
        // message.
        JsonNode unknown = Api.post("periodmanage/queryPeriodStatus", String.format(QUERY, "[\"GB009\",\"GB002\",\"X\"]"));
        assertEquals("001", unknown.get("errorCode").asText());
        assertEquals("系统中找不到组织编码为“GB009,X”的数据。", unknown.get("message").asText());
        assertEquals("参数不能为空。", Api.post("periodmanage/queryPeriodStatus", String.format(QUERY, "[]")).get("message").asText());
        JsonNode badYear = Api.post("periodmanage/queryPeriodStatus", String.format(QUERY, "[\"GB002\"]").replace("FY2025", "FY1999"));
        assertEquals("系统中找不到财年编码为“FY1999”的数据。", badYear.get("message").asText());
    }
}
