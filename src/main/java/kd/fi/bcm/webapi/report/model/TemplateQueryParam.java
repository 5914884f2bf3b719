/*
 * Carries the model show number and the permission-check flag for the template-list query; the
 * controller logs its toString text when a request starts.
 */
package kd.fi.bcm.webapi.report.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description 模板查询入参
 */
@ApiModel
public class TemplateQueryParam implements Serializable {
    private static final long serialVersionUID = 3329356953942404290L;

    @ApiParam(value = "体系编码", required = true, example = "\"TEST01\"")
    private String modelShowNumber;

    /**
     * Kept as a String; the controller rejects an empty value and treats only "1" as a request to
     * check permissions.
     */
    @ApiParam(value = "是否校验权限,0：不校验，1：校验", required = true, example = "0")
    private String checkPerm;


    public TemplateQueryParam() {
    }

    public String getModelShowNumber() {
        return modelShowNumber;
    }

    public void setModelShowNumber(String modelShowNumber) {
        this.modelShowNumber = modelShowNumber;
    }

    public String getCheckPerm() {
        return checkPerm;
    }

    public void setCheckPerm(String checkPerm) {
        this.checkPerm = checkPerm;
    }

    @Override
    public String toString() {
        return "TemplateQueryResult{" +
                "modelShowNumber='" + modelShowNumber + '\'' +
                ", checkPerm='" + checkPerm + '\'' +
                '}';
    }
}
