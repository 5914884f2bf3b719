/*
 * Holds the two inputs for querying models: a "0"/"1" flag that asks for a permission check, and
 * the application code, "cm" or "rpt".
 */
package kd.fi.bcm.webapi.dimension.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 体系信息参数
 */
@ApiModel
public class ModelQueryParam {

    /**
     * Declared protected, so subclasses and classes in this package may read the field directly as
     * well as through the getter.
     */
    @ApiParam(value = "是否校验体系权限,0：否，1：是", required = true, example = "0")
    protected String checkPerm;

    @ApiParam(value = "应用编码,cm：合并报表，rpt：财务报表", required = true, example = "\"cm\"")
    protected String appNum;

    public String getCheckPerm() {
        return checkPerm;
    }

    public void setCheckPerm(String checkPerm) {
        this.checkPerm = checkPerm;
    }

    public String getAppNum() {
        return appNum;
    }

    public void setAppNum(String appNum) {
        this.appNum = appNum;
    }

    @Override
    public String toString() {
        return "ModelQueryParam{" +
                "checkPerm='" + checkPerm + '\'' +
                ", appNum='" + appNum + '\'' +
                '}';
    }
}
