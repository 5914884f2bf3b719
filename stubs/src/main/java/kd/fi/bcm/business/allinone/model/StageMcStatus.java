/*
 * Stand-in for the application's flow statuses of an org in one stage, not the application's code.
 */
package kd.fi.bcm.business.allinone.model;

public class StageMcStatus {

    private final String flowStatus;
    private final String pcFlowStatus;

    public StageMcStatus(String flowStatus, String pcFlowStatus) {
        this.flowStatus = flowStatus;
        this.pcFlowStatus = pcFlowStatus;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public String getPcFlowStatus() {
        return pcFlowStatus;
    }
}
