/*
 * Describes one task instance returned by the task-management API: its id and name, its begin and
 * end times, and the names of its scenario, fiscal year and period. It is a plain bean with
 * getters and setters. Every field is a wrapper or reference type, so any of them may be null when
 * left unset.
 */
package kd.fi.bcm.webapi.taskmanage.model;

import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 任务实例
 */
@ApiModel
public class TaskRecord {

    /**
     * Long rather than long, unlike the template id, so a missing id is null instead of 0.
     */
    @ApiParam(value = "任务实例ID", example = "60101")
    private Long taskId;

    @ApiParam(value = "任务名称", example = "\"月度合并任务\"")
    private String taskName;

    /**
     * java.util.Date holds only an instant; the offset in the example belongs to the serialized
     * text, not to the stored value.
     */
    @ApiParam(value = "开始时间", example = "\"2025-01-06T09:00:00.000+08:00\"")
    private Date taskBeginTime;

    @ApiParam(value = "结束时间", example = "\"2025-01-15T18:00:00.000+08:00\"")
    private Date taskEndTime;

    @ApiParam(value = "情景名称", example = "\"月报\"")
    private String scenarioName;

    @ApiParam(value = "财年名称", example = "\"2025年\"")
    private String yearName;

    @ApiParam(value = "期间名称", example = "\"1月\"")
    private String periodName;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Date getTaskBeginTime() {
        return taskBeginTime;
    }

    public void setTaskBeginTime(Date taskBeginTime) {
        this.taskBeginTime = taskBeginTime;
    }

    public Date getTaskEndTime() {
        return taskEndTime;
    }

    public void setTaskEndTime(Date taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }
}
