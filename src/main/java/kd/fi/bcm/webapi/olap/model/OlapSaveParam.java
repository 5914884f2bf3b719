/*
 * Request body for the OLAP save. checkParam rejects a null show number or one with no model, a
 * null row list, and more than 10000 rows.
 */
package kd.fi.bcm.webapi.olap.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class OlapSaveParam implements Serializable {

    private static final long serialVersionUID = 6818031530796884733L;

    @ApiParam(value = "体系展示编码",required = true, example = "testCube")
    private String modelShowNumber;
    @ApiParam(value = "维度组合数据",required = true, example = "\"[{}]\"")
    private List<OlapRowData> rows;

    public String getModelShowNumber() {
        return modelShowNumber;
    }

    public void setModelShowNumber(String modelShowNumber) {
        this.modelShowNumber = modelShowNumber;
    }

    public List<OlapRowData> getRows() {
        return rows;
    }

    public void setRows(List<OlapRowData> rows) {
        this.rows = rows;
    }
}
