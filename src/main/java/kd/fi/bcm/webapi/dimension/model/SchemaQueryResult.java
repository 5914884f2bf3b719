/*
 * Mutable result bean for one organization view, filled by setters. It holds a primitive ID, a
 * code, a display name and a per-language name map. Its number is the kind of code passed as
 * schemeNum in OrgQueryParam and QueryOrgByPeriodParam; the examples match.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 视图信息返回结果
 */
@ApiModel
public class SchemaQueryResult {

    @ApiParam(value = "视图ID", example = "4001")
    private long id;

    @ApiParam(value = "视图编码", example = "\"DefaultScheme\"")
    private String number;

    @ApiParam(value = "视图名称", example = "\"默认视图\"")
    private String name;

    /**
     * nameMap starts null, and setNameMap keeps the caller's map reference, so later changes to
     * that map show up in this result.
     */
    @ApiParam(value = "视图多语言名称", example = "{\"zh_CN\":\"默认视图\"}")
    private Map<String, String> nameMap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public Map<String, String> getNameMap() {
        return nameMap;
    }

    public void setNameMap(Map<String, String> nameMap) {
        this.nameMap = nameMap;
    }
}
