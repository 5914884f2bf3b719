/*
 * Checks the report export API end to end. One POST names a model, scenario, year, period,
 * currency, two orgs and two templates. The reply's data array must then hold one entry per org
 * and template that has a file, and each entry's file content is a Base64-encoded UTF-8 CSV.
 */
package kd.fi.bcm.webapi.report.export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class ReportExportControllerTest {

    @Test
    void answersOneCsvFilePerKnownOrgAndTemplate() {
        JsonNode reply = Api.post("report/exportReport", "{\"model\":\"TEST01\",\"scenario\":\"MRpt\",\"year\":\"FY2025\",\"period\":\"M_M01\","
                + "\"currency\":\"CNY\",\"orgs\":[\"GB003\",\"GB009\"],\"templates\":[\"BS\",\"PL\"]}");
        List<String> files = new ArrayList<>();
        reply.get("data").forEach(f -> files.add(f.get("org").asText() + "/" + f.get("template").asText() + " " + f.get("fileName").asText()));
        // GB009 was requested but must give no entry at all, so the list has only GB003's two
        // files, in template order.
        assertEquals(List.of("GB003/BS GB003_BS.csv", "GB003/PL GB003_PL.csv"), files);
        String bs = new String(Base64.getDecoder().decode(reply.get("data").get(0).get("fileContent").asText()), StandardCharsets.UTF_8);
        // Each row is the account number and name joined by a bar, then the end balance; a zero
        // balance still gives a row.
        assertEquals("Account,EndBal|期末余额\n1001|货币资金,800\n112201|应收账款-客户A,150\n112202|应收账款-客户B,0\n", bs);
    }
}
