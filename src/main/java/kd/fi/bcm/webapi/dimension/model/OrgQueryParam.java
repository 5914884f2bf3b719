/*
 * Mutable input bean naming the model, scenario and organization view to query, plus an optional
 * modification-time cut-off. All fields are filled through setters and read back through getters,
 * with no validation or defaults.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 组织架构信息查询参数
 */
@ApiModel
public class OrgQueryParam {

    @ApiParam(value = "体系编码", example = "\"CM001\"")
    private String modelNum;

    @ApiParam(value = "情景编码", example = "\"MRpt\"")
    private String sceneNum;

    @ApiParam(value = "组织视图编码", example = "\"DefaultScheme\"")
    private String schemeNum;

    /**
     * modifyTime is a string, described as yyyy-MM-dd HH:mm:ss. No parsing happens here, so a
     * badly formatted value passes through this bean unchanged.
     */
    @ApiParam(value = "修改时间（yyyy-MM-dd HH:mm:ss，只查此后合并结构有变化的组织）", example = "\"2025-01-01 00:00:00\"")
    private String modifyTime;

    public String getModelNum() {
        return modelNum;
    }

    public void setModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public String getSchemeNum() {
        return schemeNum;
    }

    public void setSchemeNum(String schemeNum) {
        this.schemeNum = schemeNum;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String toString() {
        // toString wraps each field in single quotes by string concatenation, so a null field
        // prints as 'null'. This makes a missing value easy to spot in logs.
        return "OrgQueryParam{" +
                "modelNum='" + modelNum + '\'' +
                ", sceneNum='" + sceneNum + '\'' +
                ", schemeNum='" + schemeNum + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }
}
