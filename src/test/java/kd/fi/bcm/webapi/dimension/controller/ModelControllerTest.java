/*
 * Checks the model/queryModelList endpoint through Api.post. It covers which models each
 * application lists, the fields of a listed model, how checkPerm narrows the list by caller, and
 * the replies to missing parameters. showNumbers reduces a reply to the showNumber of each data
 * entry in reply order, so every list assertion also fixes the order. The permission test saves an
 * extra bcm_funcperm row between two reloadStore calls, so later tests see only the seeded rows.
 */
package kd.fi.bcm.webapi.dimension.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class ModelControllerTest {

    /**
     * Walks the data array in order. An entry without showNumber makes get return null and asText
     * throw, so the test fails instead of skipping that entry.
     */
    private static List<String> showNumbers(JsonNode reply) {
        List<String> numbers = new ArrayList<>();
        reply.get("data").forEach(m -> numbers.add(m.get("showNumber").asText()));
        return numbers;
    }

    @Test
    void listsTheAuditedModelsOfTheApplication() {
        JsonNode cm = Api.post("model/queryModelList", "{\"checkPerm\":\"0\",\"appNum\":\"cm\"}");
        assertEquals(List.of("TEST01", "TEST04"), showNumbers(cm));
        JsonNode first = cm.get("data").get(0);
        assertEquals(1001, first.get("modelId").asLong());
        assertEquals("CM001", first.get("number").asText());
        assertEquals("合并测试体系", first.get("name").asText());
        assertEquals("Consolidation test model", first.get("nameMap").get("en_US").asText());
        // The same call for app rpt answers a different list, which shows that appNum selects the
        // models and does more than reorder them.
        assertEquals(List.of("TEST02"), showNumbers(Api.post("model/queryModelList", "{\"checkPerm\":\"0\",\"appNum\":\"rpt\"}")));
    }

    @Test
    void checkPermKeepsTheModelsTheCallerMayUseOrHoldsTheReportListItemIn() {
        String body = "{\"checkPerm\":\"1\",\"appNum\":\"cm\"}";
        // With checkPerm 1 the result depends on the caller id passed as the third argument. User
        // 1 keeps both cm models, while user 2 keeps only TEST01.
        assertEquals(List.of("TEST01", "TEST04"), showNumbers(Api.post("model/queryModelList", body, 1)));
        assertEquals(List.of("TEST01"), showNumbers(Api.post("model/queryModelList", body, 2)));

        Api.reloadStore();
        // Grants user 2 the bcm_report_list item on model 1004 in app cm, copied into a
        // LinkedHashMap so the saved row is a mutable map. After the save, TEST04 joins user 2's
        // cm list. The rpt list stays empty because the row names app cm.
        Map<String, Object> role = new LinkedHashMap<>(Map.of("user", 2L, "model", 1004L, "app", "cm",
                "entity", "bcm_report_list", "permitem", "47150e89000000ac"));
        DataStore.save("bcm_funcperm", role);
        assertEquals(List.of("TEST01", "TEST04"), showNumbers(Api.post("model/queryModelList", body, 2)));
        assertEquals(List.of(), showNumbers(Api.post("model/queryModelList", body.replace("cm", "rpt"), 2)));
        Api.reloadStore();
    }

    @Test
    void rejectsMissingParameters() {
        // Each missing field gets its own message, and errorCode 001 comes with the missing
        // appNum.
        JsonNode noApp = Api.post("model/queryModelList", "{\"checkPerm\":\"0\"}");
        assertEquals("001", noApp.get("errorCode").asText());
        assertEquals("appNum is required.", noApp.get("message").asText());
        assertEquals("checkPerm is required.", Api.post("model/queryModelList", "{\"appNum\":\"cm\"}").get("message").asText());
    }
}
