/*
 * Shared input bean that identifies one organization in one model, scenario, year and period for
 * merge-control operations. OperateParam extends it with a currency and reads these private fields
 * back through the getters in its toString.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 智能合并公共参数
 */
@ApiModel
public class CommonParam {

    /**
     * modelSNum takes a model's show code, not its plain number; the example matches showNumber in
     * ModelQueryResult. The required = true flags only describe the API, and nothing in this bean
     * checks for null.
     */
    @ApiParam(value = "体系展示编码", required = true, example = "\"TEST01\"")
    private String modelSNum;

    @ApiParam(value = "情景编码", required = true, example = "\"MRpt\"")
    private String sceneNum;

    @ApiParam(value = "财年编码", required = true, example = "\"FY2025\"")
    private String yearNum;

    @ApiParam(value = "期间编码", required = true, example = "\"M_M01\"")
    private String periodNum;

    @ApiParam(value = "组织编码", required = true, example = "\"GB002\"")
    private String orgNum;

    public String getModelSNum() {
        return modelSNum;
    }

    public void setModelSNum(String modelSNum) {
        this.modelSNum = modelSNum;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public String getYearNum() {
        return yearNum;
    }

    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public void setOrgNum(String orgNum) {
        this.orgNum = orgNum;
    }
}
