/*
 * Stand-in for the application's merge-control data of an org, not the application's code: its
 * status row for the default currency and for the converted currency asked (null when none),
 * its statuses and its stage flow statuses by stage id.
 */
package kd.fi.bcm.business.allinone.model;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class MergeData {

    private final DynamicObject ecData;
    private final DynamicObject pcData;
    private final McStatus mergeStatus;
    private final Map<Long, StageMcStatus> stageMergeStatusMap;

    public MergeData(DynamicObject ecData, DynamicObject pcData, McStatus mergeStatus,
                     Map<Long, StageMcStatus> stageMergeStatusMap) {
        this.ecData = ecData;
        this.pcData = pcData;
        this.mergeStatus = mergeStatus;
        this.stageMergeStatusMap = stageMergeStatusMap;
    }

    public DynamicObject getEcData() {
        return ecData;
    }

    public DynamicObject getPcData() {
        return pcData;
    }

    public McStatus getMergeStatus() {
        return mergeStatus;
    }

    public Map<Long, StageMcStatus> getStageMergeStatusMap() {
        return stageMergeStatusMap;
    }
}
