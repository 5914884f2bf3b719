/*
 * Holds what a caller sends to query task instances: a begin date marked required, an optional end
 * date, and a page number and page size. Nothing in this class checks these values or gives them
 * defaults.
 */
package kd.fi.bcm.webapi.taskmanage.model;

import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 任务实例查询参数
 */
@ApiModel
public class TaskRecordQueryParam {

    @ApiParam(value = "开始日期", required = true, example = "\"2025-01-01\"")
    private Date beginDate;

    @ApiParam(value = "结束日期", example = "\"2025-12-31\"")
    private Date endDate;

    /**
     * Integer wrappers, so an omitted page number or page size arrives as null rather than 0.
     */
    @ApiParam(value = "页码", example = "1")
    private Integer pageIndex;

    @ApiParam(value = "每页条数", example = "20")
    private Integer pageSize;

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * String concatenation prints any unset field as null.
     */
    @Override
    public String toString() {
        return "TaskRecordQueryParam{" +
                "beginDate=" + beginDate +
                ", endDate=" + endDate +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                '}';
    }
}
