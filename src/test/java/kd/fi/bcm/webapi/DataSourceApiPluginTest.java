/*
 * Checks that the data-source endpoint answers the three models of app cm, starting with CM001,
 * even when the request names app rpt.
 */
package kd.fi.bcm.webapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

class DataSourceApiPluginTest {

    @Test
    void answersTheModelsOfCmWhateverAppTheCallerNames() {
        JsonNode reply = Api.post("webapi/DataSourceApiPlugin", "{\"appnum\":\"rpt\"}");
        assertTrue(reply.get("success").asBoolean());
        assertEquals(3, reply.get("data").size());
        // Every model carries appnum cm, so the appnum in the request does not filter the list.
        reply.get("data").forEach(m -> assertEquals("cm", m.get("appnum").asText()));
        assertEquals("CM001", reply.get("data").get(0).get("number").asText());
    }
}
