/*
 * Stand-in for the application's intelligent schedule runner, not the application's code. The
 * real one starts each operation of the plan on other services; this one records one run of each
 * operation in bcm_intelschedulerun (plan, operation, the given ids and the language).
 */
package kd.fi.bcm.task;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.lang.Lang;
import kd.bos.orm.DataStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class IntelligentSchedulePlan {

    public void process(long scheduleId, boolean isApi, Lang lang, Map<String, Object> params) {
        DynamicObject plan = BusinessDataServiceHelper.loadSingle(scheduleId, "bcm_intelschedule");
        DynamicObjectCollection operations = plan.getDynamicObjectCollection("intelscheduleentry");
        if (operations.isEmpty()) {
            throw new KDBizException("调度方案" + plan.getString("number") + "没有设置执行操作。");
        }
        for (DynamicObject operation : operations) {
            Map<String, Object> run = new LinkedHashMap<>();
            run.put("plan", scheduleId);
            run.put("operation", operation.getString("execoperation"));
            run.put("scenario", params.get("sceneId"));
            run.put("year", params.get("yearId"));
            run.put("period", params.get("periodId"));
            run.put("entity", params.get("entityId"));
            run.put("lang", lang.name());
            DataStore.save("bcm_intelschedulerun", run);
        }
    }
}
