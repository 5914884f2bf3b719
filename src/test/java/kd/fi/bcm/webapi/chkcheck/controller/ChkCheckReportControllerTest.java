/*
 * Queries an org's check reports through queryUnPassChkReport and queryChkReport and compares each
 * report as formula:type:currency:stages. The tests show that not-effective reports appear only on
 * request, that formula numbers narrow both queries, and that an unknown org gets an empty
 * successful reply.
 */
package kd.fi.bcm.webapi.chkcheck.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class ChkCheckReportControllerTest {

    /**
     * String.format fills the org number, then optional extra fields that must start with a comma.
     */
    private static final String BODY = "{\"modelNum\":\"TEST01\",\"sceneNum\":\"MRpt\",\"yearNum\":\"FY2025\","
            + "\"periodNum\":\"M_M01\",\"orgNum\":\"%s\"%s}";

    /** formula:type:currency:stages of each report, sorted. */
    private static List<String> reports(String path, String org, String extra) {
        JsonNode reply = Api.post("chkCheck/" + path, String.format(BODY, org, extra));
        List<String> out = new ArrayList<>();
        reply.get("data").forEach(r -> out.add(r.get("chkFormulaNum").asText() + ":" + r.get("chkResultType").asText()
                + ":" + r.get("ccyName").asText() + ":" + r.get("stage").asText()));
        // Sorting makes the comparison independent of the order the server returns.
        out.sort(null);
        return out;
    }

    @Test
    void unpassedReportsWithTheirStagesAndOnRequestTheNotEffectiveOnes() {
        // CF003, whose stages are joined by a comma, appears only when queryNotEffectReport is
        // true.
        assertEquals(List.of("CF002:2:人民币:初审"), reports("queryUnPassChkReport", "GB001", ",\"queryNotEffectReport\":false"));
        assertEquals(List.of("CF002:2:人民币:初审", "CF003:3:人民币:复审,终审"),
                reports("queryUnPassChkReport", "GB001", ",\"queryNotEffectReport\":true"));
        assertEquals(List.of("CF002:2:美元:初审"), reports("queryUnPassChkReport", "GB002", ""));
    }

    @Test
    void formulaNumbersNarrowAndPropertiesFillDefinedParams() {
        String extra = ",\"chkFormulaNums\":[\"CF001\",\"CF002\"],\"properties\":[\"currency.number\"]";
        JsonNode reply = Api.post("chkCheck/queryUnPassChkReport", String.format(BODY, "GB002", extra));
        assertEquals(1, reply.get("data").size());
        // Each dotted path in properties comes back as a key of definedParams holding that field's
        // value.
        assertEquals("USD", reply.get("data").get(0).get("definedParams").get("currency.number").asText());
        assertEquals(List.of("CF001:1:人民币:初审,复审", "CF002:2:美元:初审"), reports("queryChkReport", "GB002", extra));
        // The formula filter still applies, so asking for not-effective reports adds nothing when
        // CF003 is not named.
        assertEquals(List.of("CF002:2:人民币:初审"),
                reports("queryUnPassChkReport", "GB001", ",\"chkFormulaNums\":[\"CF002\"],\"queryNotEffectReport\":true"));
    }

    @Test
    void allReportsOfTheOrgWhateverTheirResultAndNoneForAnUnknownOrg() {
        // queryChkReport returns result types 1 to 4. CF004 has no stage, so its entry ends in a
        // bare colon.
        assertEquals(List.of("CF001:1:人民币:初审,复审", "CF002:2:人民币:初审", "CF003:3:人民币:复审,终审", "CF004:4:人民币:"),
                reports("queryChkReport", "GB001", ""));
        JsonNode unknown = Api.post("chkCheck/queryChkReport", String.format(BODY, "GB009", ""));
        assertEquals("true 0", unknown.get("status").asText() + " " + unknown.get("data").size());
    }
}
