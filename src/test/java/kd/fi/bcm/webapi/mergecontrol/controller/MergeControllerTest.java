/*
 * Checks the mergecontrol endpoints on model TEST01, scenario MRpt, FY2025 and M_M01. flowOperate
 * submits (C) or sends back (H) an org's flow, calAndConvert calculates in the org's own currency
 * or converts into another, and getOrgStatus reports the resulting statuses. The helpers build
 * every request from the shared KEY prefix, so each test varies only org, currency, operation and
 * caller. status and codes turn replies into one string per assertion. Tests that change state run
 * between two reloadStore calls, and the others expect their calls to be refused or read-only.
 */
package kd.fi.bcm.webapi.mergecontrol.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class MergeControllerTest {

    /**
     * KEY ends with a comma so each helper appends its own fields and the closing brace directly.
     */
    private static final String KEY = "\"modelSNum\":\"TEST01\",\"sceneNum\":\"MRpt\",\"yearNum\":\"FY2025\",\"periodNum\":\"M_M01\",";

    /**
     * user is the caller id. Calls with 2 exercise the function-right and org-right checks.
     */
    private static JsonNode flow(String org, String currency, String operate, long user) {
        return Api.post("mergecontrol/flowOperate", "{" + KEY + "\"orgNum\":\"" + org + "\",\"currencyNum\":\"" + currency
                + "\",\"operate\":\"" + operate + "\"}", user);
    }

    private static JsonNode calc(String org, String currency) {
        return Api.post("mergecontrol/calAndConvert", "{" + KEY + "\"orgNum\":\"" + org + "\",\"currencyNum\":\"" + currency + "\"}");
    }

    /** The statuses of one org in that currency, e.g. "已提交/处理中/需计算/需折算". */
    private static String status(String org, String currency) {
        // Reads only the first data entry, so it assumes exactly one org was asked for.
        JsonNode s = Api.post("mergecontrol/getOrgStatus", "{" + KEY + "\"orgNums\":[\"" + org + "\"],\"currencyNum\":\""
                + currency + "\"}").get("data").get(0);
        return s.get("flowStatus").asText() + "/" + s.get("pcFlowStatus").asText() + "/" + s.get("calculateStatus").asText()
                + "/" + s.get("pcCalculateStatus").asText();
    }

    /**
     * Joins each reply's errorCode with single spaces. For example, two refusals with 004 give
     * "004 004", and trim drops the trailing space.
     */
    private static String codes(JsonNode... replies) {
        StringBuilder sb = new StringBuilder();
        for (JsonNode reply : replies) {
            sb.append(reply.get("errorCode").asText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    void submitsAndSendsBackTheFlowOnce() {
        Api.reloadStore();
        // A submit of GB002 in CNY sets flowStatus to 已提交. pcFlowStatus and both calculate
        // statuses keep their seeded values.
        assertEquals(true, flow("GB002", "CNY", "C", 1).get("data").asBoolean());
        assertEquals("已提交/处理中/需计算/需折算", status("GB002", "CNY"));
        // A second submit is refused with code 004 and a message naming the org. The sendback that
        // follows succeeds with 0, and a second sendback is refused with 004 again, so each
        // operation applies only from the matching state.
        JsonNode again = flow("GB002", "CNY", "C", 1);
        assertEquals("GB002的流程已提交，不能重复提交。", again.get("message").asText());
        assertEquals("0", flow("GB002", "CNY", "H", 1).get("errorCode").asText());
        assertEquals("已打回/处理中/需计算/需折算", status("GB002", "CNY"));
        assertEquals("004 004", codes(again, flow("GB002", "CNY", "H", 1)));
        Api.reloadStore();
    }

    @Test
    void rejectsBadOperationsCurrenciesAndMissingRights() {
        // Code 003 covers both an unknown operation code X and the currency EC.
        assertEquals("003 003", codes(flow("GB002", "CNY", "X", 1), flow("GB002", "EC", "C", 1)));
        // User 2 is refused the submit by function right and the GB001 sendback by org write
        // right. Both refusals share code 002 but have different messages.
        JsonNode noItem = flow("GB002", "CNY", "C", 2);
        assertEquals("当前用户没有“提交”的功能权限。", noItem.get("message").asText());
        JsonNode readOnlyOrg = flow("GB001", "CNY", "H", 2);
        assertEquals("当前用户没有组织“GB001”的读写权限。", readOnlyOrg.get("message").asText());
        assertEquals("002 002", codes(noItem, readOnlyOrg));
    }

    @Test
    void failedCheckReportsOfThatCurrencyBlockTheSubmit() {
        // Check report CF002 failing in USD blocks GB002's submit with 005, and GB001 in CNY is
        // blocked the same way. The USD flow still reads 处理中 afterwards, so a blocked submit
        // writes no status.
        JsonNode usd = flow("GB002", "USD", "C", 1);
        assertEquals("GB002勾稽校验不通过，不能提交：CF002。", usd.get("message").asText());
        assertEquals("005 005", codes(usd, flow("GB001", "CNY", "C", 1)));
        assertEquals("处理中/处理中/需计算/需折算", status("GB002", "USD"));
    }

    @Test
    void stageNumbersChangeOnlyTheEnabledStages() {
        Api.reloadStore();
        // stageNumbers limits the operation to the named stages. The sendback fails because STG02
        // was never submitted, and the message names the org and stage as GB002/STG02.
        JsonNode reply = Api.post("mergecontrol/flowOperate", "{" + KEY + "\"orgNum\":\"GB002\",\"currencyNum\":\"USD\","
                + "\"operate\":\"H\",\"stageNumbers\":[\"STG02\",\"STG03\"]}");
        assertEquals("GB002/STG02的流程未提交，不能打回。", reply.get("message").asText());
        // After this submit the org-level flowStatus stays 处理中. Of the two stages listed, only
        // level 2 becomes 已提交, and STG03 adds no entry.
        Api.post("mergecontrol/flowOperate", "{" + KEY + "\"orgNum\":\"GB002\",\"currencyNum\":\"CNY\","
                + "\"operate\":\"C\",\"stageNumbers\":[\"STG02\",\"STG03\"]}");
        JsonNode org = Api.post("mergecontrol/getOrgStatus", "{" + KEY + "\"orgNums\":[\"GB002\"],\"currencyNum\":\"CNY\"}")
                .get("data").get(0);
        assertEquals("处理中", org.get("flowStatus").asText());
        assertEquals("[{\"stageLevel\":\"1\",\"chkstatusstage\":null,\"flowStatusStage\":\"处理中\",\"pcFlowStatusStage\":\"处理中\"},"
                + "{\"stageLevel\":\"2\",\"chkstatusstage\":null,\"flowStatusStage\":\"已提交\",\"pcFlowStatusStage\":\"处理中\"}]",
                org.get("stageStatusList").toString());
        Api.reloadStore();
    }

    @Test
    void calculatesInTheOwnCurrencyAndConvertsIntoAnother() {
        Api.reloadStore();
        // GB002 is calculated in its own currency CNY, and GB001 is converted into USD. GB001's
        // calculate status then reads 配置变更 in both USD and CNY, while only its USD conversion
        // status reads 已折算.
        assertEquals("0 0", codes(calc("GB002", "CNY"), calc("GB001", "USD")));
        assertEquals("处理中/处理中/已计算/需折算", status("GB002", "CNY"));
        assertEquals("处理中/处理中/配置变更/已折算", status("GB001", "USD"));
        assertEquals("处理中/处理中/配置变更/需折算", status("GB001", "CNY"));
        // Converting GB002 into USD fails with 005 and returns the failing check report numbers as
        // data, yet its conversion status still becomes 已折算.
        JsonNode failed = calc("GB002", "USD");
        assertEquals("005 [\"CF002\"]", failed.get("errorCode").asText() + " " + failed.get("data"));
        assertEquals("已折算", status("GB002", "USD").split("/")[3]);
        Api.reloadStore();
    }

    @Test
    void calAndConvertSkipsClosedPeriodsAndSubmittedFlows() {
        Api.reloadStore();
        // Replacing M_M01 in KEY moves the call to M_M02, a period not open for GB002, so the org
        // is skipped with code 004.
        JsonNode closed = Api.post("mergecontrol/calAndConvert", "{" + KEY.replace("M_M01", "M_M02")
                + "\"orgNum\":\"GB002\",\"currencyNum\":\"CNY\"}");
        assertEquals("GB002被跳过处理：数据期间未打开。", closed.get("message").asText());
        // Once the CNY flow is submitted, calAndConvert skips GB002 with 004, naming the default
        // currency. User 2 converting into USD gets 002.
        flow("GB002", "CNY", "C", 1);
        JsonNode submitted = calc("GB002", "CNY");
        assertEquals("GB002被跳过处理：默认币CNY的流程已提交。", submitted.get("message").asText());
        assertEquals("004 004 002", codes(closed, submitted,
                Api.post("mergecontrol/calAndConvert", "{" + KEY + "\"orgNum\":\"GB002\",\"currencyNum\":\"USD\"}", 2)));
        Api.reloadStore();
    }

    @Test
    void queriesTheStatusNamesOfEachOrg() {
        // Packs each org as number:checkStatus/chkStatus/adjuststatus/orgVersioned/first stage
        // flow status, so one assertion covers all three orgs in the order they were asked for.
        JsonNode data = Api.post("mergecontrol/getOrgStatus", "{" + KEY + "\"orgNums\":[\"GB001\",\"GB002\",\"GB003\"],"
                + "\"currencyNum\":\"CNY\"}").get("data");
        StringBuilder sb = new StringBuilder();
        data.forEach(o -> sb.append(o.get("number").asText()).append(':').append(o.get("checkStatus").asText()).append('/')
                .append(o.get("chkStatus").asText()).append('/').append(o.get("adjuststatus").asText()).append('/')
                .append(o.get("orgVersioned").asBoolean()).append('/')
                .append(o.get("stageStatusList").get(0).get("flowStatusStage").asText()).append(' '));
        assertEquals("GB001:已对账/不通过/已审核/true/已提交 GB002:未对账/通过/存在未审核分录/false/处理中 "
                + "GB003:未对账/需检查/已审核/false/处理中", sb.toString().trim());
        // A single unknown org among known ones fails the whole call with 003 and a message naming
        // it. An unknown model gives 001.
        JsonNode unknownOrg = Api.post("mergecontrol/getOrgStatus", "{" + KEY + "\"orgNums\":[\"GB002\",\"GB009\"],\"currencyNum\":\"CNY\"}");
        assertEquals("系统中找不到组织编码为“GB009”的数据。", unknownOrg.get("message").asText());
        JsonNode unknownModel = Api.post("mergecontrol/getOrgStatus", "{" + KEY.replace("TEST01", "TEST09")
                + "\"orgNums\":[\"GB002\"],\"currencyNum\":\"CNY\"}");
        assertEquals("003 001", codes(unknownOrg, unknownModel));
    }
}
