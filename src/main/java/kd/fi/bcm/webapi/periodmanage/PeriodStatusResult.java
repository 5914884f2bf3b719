/*
 * Result row for one organization in the period status query. dataStatus comes from datastatus and
 * adjustStatus from entrystatus, each true only for "A". Both take the model's initial status when
 * no record exists, and both are true when CM012 is off.
 */
package kd.fi.bcm.webapi.periodmanage;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class PeriodStatusResult implements Serializable {

    private static final long serialVersionUID = 4339038868105058L;

    @ApiParam(value = "组织编码",example = "\"A\"")
    private String orgNumber;

    @ApiParam(value = "数据状态",example = "true")
    private boolean dataStatus;

    @ApiParam(value = "分录状态",example = "true")
    private boolean adjustStatus;

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public boolean isDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(boolean dataStatus) {
        this.dataStatus = dataStatus;
    }

    public boolean isAdjustStatus() {
        return adjustStatus;
    }

    public void setAdjustStatus(boolean adjustStatus) {
        this.adjustStatus = adjustStatus;
    }

    /**
     * Wraps the boolean flags in quotes, for example dataStatus='true'.
     */
    @Override
    public String toString() {
        return "PeriodStatusResult{" +
                "orgNumber='" + orgNumber + '\'' +
                ", dataStatus='" + dataStatus + '\'' +
                ", adjustStatus='" + adjustStatus + '\'' +
                '}';
    }
}
