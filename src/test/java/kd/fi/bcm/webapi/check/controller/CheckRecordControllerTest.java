/*
 * Drives check/doCheck and then reads bcm_checkrecord (the recorded runs) and bcm_mergecontrollist
 * (the org status rows) directly through DataStore. Tests that write reload the store first and
 * last, so new rows and edited config values do not leak into other tests. The cases cover which
 * templates run, how two config values split batches and share adjust threads, when nothing is
 * recorded, and the parameter and permission errors.
 */
package kd.fi.bcm.webapi.check.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class CheckRecordControllerTest {

    /**
     * The extra text is spliced in raw and must start with a comma.
     */
    private static JsonNode check(String org, String type, String extra, long user) {
        return Api.post("check/doCheck", "{\"modelShowNum\":\"TEST01\",\"sceneNum\":\"MRpt\",\"yearNum\":\"FY2025\","
                + "\"periodNum\":\"M_M01\",\"clschemeNum\":\"DefaultScheme\",\"orgNum\":\"" + org + "\",\"reportType\":\""
                + type + "\"" + extra + "}", user);
    }

    /** A field of the recorded runs, ordered by template, joined by commas. */
    private static String runs(String field) {
        // Sorting by template makes the joined string independent of insertion order. A null field
        // prints as "null" through String.valueOf.
        return DataStore.rows("bcm_checkrecord").stream()
                .sorted((a, b) -> DataStore.compare(a.get("template"), b.get("template")))
                .map(r -> String.valueOf(r.get(field))).collect(Collectors.joining(","));
    }

    /** The merge-control status rows of an org in TEST01/MRpt/FY2025/M_M01. */
    private static List<Map<String, Object>> status(long org) {
        return DataStore.rows("bcm_mergecontrollist").stream().filter(r -> DataStore.same(r.get("org"), org)
                && DataStore.same(r.get("period"), 3402L)).collect(Collectors.toList());
    }

    /**
     * Counts distinct batch values, so all runs written under one batch count once.
     */
    private static long batches() {
        return DataStore.rows("bcm_checkrecord").stream().map(r -> r.get("batch")).distinct().count();
    }

    @Test
    void recordsOneRunPerEnabledAssignedTemplateAndMarksTheOrgReconciled() {
        Api.reloadStore();
        // Setting A first means the later B, with a row count still 1, proves the call rewrote the
        // existing row instead of adding one.
        DataStore.find("bcm_mergecontrollist", 30001L).put("checkstatus", "A");
        assertEquals("", check("GB001", "1", "", 1).get("data").asText());
        assertEquals("20001,20002", runs("template"));
        // With reportType 1, both templates get CHECK_CREATE, process ARPT and currency 3502.
        // Neither gets an adjust thread, and icorgs is an empty string, so each shows as nothing
        // between the commas.
        assertEquals("CHECK_CREATE,CHECK_CREATE/ARPT,ARPT/3502,3502/null,null/,", runs("createtype") + "/"
                + runs("process") + "/" + runs("currency") + "/" + runs("adjust_node_thread") + "/" + runs("icorgs"));
        assertEquals(1, batches());
        assertEquals(1, status(3002L).size());
        assertEquals("B", status(3002L).get(0).get("checkstatus"));
        // an org without a status row gets one holding the key fields and the reconciliation status
        DataStore.delete("bcm_mergecontrollist", 30002L);
        check("GB002", "1", "", 1);
        // Copied into a HashMap so the generated id can be removed before the rest is compared
        // exactly.
        Map<String, Object> row = new HashMap<>(status(3003L).get(0));
        row.remove("id");
        assertEquals(Map.of("model", 1001L, "scenario", 3202L, "year", 3303L, "period", 3402L, "org", 3003L,
                "checkstatus", "B"), row);
        // Reloading again restores the deleted row for tests that do not reload first.
        Api.reloadStore();
    }

    @Test
    void namedTemplatesNarrowTheRunAndMultipleCheckSplitsIt() {
        Api.reloadStore();
        // Naming CT002 leaves only template 20002. opOrgNum, currencyNum and processNum fill its
        // icorgs, currency and process fields.
        check("GB001", "1", ",\"checkTmplNums\":[\"CT002\"],\"opOrgNum\":\"GB003\",\"currencyNum\":\"USD\",\"processNum\":\"Rpt\"", 1);
        assertEquals("20002/GB003/3503/Rpt", runs("template") + "/" + runs("icorgs") + "/" + runs("currency") + "/" + runs("process"));
        Api.reloadStore();
        // With config 20102 set to 1, the same two templates are written in two batches instead of
        // one.
        DataStore.find("bcm_configparam", 20102L).put("value", "1");
        check("GB001", "1", "", 1);
        assertEquals("20001,20002", runs("template"));
        assertEquals(2, batches());
        Api.reloadStore();
    }

    @Test
    void checkAndEliminateSharesOneAdjustThreadOnlyWithCm022AndKeepsOtherStatusFields() {
        Api.reloadStore();
        DataStore.find("bcm_mergecontrollist", 30001L).put("checkstatus", "A");
        // reportType 0 records CHECKADJUST_CREATE runs. Here opOrgNum does not reach icorgs.
        check("GB001", "0", ",\"opOrgNum\":\"GB003\"", 1);
        assertEquals("CHECKADJUST_CREATE,CHECKADJUST_CREATE/,", runs("createtype") + "/" + runs("icorgs"));
        String[] threads = runs("adjust_node_thread").split(",");
        assertNotEquals("null", threads[0]);
        assertEquals(threads[0], threads[1]);
        List<Map<String, Object>> status = status(3002L);
        // Only checkstatus becomes B; calculatestatus keeps its stored C.
        assertEquals("1 B/C", status.size() + " " + status.get(0).get("checkstatus") + "/" + status.get(0).get("calculatestatus"));
        Api.reloadStore();
        // With config 20101 at 0, neither run gets an adjust thread.
        DataStore.find("bcm_configparam", 20101L).put("value", "0");
        check("GB001", "0", "", 1);
        assertEquals("null,null", runs("adjust_node_thread"));
        Api.reloadStore();
    }

    @Test
    void recordsNothingForAnOrgWithoutTemplatesOrWithAClosedDataPeriod() {
        Api.reloadStore();
        // The call still succeeds for GB003, but no status row is added.
        assertTrue(check("GB003", "1", "", 1).get("status").asBoolean());
        assertEquals(0, status(3004L).size());
        // With datastatus B on this period row, the check succeeds but records no runs.
        DataStore.find("bcm_periodmanageentity", 5401L).put("datastatus", "B");
        assertTrue(check("GB001", "1", "", 1).get("status").asBoolean());
        assertEquals("", runs("template"));
        Api.reloadStore();
    }

    @Test
    void rejectsBadParametersAndOrgsTheCallerMayNotWrite() {
        JsonNode unknown = check("GB001", "1", ",\"checkTmplNums\":[\"CT001\",\"CT009\"]", 1);
        // An unknown template number, a leaf org with reportType 0, and reportType 2 all fail with
        // code 001.
        assertEquals("001 体系CM001中找不到对账模板编码为CT009的数据", unknown.get("errorCode").asText() + " " + unknown.get("message").asText());
        JsonNode leaf = check("GB002", "0", "", 1);
        assertEquals("001 明细组织不能生成对账并抵销报告", leaf.get("errorCode").asText() + " " + leaf.get("message").asText());
        assertEquals("001", check("GB001", "2", "", 1).get("errorCode").asText());
        // User 2 lacks write permission on GB001. When opOrgNum is given, that org is checked too.
        assertEquals("当前用户对组织GB001无写权限", check("GB001", "1", "", 2).get("message").asText());
        assertEquals("当前用户对组织GB003无写权限", check("GB002", "1", ",\"opOrgNum\":\"GB003\"", 2).get("message").asText());
    }
}
