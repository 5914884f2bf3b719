/*
 * Stand-in for the application's calculation and conversion micro-services, not the
 * application's code: the engines are not rebuilt. Each reads the context JSON (see
 * ExecuteContext) and sets the org's calculate or convert status to done; the answer is blank on
 * success, else the error text.
 */
package kd.fi.bcm.common.msservice;

import java.io.IOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.fi.bcm.business.mergecontrol.MergeStatusHelper;
import kd.fi.bcm.business.taskmanage.enums.MergeStatusEnum;

public class MsServiceHelper {

    public static String invokeMcCalculateService(String ctx) {
        return setDone(ctx, MergeStatusEnum.COL_CALCULATESTATUS);
    }

    /** Converts into the last currency of the context's path. */
    public static String invokeMcConvertService(String ctx) {
        return setDone(ctx, MergeStatusEnum.COL_PCCALCULATESTATUS);
    }

    private static String setDone(String ctx, MergeStatusEnum col) {
        try {
            JsonNode node = new ObjectMapper().readTree(ctx);
            long[] key = {node.at("/model/id").asLong(), node.at("/scenario/id").asLong(), node.at("/fy/id").asLong(),
                    node.at("/period/id").asLong(), node.at("/org/id").asLong()};
            JsonNode paths = node.get("nowPaths");
            Long target = paths.isArray() ? paths.get(paths.size() - 1).get("p1").asLong() : null;
            MergeStatusHelper.setStatus(key, target, col, col.code(1));
            return "";
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
