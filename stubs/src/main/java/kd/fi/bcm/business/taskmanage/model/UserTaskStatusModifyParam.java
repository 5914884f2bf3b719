/*
 * Stand-in for the application's request to change user task activity status, not the
 * application's code.
 */
package kd.fi.bcm.business.taskmanage.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;

@ApiModel
public class UserTaskStatusModifyParam {

    private Long modelId;
    private Long scenarioId;
    private Long yearId;
    private Long periodId;
    private Long orgId;
    private String activityType;

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public Long getScenarioId() {
        return scenarioId;
    }

    public void setScenarioId(Long scenarioId) {
        this.scenarioId = scenarioId;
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

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    @Override
    public String toString() {
        return "UserTaskStatusModifyParam{modelId=" + modelId + ", scenarioId=" + scenarioId + ", yearId=" + yearId
                + ", periodId=" + periodId + ", orgId=" + orgId + ", activityType='" + activityType + "'}";
    }
}
