/*
 * Carries the inputs for listing the views of one dimension: the model code, the dimension code
 * and a flag for checking view permission, each read through its getter.
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 维度视图资源传参实体对象
 */
@ApiModel
public class SchemaQueryParam {

    @ApiParam(value = "体系编码", required = true, example = "\"TEST01\"")
    private String modelShowNumber;

    @ApiParam(value = "维度编码", required = true, example = "\"Entity\"")
    private String dimNum;

    /**
     * Holds "0" or "1" as text, so callers compare strings; null when never set.
     */
    @ApiParam(value = "是否校验视图权限,0：否，1：是", required = true, example = "0")
    private String checkPerm;

    public String getModelShowNumber() {
        return modelShowNumber;
    }

    public void setModelShowNumber(String modelShowNumber) {
        this.modelShowNumber = modelShowNumber;
    }

    public String getDimNum() {
        return dimNum;
    }

    public void setDimNum(String dimNum) {
        this.dimNum = dimNum;
    }

    public String getCheckPerm() {
        return checkPerm;
    }

    public void setCheckPerm(String checkPerm) {
        this.checkPerm = checkPerm;
    }

    /**
     * Nulls print as 'null' within quotes, e.g. checkPerm='null' when the flag was never set.
     */
    @Override
    public String toString() {
        return "SchemaQueryParam{" +
                "modelShowNumber='" + modelShowNumber + '\'' +
                ", dimNum='" + dimNum + '\'' +
                ", checkPerm='" + checkPerm + '\'' +
                '}';
    }
}
