/*
 * Serializable bean holding one organization's status snapshot: its id and number, its default
 * currency, and its status values as strings. These cover calculation, translation,
 * reconciliation, check, flow, archive and adjustment status, plus a versioned flag and a list of
 * per-stage statuses in the nested StageStatus type. The type does no work itself: whoever builds
 * a response fills it through setters. Its toString prints every field, including the nested stage
 * list, for logging.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 组织状态信息
 */
public class OrgStatusQueryResponse implements Serializable {

    /**
     * StageStatus uses the same -1L; changing either value makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Boxed Long, so it stays null until set.
     */
    @ApiParam(value = "组织id")
    private Long id;

    @ApiParam(value = "组织编码",example = "[\"GA\"]")
    private String number;

    @ApiParam(value = "默认币别名",example = "[\"人民币\"]")
    private String currencyName;

    @ApiParam(value = "默认币别编码",example = "[\"CNY\"]")
    private String currencyNumber;

    /**
     * The examples show status display text rather than codes.
     */
    @ApiParam(value = "计算状态",example = "[\"需计算\",\"配置变更\"]]")
    private String calculateStatus;

    @ApiParam(value = "折算状态",example = "[\"需折算\",\"配置变更\"]")
    private String pcCalculateStatus;

    @ApiParam(value = "对账状态",example = "[\"未开始\"]")
    private String checkStatus;

    /**
     * chkStatus is separate from checkStatus: by their descriptions, checkStatus is the
     * reconciliation state and chkStatus the check result.
     */
    @ApiParam(value = "检查结果",example = "[\"需检查\",\"通过\"]")
    private String chkStatus;

    /**
     * flowStatus covers the default currency and pcFlowStatus the translated currency, by their
     * descriptions; the same pairing holds for calculateStatus and pcCalculateStatus.
     */
    @ApiParam(value = "默认币流程状态",example = "[\"处理中\"]")
    private String flowStatus;

    @ApiParam(value = "折算币流程状态",example = "[\"处理中\"]")
    private String pcFlowStatus;

    @ApiParam(value = "归档状态",example = "[\"未归档\"]")
    private String archivestatus;

    /**
     * Primitive, so it is false when never set and is always serialized as a value.
     */
    @ApiParam(value = "组织是否版本化")
    private boolean isOrgVersioned;

    @ApiParam(value = "调整分录状态",example = "[\"已审核\"]")
    private String adjuststatus;

    /**
     * One StageStatus per stage; stays null unless set.
     */
    @ApiParam(value = "阶段列表")
    private List<StageStatus> stageStatusList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyNumber() {
        return currencyNumber;
    }

    public void setCurrencyNumber(String currencyNumber) {
        this.currencyNumber = currencyNumber;
    }

    public String getCalculateStatus() {
        return calculateStatus;
    }

    public void setCalculateStatus(String calculateStatus) {
        this.calculateStatus = calculateStatus;
    }

    public String getPcCalculateStatus() {
        return pcCalculateStatus;
    }

    public void setPcCalculateStatus(String pcCalculateStatus) {
        this.pcCalculateStatus = pcCalculateStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getChkStatus() {
        return chkStatus;
    }

    public void setChkStatus(String chkStatus) {
        this.chkStatus = chkStatus;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getPcFlowStatus() {
        return pcFlowStatus;
    }

    public void setPcFlowStatus(String pcFlowStatus) {
        this.pcFlowStatus = pcFlowStatus;
    }

    public String getArchivestatus() {
        return archivestatus;
    }

    public void setArchivestatus(String archivestatus) {
        this.archivestatus = archivestatus;
    }

    /**
     * The accessor names are isOrgVersioned and setOrgVersioned, so tools that use bean naming see
     * the property as orgVersioned.
     */
    public boolean isOrgVersioned() {
        return isOrgVersioned;
    }

    public void setOrgVersioned(boolean orgVersioned) {
        isOrgVersioned = orgVersioned;
    }

    public String getAdjuststatus() {
        return adjuststatus;
    }

    public void setAdjuststatus(String adjuststatus) {
        this.adjuststatus = adjuststatus;
    }

    /**
     * Returns the stored list itself, possibly null, so a caller that changes it changes this
     * response.
     */
    public List<StageStatus> getStageStatusList() {
        return stageStatusList;
    }

    public void setStageStatusList(List<StageStatus> stageStatusList) {
        this.stageStatusList = stageStatusList;
    }

    /**
     * Prints the stage list through each StageStatus's own toString.
     */
    @Override
    public String toString() {
        return "OrgStatusQueryResponse{" +
                "id=" + id +
                ", number='" + number + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", currencyNumber='" + currencyNumber + '\'' +
                ", calculateStatus='" + calculateStatus + '\'' +
                ", pcCalculateStatus='" + pcCalculateStatus + '\'' +
                ", checkStatus='" + checkStatus + '\'' +
                ", chkStatus='" + chkStatus + '\'' +
                ", flowStatus='" + flowStatus + '\'' +
                ", pcFlowStatus='" + pcFlowStatus + '\'' +
                ", archivestatus='" + archivestatus + '\'' +
                ", isOrgVersioned=" + isOrgVersioned +
                ", adjuststatus='" + adjuststatus + '\'' +
                ", stageStatusList=" + stageStatusList +
                '}';
    }

    /**
     * Status of one stage, repeating the outer check result and the default- and
     * translated-currency flow statuses at stage level.
     */
    public static class StageStatus implements Serializable {

        /**
         * Its own serialization id, independent of the outer class because this nested class is
         * static.
         */
        private static final long serialVersionUID = -1L;

        @ApiParam(value = "阶段等级", example = "[\"阶段一\"]")
        private String stageLevel;

        /**
         * Stage-level counterpart of the outer chkStatus; it is the only stage field without an
         * example.
         */
        @ApiParam(value = "阶段检查结果")
        private String chkstatusstage;

        @ApiParam(value = "阶段默认币流程状态",example = "[\"处理中\"]")
        private String flowStatusStage;

        @ApiParam(value = "阶段折算币流程状态",example = "[\"处理中\"]")
        private String pcFlowStatusStage;

        public String getStageLevel() {
            return stageLevel;
        }

        public void setStageLevel(String stageLevel) {
            this.stageLevel = stageLevel;
        }

        public String getFlowStatusStage() {
            return flowStatusStage;
        }

        public void setFlowStatusStage(String flowStatusStage) {
            this.flowStatusStage = flowStatusStage;
        }

        public String getPcFlowStatusStage() {
            return pcFlowStatusStage;
        }

        public void setPcFlowStatusStage(String pcFlowStatusStage) {
            this.pcFlowStatusStage = pcFlowStatusStage;
        }

        public String getChkstatusstage() {
            return chkstatusstage;
        }

        public void setChkstatusstage(String chkstatusstage) {
            this.chkstatusstage = chkstatusstage;
        }

        /**
         * Called by the outer toString when it prints stageStatusList.
         */
        @Override
        public String toString() {
            return "StageStatus{" +
                    "stageLevel='" + stageLevel + '\'' +
                    ", chkstatusstage='" + chkstatusstage + '\'' +
                    ", flowStatusStage='" + flowStatusStage + '\'' +
                    ", pcFlowStatusStage='" + pcFlowStatusStage + '\'' +
                    '}';
        }
    }
}
