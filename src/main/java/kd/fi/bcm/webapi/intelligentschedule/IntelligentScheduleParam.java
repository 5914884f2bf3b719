/*
 * Request body for the executePlan endpoint. Two required codes identify the consolidation system
 * by its display number and the schedule plan by its number, and four optional boxed ids carry the
 * scenario, fiscal year, period and entity. The controller itself rejects empty codes, but it
 * forwards the ids unchecked, so null means the id was not supplied. toString lists every field,
 * and the controller writes it to its debug log.
 */
package kd.fi.bcm.webapi.intelligentschedule;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class IntelligentScheduleParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -1533296487189576982L;
    @ApiParam(value = "体系展示编码", required = true, example = "\"myc\"")
    private String modelNumber;

    @ApiParam(value = "调度方案编码", required = true, example = "\"testMerge\"")
    private String scheduleNumber;

    /**
     * Boxed Long rather than long, so an id that is left out stays null instead of becoming 0.
     */
    @ApiParam(value = "情景ID", required = false, example = "10001")
    private Long sceneId;

    @ApiParam(value = "财年ID", required = false, example = "10002")
    private Long yearId;

    @ApiParam(value = "期间ID", required = false, example = "10003")
    private Long periodId;

    @ApiParam(value = "组织ID", required = false, example = "10004")
    private Long entityId;

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getScheduleNumber() {
        return scheduleNumber;
    }

    public void setScheduleNumber(String scheduleNumber) {
        this.scheduleNumber = scheduleNumber;
    }

    /**
     * Includes the optional ids as well, so the debug log shows exactly what reached executePlan.
     */
    @Override
    public String toString() {
        return "IntelligentScheduleParam{" +
                "modelNumber='" + modelNumber + '\'' +
                ", scheduleNumber='" + scheduleNumber + '\'' +
                ", sceneId=" + sceneId +
                ", yearId=" + yearId +
                ", periodId=" + periodId +
                ", entityId=" + entityId +
                '}';
    }

    public Long getSceneId() {
        return sceneId;
    }

    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

    public Long getYearId() {
        return yearId;
    }

    public void setYearId(Long yearId) {
        this.yearId = yearId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
