/*
 * Checks report/updateReportStatus, which moves the reports of one org to the status for an
 * operate code, and report/queryTemplateList. STATUS takes org, operate and extra fields through
 * String.format, and the third slot is either empty or a fragment with a leading comma such as
 * skipChk. reports packs a reply as errorCode followed by the JSON of successReports, failReports
 * and checkChkFailReports, so one string shows how each report fared. A partly failed batch still
 * applies its successful reports and answers 004.
 */
package kd.fi.bcm.webapi.report.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class ReportControllerTest {

    private static final String STATUS = "{\"modelSNum\":\"TEST01\",\"sceneNum\":\"MRpt\",\"yearNum\":\"FY2025\",\"periodNum\":\"M_M01\","
            + "\"currencyNum\":\"CNY\",\"orgNum\":\"%s\",\"operate\":\"%s\"%s}";

    private static JsonNode status(String org, String operate, String more, long user) {
        return Api.post("report/updateReportStatus", String.format(STATUS, org, operate, more), user);
    }

    private static String reports(JsonNode reply) {
        JsonNode data = reply.get("data");
        return reply.get("errorCode").asText() + " " + data.get("successReports") + data.get("failReports") + data.get("checkChkFailReports");
    }

    private static List<String> numbers(JsonNode reply) {
        List<String> numbers = new ArrayList<>();
        reply.get("data").forEach(t -> numbers.add(t.get("number").asText()));
        return numbers;
    }

    @Test
    void commitChangesWhatMayChangeAndLogsIt() {
        Api.reloadStore();
        // Commit on GB002 moves BS and fails PL with a message naming PL. Record 40021 then has
        // status C, and the single bcm_reportlog row keeps fromstatus A.
        JsonNode reply = status("GB002", "C", "", 1);
        assertEquals("004 [\"BS\"][\"PL\"][]", reports(reply));
        assertEquals("[报表PL的当前状态不能执行该操作。]", reply.get("message").asText());
        assertEquals("C", DataStore.find("bcm_reportrecord", 40021L).get("status"));
        assertEquals(1, DataStore.rows("bcm_reportlog").size());
        assertEquals("A", DataStore.rows("bcm_reportlog").get(0).get("fromstatus"));
        Api.reloadStore();
    }

    @Test
    void failedChecksBlockCommitUnlessSkipped() {
        Api.reloadStore();
        // On GB001 both reports fail their checks, so both also appear in checkChkFailReports.
        // skipChk true lets both commit with code 0 and status true.
        assertEquals("004 [][\"BS\",\"PL\"][\"BS\",\"PL\"]", reports(status("GB001", "C", "", 1)));
        JsonNode skipped = status("GB001", "C", ",\"skipChk\":true", 1);
        assertEquals("0 [\"BS\",\"PL\"][][]", reports(skipped));
        assertEquals(true, skipped.get("status").asBoolean());
        Api.reloadStore();
    }

    @Test
    void eachStatusComesOnlyFromItsOwnPredecessors() {
        Api.reloadStore();
        // From the seeded statuses, A moves nothing, D moves only PL and B moves only BS. A second
        // A then moves both, so each call depends on the statuses the earlier calls left behind.
        assertEquals("004 [][\"BS\",\"PL\"][]", reports(status("GB002", "A", "", 1)));
        assertEquals("004 [\"PL\"][\"BS\"][]", reports(status("GB002", "D", "", 1)));
        assertEquals("004 [\"BS\"][\"PL\"][]", reports(status("GB002", "B", "", 1)));
        assertEquals("0 [\"BS\",\"PL\"][][]", reports(status("GB002", "A", "", 1)));
        Api.reloadStore();
    }

    @Test
    void rejectsBadParametersMissingPermissionsAndOrgsWithoutReports() {
        // Gives 001 for an unknown model, 003 for operate X, 002 when user 2 lacks write rights on
        // GB001, and a refusal message when user 2 attempts D on GB002.
        JsonNode model = Api.post("report/updateReportStatus", String.format(STATUS, "GB002", "C", "").replace("TEST01", "TEST09"));
        assertEquals("001 modelSNum is invalid.", model.get("errorCode").asText() + " " + model.get("message").asText());
        assertEquals("003", status("GB002", "X", "", 1).get("errorCode").asText());
        JsonNode org = status("GB001", "C", "", 2);
        assertEquals("002 用户无当前组织的读写权限。", org.get("errorCode").asText() + " " + org.get("message").asText());
        assertEquals("您没有此操作权限。", status("GB002", "D", "", 2).get("message").asText());
        // The org number Entity has no reports and gets 004. Removing cslscheme from member tree
        // row 3003 gives 004 with the missing-view message, and reloadStore restores the row.
        JsonNode none = status("Entity", "C", "", 1);
        assertEquals("004 无可操作的报表。", none.get("errorCode").asText() + " " + none.get("message").asText());
        Api.reloadStore();
        DataStore.find("bcm_entitymembertree", 3003L).remove("cslscheme");
        JsonNode noScheme = status("GB002", "C", "", 1);
        assertEquals("004 组织的合并视图不存在。", noScheme.get("errorCode").asText() + " " + noScheme.get("message").asText());
        Api.reloadStore();
    }

    @Test
    void listsTheCommonTemplatesTheCallerMayUse() {
        // checkPerm 1 narrows the list by caller: user 1 sees BS and PL, and user 2 only BS. With
        // 0, every template is listed, and without checkPerm the call is refused.
        JsonNode all = Api.post("report/queryTemplateList", "{\"modelShowNumber\":\"TEST01\",\"checkPerm\":\"1\"}");
        assertEquals(List.of("BS", "PL"), numbers(all));
        assertEquals(40001, all.get("data").get(0).get("id").asLong());
        assertEquals("Balance sheet", all.get("data").get(0).get("nameMap").get("en_US").asText());
        assertEquals(List.of("BS"), numbers(Api.post("report/queryTemplateList", "{\"modelShowNumber\":\"TEST01\",\"checkPerm\":\"1\"}", 2)));
        assertEquals(List.of("BS", "PL"), numbers(Api.post("report/queryTemplateList", "{\"modelShowNumber\":\"TEST01\",\"checkPerm\":\"0\"}", 2)));
        assertEquals("checkPerm is required.", Api.post("report/queryTemplateList", "{\"modelShowNumber\":\"TEST01\"}").get("message").asText());
    }
}
