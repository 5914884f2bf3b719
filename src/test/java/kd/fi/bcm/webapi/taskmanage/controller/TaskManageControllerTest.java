/*
 * Exercises the task management API. getTask pages task records between dates, and
 * modifyUserTaskStatus completes task activities for one model, scenario, year, period, org and
 * activity type. The ids helper joins one field of every record with single spaces, so each
 * assertion compares a whole ordered list at once. The completion test depends on what its own
 * earlier calls changed, so it calls Api.reloadStore before and after.
 */
package kd.fi.bcm.webapi.taskmanage.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class TaskManageControllerTest {

    /**
     * %s is spliced in right after periodId, so every use passes its extra fields with a leading
     * comma, e.g. ,"orgId":3003,"activityType":"2".
     */
    private static final String MODIFY = "{\"modelId\":1001,\"scenarioId\":3202,\"yearId\":3303,\"periodId\":3402%s}";

    private static String ids(JsonNode data, String field) {
        StringBuilder sb = new StringBuilder();
        data.forEach(r -> sb.append(r.get(field).asText()).append(' '));
        // The trailing space is trimmed, so three records give "a b c" and an empty array gives
        // "".
        return sb.toString().trim();
    }

    @Test
    void pagesTheTaskRecordsNewestFirst() {
        // With pageSize 2 and three matching records, page 1 holds two tasks, page 2 holds one,
        // and totalPage is 2.
        String query = "{\"beginDate\":\"2025-01-01\",\"endDate\":\"2025-12-31\",\"pageIndex\":%d,\"pageSize\":2}";
        JsonNode first = Api.post("taskmanage/getTask", String.format(query, 1)).get("data");
        assertEquals("60103 60102", ids(first.get("tasks"), "taskId"));
        assertEquals(3, first.get("totalSize").asInt());
        assertEquals(2, first.get("totalPage").asInt());
        JsonNode task = first.get("tasks").get(1);
        assertEquals("合并检查任务", task.get("taskName").asText());
        // Only the text up to the seconds is pinned, so whatever the reply appends after it does
        // not matter.
        assertTrue(task.get("taskBeginTime").asText().startsWith("2025-01-20T09:00:00"));
        assertTrue(task.get("taskEndTime").asText().startsWith("2025-01-25T18:00:00"));
        assertEquals("月报 2025年 1月", task.get("scenarioName").asText() + " " + task.get("yearName").asText()
                + " " + task.get("periodName").asText());
        JsonNode second = Api.post("taskmanage/getTask", String.format(query, 2)).get("data");
        assertEquals("60101", ids(second.get("tasks"), "taskId"));
    }

    @Test
    void onlyTheBeginDateIsRequired() {
        // Without endDate the range is open at its end, and only task 60103 lies on or after
        // February 1; its periodName comes back as JSON null.
        JsonNode open = Api.post("taskmanage/getTask", "{\"beginDate\":\"2025-02-01\"}").get("data");
        assertEquals("60103", ids(open.get("tasks"), "taskId"));
        assertTrue(open.get("tasks").get(0).get("periodName").isNull());
        JsonNode january = Api.post("taskmanage/getTask", "{\"beginDate\":\"2025-01-01\",\"endDate\":\"2025-01-31\"}");
        assertEquals("60102 60101", ids(january.get("data").get("tasks"), "taskId"));
        assertEquals(1, january.get("data").get("totalPage").asInt());
        // A body with no beginDate must fail with error code cm.100001.
        assertEquals("cm.100001", Api.post("taskmanage/getTask", "{\"endDate\":\"2025-12-31\"}").get("errorCode").asText());
    }

    @Test
    void completesTheMatchingActivitiesOnce() {
        Api.reloadStore();
        String body = String.format(MODIFY, ",\"orgId\":3003,\"activityType\":\"2\"");
        JsonNode first = Api.post("taskmanage/modifyUserTaskStatus", body).get("data");
        // Type 2 at org 3003 matches activities 60202 and 60203. Only the first changes; the
        // second was already complete, so it answers false with that message.
        assertEquals("60202 60203", ids(first, "activityId"));
        assertEquals("true false", ids(first, "success"));
        assertEquals("任务活动已是完成状态。", first.get(1).get("message").asText());
        // Repeating the same call gives false for both, so an activity is completed only once.
        assertEquals("false false", ids(Api.post("taskmanage/modifyUserTaskStatus", body).get("data"), "success"));
        // Only the activityType value is a quoted "2" (the ids are bare numbers), so this swaps
        // the type to 1, which matches activity 60201 alone.
        JsonNode report = Api.post("taskmanage/modifyUserTaskStatus", body.replace("\"2\"", "\"1\"")).get("data");
        assertEquals("60201:true", ids(report, "activityId") + ":" + ids(report, "success"));
        Api.reloadStore();
    }

    @Test
    void rejectsAMissingOrgAnUnknownTypeAndNoMatchingActivity() {
        JsonNode noOrg = Api.post("taskmanage/modifyUserTaskStatus", String.format(MODIFY, ",\"activityType\":\"1\""));
        // A body without orgId must be rejected with code 10006, and an activity type of 9 with
        // code 10007.
        assertEquals("10006", noOrg.get("errorCode").asText());
        String badType = String.format(MODIFY, ",\"orgId\":3003,\"activityType\":\"9\"");
        assertEquals("10007", Api.post("taskmanage/modifyUserTaskStatus", badType).get("errorCode").asText());
        JsonNode none = Api.post("taskmanage/modifyUserTaskStatus", String.format(MODIFY, ",\"orgId\":3004,\"activityType\":\"1\""));
        // Org 3004 has no activity of type 1, which is reported as a general 500 failure with that
        // message.
        assertEquals("500", none.get("errorCode").asText());
        assertEquals("找不到符合条件的用户任务活动。", none.get("message").asText());
    }
}
