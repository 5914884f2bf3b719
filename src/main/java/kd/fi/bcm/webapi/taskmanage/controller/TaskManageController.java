/*
 * Exposes two task-management endpoints through the open API. getTask requires a begin date and
 * fetches one page of task records for a date range. It converts each record into a TaskRecord
 * with the task name, times and the names of the scenario, year and period filter members, and
 * adds the total size and page count. modifyUserTaskStatus first validates the request with
 * checkUserTaskStatusModifyParam, returning the first failing error code, and only then delegates
 * the status change. Both return failures as a failed CustomApiResult instead of throwing, and log
 * through a shared watch logger.
 */
package kd.fi.bcm.webapi.taskmanage.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.fi.bcm.business.taskmanage.enums.TaskActivityTypeEnum;
import kd.fi.bcm.business.taskmanage.helper.TaskRecordServiceHelper;
import kd.fi.bcm.business.taskmanage.model.TaskRecordModel;
import kd.fi.bcm.business.taskmanage.model.UserTaskStatusModifyParam;
import kd.fi.bcm.business.taskmanage.model.UserTaskStatusModifyResult;
import kd.fi.bcm.common.Tuple;
import kd.fi.bcm.common.enums.dimension.SysDimensionEnum;
import kd.fi.bcm.common.log.BcmLogFactory;
import kd.fi.bcm.common.log.WatchLogger;
import kd.fi.bcm.common.util.LongUtil;
import kd.fi.bcm.common.util.ThrowableHelper;
import kd.fi.bcm.formplugin.taskmanage.helper.TaskOperateHelper;
import kd.fi.bcm.webapi.taskmanage.model.TaskRecord;
import kd.fi.bcm.webapi.taskmanage.model.TaskRecordQueryParam;
import kd.fi.bcm.webapi.taskmanage.model.TaskRecordResult;

@ApiController(value = "taskmanage", desc = "任务管理API")
@ApiMapping(value = "taskmanage")
public class TaskManageController {

    private static final WatchLogger log = BcmLogFactory.getWatchLogInstance(true, TaskManageController.class);

    @ApiPostMapping(value = "/getTask", desc = "查询任务实例")
    public CustomApiResult<TaskRecordResult> getTask(@ApiParam(value = "任务实例查询参数", required = true)
                                                     TaskRecordQueryParam param) {
        log.startWatch();
        log.info("getTask api start,params:" + param);
        try {
            // A null begin date is the only input rejected here; endDate, pageIndex and pageSize
            // go to the query unchecked.
            if (null == param.getBeginDate()) {
                return CustomApiResult.fail("cm.100001", "beginDate is null");
            }
            // The tuple holds the page's records in p1, the total record count in p2 and the total
            // page count in p3, as copied into the result below.
            Tuple<List<TaskRecordModel>, Integer, Integer> recordList = TaskRecordServiceHelper.queryTaskRecordByApi(param.getBeginDate(), param.getEndDate(), param.getPageIndex(), param.getPageSize());
            TaskRecordResult data = new TaskRecordResult();
            List<TaskRecord> tasks = new ArrayList<>(recordList.p1.size());
            for (TaskRecordModel recordModel : recordList.p1) {
                TaskRecord bean = new TaskRecord();
                bean.setTaskId(recordModel.getId());
                bean.setTaskName(recordModel.getTaskTemplateModel().getName());
                bean.setTaskBeginTime(recordModel.getBeginTime());
                bean.setTaskEndTime(recordModel.getEndTime());
                // Filter members are keyed by dimension number, and each entry's third value is
                // the member name that getMemberName reads.
                Map<String, Tuple<Long, String, String>> filterMemberMap = recordModel.getFilterMemberInfo(true);
                bean.setScenarioName(getMemberName(filterMemberMap, SysDimensionEnum.Scenario));
                bean.setYearName(getMemberName(filterMemberMap, SysDimensionEnum.Year));
                bean.setPeriodName(getMemberName(filterMemberMap, SysDimensionEnum.Period));
                tasks.add(bean);
            }
            data.setTasks(tasks);
            data.setTotalSize(recordList.p2);
            data.setTotalPage(recordList.p3);
            log.infoEnd("getTask api end,task size:" + tasks.size());
            return CustomApiResult.success(data);
        } catch (Exception ex) {
            log.error("getTask api error." + ThrowableHelper.toString(ex));
            return CustomApiResult.fail("cm.100002", ThrowableHelper.toString(ex));
        }
    }

    /**
     * Returns the name part (p3) of the dimension's filter member, or null when the record has no
     * filter on that dimension, so an absent dimension gives a null field rather than an error.
     */
    private String getMemberName(Map<String, Tuple<Long, String, String>> filterMemberMap, SysDimensionEnum dimensionEnum) {
        Tuple<Long, String, String> t = filterMemberMap.get(dimensionEnum.getNumber());
        return null != t ? t.p3 : null;
    }

    @ApiPostMapping(value = "/modifyUserTaskStatus", desc = "修改任务活动状态")
    @ApiErrorCodes(value = {
            @ApiErrorCode(code = "10001", desc = "参数为空"),
            @ApiErrorCode(code = "10002", desc = "体系ID为空"),
            @ApiErrorCode(code = "10003", desc = "情景ID为空"),
            @ApiErrorCode(code = "10004", desc = "财年ID为空"),
            @ApiErrorCode(code = "10005", desc = "期间ID为空"),
            @ApiErrorCode(code = "10006", desc = "组织ID为空"),
            @ApiErrorCode(code = "10007", desc = "活动类型为空"),
            @ApiErrorCode(code = "500", desc = "内部异常")})
    public CustomApiResult<List<UserTaskStatusModifyResult>> modifyUserTaskStatus(@ApiParam(value = "修改任务活动状态参数", required = true)
                                                                                   UserTaskStatusModifyParam param) {
        log.startWatch();
        log.info("modifyUserTaskStatus api start,params:" + param);
        try {
            // A non-null result is a prepared failure from the parameter check and is returned as
            // it is, so the helper is only called once every id and the activity type have passed.
            CustomApiResult checkResult = checkUserTaskStatusModifyParam(param);
            if (null != checkResult) {
                return checkResult;
            }
            List<UserTaskStatusModifyResult> result = TaskOperateHelper.modifyUserTaskStatus(param);
            log.infoEnd("modifyUserTaskStatus api end,result size:" + result.size());
            return CustomApiResult.success(result);
        } catch (KDBizException e) {
            log.error("modifyUserTaskStatus api error." + ThrowableHelper.toString(e));
            return CustomApiResult.fail("500", e.getMessage());
        } catch (Exception ex) {
            log.error("modifyUserTaskStatus api error." + ThrowableHelper.toString(ex));
            return CustomApiResult.fail("500", ex.getMessage());
        }
    }

    /**
     * Checks the fields in a fixed order and returns the failure for the first one missing, so a
     * request lacking both model and scenario ids gets only 10002. The codes match those declared
     * on modifyUserTaskStatus. Ids are tested with LongUtil.isvalidLong, and the activity type
     * must map to a TaskActivityTypeEnum value. Returns null when every check passes.
     */
    protected CustomApiResult checkUserTaskStatusModifyParam(UserTaskStatusModifyParam param) {
        if (null == param) {
            return CustomApiResult.fail("10001", ResManager.loadKDString("参数为空", "TaskManageController_1", "fi-bcm-webapi"));
        }
        if (!LongUtil.isvalidLong(param.getModelId())) {
            return CustomApiResult.fail("10002", ResManager.loadKDString("体系ID为空", "TaskManageController_2", "fi-bcm-webapi"));
        }
        if (!LongUtil.isvalidLong(param.getScenarioId())) {
            return CustomApiResult.fail("10003", ResManager.loadKDString("情景ID为空", "TaskManageController_3", "fi-bcm-webapi"));
        }
        if (!LongUtil.isvalidLong(param.getYearId())) {
            return CustomApiResult.fail("10004", ResManager.loadKDString("财年ID为空", "TaskManageController_4", "fi-bcm-webapi"));
        }
        if (!LongUtil.isvalidLong(param.getPeriodId())) {
            return CustomApiResult.fail("10005", ResManager.loadKDString("期间ID为空", "TaskManageController_5", "fi-bcm-webapi"));
        }
        if (!LongUtil.isvalidLong(param.getOrgId())) {
            return CustomApiResult.fail("10006", ResManager.loadKDString("组织ID为空", "TaskManageController_6", "fi-bcm-webapi"));
        }
        if (null == TaskActivityTypeEnum.getEnum(param.getActivityType())) {
            return CustomApiResult.fail("10007", ResManager.loadKDString("活动类型为空", "TaskManageController_7", "fi-bcm-webapi"));
        }
        return null;

    }
}
