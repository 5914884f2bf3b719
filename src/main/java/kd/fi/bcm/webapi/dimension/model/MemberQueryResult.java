/*
 * Mutable result bean for one dimension member, holding its ID, code, name and parent ID, all
 * filled through setters.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 维度成员返回结果
 */
@ApiModel
public class MemberQueryResult {

    /**
     * id and parentId are boxed Longs, unlike the primitive IDs in the sibling result beans, so
     * either can be null while unset. Unboxing one into a long without a null check throws
     * NullPointerException.
     */
    @ApiParam(value = "成员ID", example = "3002")
    private Long id;

    @ApiParam(value = "成员编码", example = "\"GB001\"")
    private String number;

    @ApiParam(value = "成员名称", example = "\"集团公司\"")
    private String name;

    @ApiParam(value = "上级成员ID", example = "3001")
    private Long parentId;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
