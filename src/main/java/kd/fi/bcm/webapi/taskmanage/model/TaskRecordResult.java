/*
 * Wraps one page of task instances together with the total row count and total page count, so a
 * caller can page through a query.
 */
package kd.fi.bcm.webapi.taskmanage.model;

import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 任务实例查询结果
 */
@ApiModel
public class TaskRecordResult {

    /**
     * The counts are set separately from this list; nothing here keeps them in line with its size.
     */
    @ApiParam(value = "任务实例", example = "[]")
    private List<TaskRecord> tasks;

    @ApiParam(value = "总条数", example = "3")
    private Integer totalSize;

    @ApiParam(value = "总页数", example = "2")
    private Integer totalPage;

    public List<TaskRecord> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskRecord> tasks) {
        this.tasks = tasks;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
}
