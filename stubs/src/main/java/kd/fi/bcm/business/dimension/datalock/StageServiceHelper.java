/*
 * Stand-in for the application's stage service, not the application's code. Stages are
 * bcm_stage rows {model, number, name, level, isenable}, the same for every scenario here.
 */
package kd.fi.bcm.business.dimension.datalock;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.common.Tuple;

public class StageServiceHelper {

    /** The model's stages as (id, level, number), by level. */
    public static List<Tuple<Long, String, String>> getDataLockStageItem(long modelId, long sceneId) {
        return stages(new QFilter("model", "=", modelId));
    }

    /** The model's enabled stages as (id, level, number), by level. */
    public static List<Tuple<Long, String, String>> getEnableStageInfo(long modelId, long sceneId) {
        return stages(QFilter.of("model = ? and isenable = ?", modelId, true));
    }

    private static List<Tuple<Long, String, String>> stages(QFilter filter) {
        return QueryServiceHelper.query("bcm_stage", "id, level, number", filter.toArray(), "level").stream()
                .map(s -> new Tuple<>(s.getLong("id"), s.getString("level"), s.getString("number")))
                .collect(Collectors.toList());
    }
}
