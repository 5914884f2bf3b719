/*
 * Checks intelligentscheduleplan/updateplan, which rewrites the stored subpageconfig of each
 * operation in a plan so it points at the posted year and period. config reads that field straight
 * from bcm_dspparamentity, so the assertions see the stored text in each entry's own format. Those
 * formats are JSON with string ids, JSON with numeric ids, or a Base64-serialized map. The test
 * that rewrites configs runs between two reloadStore calls.
 */
package kd.fi.bcm.webapi.intergration.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class IntelligentSchedulePlanControllerTest {

    private static JsonNode update(long plan, String year, String period) {
        return Api.post("intelligentscheduleplan/updateplan",
                "{\"scheduldId\":" + plan + ",\"yearNum\":\"" + year + "\",\"periodNum\":\"" + period + "\"}");
    }

    private static String config(long id) {
        return (String) DataStore.find("bcm_dspparamentity", id).get("subpageconfig");
    }

    @Test
    void pointsEachOperationConfigAtTheYearAndPeriod() {
        Api.reloadStore();
        // FY2025 and M_M02 become year id 3303 and period id 3403 in each rewritten config, and
        // the other keys such as scenario and org keep their values. The message lists the skipped
        // operations, each followed by a comma.
        JsonNode reply = update(50001L, "FY2025", "M_M02");
        assertEquals(true, reply.get("status").asBoolean());
        assertEquals("ignore operates : 投资案例加载组织,数据集成,", reply.get("message").asText());
        assertEquals("{\"scenario\":\"3202\",\"year\":\"3303\",\"period\":\"3403\",\"org\":\"3002\"}", config(50101L));
        assertEquals("{\"scenario\":3202,\"year\":3303,\"period\":3403}", config(50102L));
        Map<?, ?> entry = (Map<?, ?>) SerializationUtils.deSerializeFromBase64(config(50103L));
        assertEquals("{scenario=3202, year=3303, period=3403}", entry.toString());
        // Entries 50104 and 50105 are not rewritten. The first keeps its old year and period ids,
        // and the second stays an empty string.
        assertEquals("{\"year\":\"3302\",\"period\":\"3402\"}", config(50104L));
        assertEquals("", config(50105L));
        Api.reloadStore();
    }

    @Test
    void refusesDisabledPlansUnknownYearsAndPeriodsOutsideTheScenario() {
        // Gives 001 for disabled plan 50002, 003 for the unknown year FY1999, and 006 for M_M03, a
        // period outside the plan's scenario.
        assertEquals("001", update(50002L, "FY2025", "M_M02").get("errorCode").asText());
        assertEquals("003", update(50001L, "FY1999", "M_M02").get("errorCode").asText());
        assertEquals("006", update(50001L, "FY2025", "M_M03").get("errorCode").asText());
    }
}
