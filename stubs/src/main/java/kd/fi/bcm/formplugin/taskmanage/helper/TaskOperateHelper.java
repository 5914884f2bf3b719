/*
 * Stand-in for the application's task operation helper, not the application's code: completes
 * user task activities of the store (bcm_taskactivity; status "A" open, "B" complete).
 */
package kd.fi.bcm.formplugin.taskmanage.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.bcm.business.taskmanage.enums.TaskActivityTypeEnum;
import kd.fi.bcm.business.taskmanage.model.UserTaskStatusModifyParam;
import kd.fi.bcm.business.taskmanage.model.UserTaskStatusModifyResult;

public class TaskOperateHelper {

    private static final String COMPLETE = "B";

    /** Completes the activities of the type for the model, scenario, year, period and org; one result each. */
    public static List<UserTaskStatusModifyResult> modifyUserTaskStatus(UserTaskStatusModifyParam param) {
        QFilter filter = new QFilter("model", "=", param.getModelId()).and("scenario", "=", param.getScenarioId())
                .and("year", "=", param.getYearId()).and("period", "=", param.getPeriodId())
                .and("org", "=", param.getOrgId())
                .and("activitytype", "=", TaskActivityTypeEnum.getEnum(param.getActivityType()).getCode());
        DynamicObject[] activities = BusinessDataServiceHelper.load("bcm_taskactivity", "id", filter.toArray(), "id");
        if (activities.length == 0) {
            throw new KDBizException("找不到符合条件的用户任务活动。");
        }
        List<UserTaskStatusModifyResult> results = new ArrayList<>();
        for (DynamicObject activity : activities) {
            boolean done = COMPLETE.equals(activity.getString("status"));
            activity.set("status", COMPLETE);
            results.add(new UserTaskStatusModifyResult(activity.getLong("id"), activity.getLong("taskrecord"), !done,
                    done ? "任务活动已是完成状态。" : "任务活动已完成。"));
        }
        BusinessDataWriter.save(activities[0].getDataEntityType(), activities);
        return results;
    }
}
