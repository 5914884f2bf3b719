/*
 * Mutable result bean for one model entry, filled through setters before serialization. It holds a
 * numeric ID, a code, a display name, a separate show code and a per-language name map.
 */
package kd.fi.bcm.webapi.dimension.model;

import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 体系信息返回结果
 */
@ApiModel
public class ModelQueryResult {

    @ApiParam(value = "体系ID", example = "1001")
    private long modelId;

    @ApiParam(value = "体系编码", example = "\"CM001\"")
    private String number;

    @ApiParam(value = "体系名称", example = "\"合并体系\"")
    private String name;

    /**
     * showNumber is kept apart from number. Its example matches the modelSNum examples in
     * CommonParam and ReportStatusParam, so this is the code a caller supplies in those requests.
     * nameMap, like the other fields, stays null until set.
     */
    @ApiParam(value = "体系展示编码", example = "\"TEST01\"")
    private String showNumber;

    @ApiParam(value = "体系多语言名称", example = "{\"zh_CN\":\"合并体系\"}")
    private Map<String, String> nameMap;

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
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

    public String getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(String showNumber) {
        this.showNumber = showNumber;
    }

    public Map<String, String> getNameMap() {
        return nameMap;
    }

    public void setNameMap(Map<String, String> nameMap) {
        this.nameMap = nameMap;
    }
}
