/*
 * Mutable result bean describing one dimension, filled through setters and read back through
 * getters when the open API serializes it. It holds the numeric ID next to a code, a display name,
 * a system-dimension flag and a per-language name map.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 维度信息返回结果
 */
@ApiModel
public class DimensionQueryResult {

    @ApiParam(value = "维度ID", example = "2001")
    private long dimensionId;

    @ApiParam(value = "维度编码", example = "\"Entity\"")
    private String number;

    @ApiParam(value = "维度名称", example = "\"组织\"")
    private String name;

    /**
     * Like the other yes/no fields in this package, isSysDim is a "1"/"0" text flag, not a
     * boolean.
     */
    @ApiParam(value = "是否系统维度（1：是，0：否）", example = "1")
    private String isSysDim;

    /**
     * nameMap has no initializer, so it stays null until setNameMap runs. The setter stores the
     * caller's map reference directly.
     */
    @ApiParam(value = "维度多语言名称", example = "{\"zh_CN\":\"组织\"}")
    private Map<String, String> nameMap;

    public long getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(long dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsSysDim() {
        return isSysDim;
    }

    public void setIsSysDim(String isSysDim) {
        this.isSysDim = isSysDim;
    }

    public Map<String, String> getNameMap() {
        return nameMap;
    }

    public void setNameMap(Map<String, String> nameMap) {
        this.nameMap = nameMap;
    }
}
