/*
 * Checks intellschedule/executePlan. Running plan SP001 of model TEST01 writes one
 * bcm_intelschedulerun row per operation, in the plan's order, each carrying the posted ids.
 * Unknown models, unknown plans, disabled plans and plans without operations are each refused with
 * their own code. run always posts scene 3202, year 3303 and period 3402 and returns only the
 * errorCode, so each refusal fits in one assertion.
 */
package kd.fi.bcm.webapi.intelligentschedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import kd.bos.orm.DataStore;
import kd.fi.bcm.webapi.Api;

class IntelligentScheduleControllerTest {

    private static String run(String model, String plan) {
        return Api.post("intellschedule/executePlan", "{\"modelNumber\":\"" + model + "\",\"scheduleNumber\":\"" + plan
                + "\",\"sceneId\":3202,\"yearId\":3303,\"periodId\":3402}").get("errorCode").asText();
    }

    @Test
    void recordsOneRunOfEachOperationWithTheGivenIds() {
        Api.reloadStore();
        assertEquals("0", run("TEST01", "SP001"));
        // Five operations give five rows in this fixed order, and the joined string would also
        // catch an extra or repeated row.
        assertEquals("createautoadjust,calculate,continueentry,invcaseloadorg,integration",
                DataStore.rows("bcm_intelschedulerun").stream().map(r -> (String) r.get("operation")).collect(Collectors.joining(",")));
        Map<String, Object> first = DataStore.rows("bcm_intelschedulerun").get(0);
        // The first row holds plan id 50001, the three posted ids, no entity and zh_CN as lang.
        // String.valueOf turns the absent entity into the text null.
        assertEquals("50001 3202 3303 3402 null zh_CN", Stream.of("plan", "scenario", "year", "period", "entity", "lang")
                .map(k -> String.valueOf(first.get(k))).collect(Collectors.joining(" ")));
        Api.reloadStore();
    }

    @Test
    void refusesUnknownModelsAndPlansDisabledPlansAndPlansWithoutOperations() {
        // Gives 10004 for model TEST09, 10005 for plan SP009 and 10006 for SP002, which, as the
        // test name says, is a disabled plan.
        assertEquals("10004", run("TEST09", "SP001"));
        assertEquals("10005", run("TEST01", "SP009"));
        assertEquals("10006", run("TEST01", "SP002"));
        // SP003 gets past those checks and fails for having no operations, even though no scene,
        // year or period ids are posted, and the message names the plan.
        assertEquals("调度方案SP003没有设置执行操作。", Api.post("intellschedule/executePlan",
                "{\"modelNumber\":\"TEST01\",\"scheduleNumber\":\"SP003\"}").get("message").asText());
    }
}
