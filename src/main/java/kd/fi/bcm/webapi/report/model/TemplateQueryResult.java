/*
 * Carries one report template in an API reply: its numeric id, code, display name and a map of
 * localized names. The @ApiParam annotations describe each field and give an example value for the
 * API model.
 */
package kd.fi.bcm.webapi.report.model;

import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description 报表模板查询结果
 */
@ApiModel
public class TemplateQueryResult {

    /**
     * A primitive long, so an id that was never set reads as 0, not null.
     */
    @ApiParam(value = "模板ID", example = "40001")
    private long id;

    @ApiParam(value = "模板编码", example = "\"BS\"")
    private String number;

    @ApiParam(value = "模板名称", example = "\"资产负债表\"")
    private String name;

    /**
     * Keyed by locale tag, as the zh_CN example shows; the setter keeps the caller's map itself,
     * so later changes to that map show through.
     */
    @ApiParam(value = "模板多语言名称", example = "{\"zh_CN\":\"资产负债表\"}")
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
