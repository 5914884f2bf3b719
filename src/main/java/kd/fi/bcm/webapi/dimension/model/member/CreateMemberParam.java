/*
 * Carries one request to add members under a single parent member of one dimension in one model.
 * Members come as a map whose example pairs a code with a display name, so a map cannot hold the
 * same code twice. An optional source entity code and nested custom properties travel with the
 * request.
 */
package kd.fi.bcm.webapi.dimension.model.member;

import java.io.Serializable;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 创建组织成员参数实体
 */
@ApiModel
public class CreateMemberParam implements Serializable {

    private static final long serialVersionUID = -6600515739535120483L;

    @ApiParam(value = "体系show编码", required = true, example = "\"TEST01\"")
    private String modelShowNumber;

    @ApiParam(value = "维度编码", required = true, example = "\"C1\"")
    private String dimNumber;

    @ApiParam(value = "父成员编码", required = true, example = "\"CUS01\"")
    private String parentMemberNumber;

    @ApiParam(value = "数据来源", required = false, example = "")
    private String sourceEntityNum;

    /**
     * Has no initializer, so the map is null until set; the setter stores the given map itself.
     */
    @ApiParam(value = "待创建的成员信息",required = true, example = "\"{\"A\":\"A组织\"}\"")
    private Map<String,String> members;

    /**
     * A map of maps, holding a string-to-string map per outer key. It is also null until set,
     * unlike the property set in EntityCreateItemParam, which starts empty.
     */
    @ApiParam(value = "自定义属性",required = false, example = "\"{\"A\":\"A组织\"}\"")
    private Map<String, Map<String, String>> properties;

    public String getModelShowNumber() {
        return modelShowNumber;
    }

    public void setModelShowNumber(String modelShowNumber) {
        this.modelShowNumber = modelShowNumber;
    }

    public String getDimNumber() {
        return dimNumber;
    }

    public void setDimNumber(String dimNumber) {
        this.dimNumber = dimNumber;
    }

    public String getParentMemberNumber() {
        return parentMemberNumber;
    }

    public void setParentMemberNumber(String parentMemberNumber) {
        this.parentMemberNumber = parentMemberNumber;
    }

    public String getSourceEntityNum() {
        return sourceEntityNum;
    }

    public void setSourceEntityNum(String sourceEntityNum) {
        this.sourceEntityNum = sourceEntityNum;
    }

    public Map<String, String> getMembers() {
        return members;
    }

    public void setMembers(Map<String, String> members) {
        this.members = members;
    }

    public Map<String, Map<String, String>> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Map<String, String>> properties) {
        this.properties = properties;
    }
}
