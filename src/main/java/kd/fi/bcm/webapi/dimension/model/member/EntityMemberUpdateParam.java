/*
 * Request body for updating entity members through the web API. It has the same shape as the
 * create request, except that each list element is an EntityUpdateItemParam. Both fields are
 * marked required in the API metadata, yet nothing here enforces that, so either getter can return
 * null.
 */
package kd.fi.bcm.webapi.dimension.model.member;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class EntityMemberUpdateParam implements Serializable {

    private static final long serialVersionUID = 5470180972622764489L;

    @ApiParam(value = "体系show编码", required = true, example = "\"TEST01\"")
    private String modelShowNum;

    @ApiParam(value = "组织信息", required = true)
    private List<EntityUpdateItemParam> entityItems;


    public String getModelShowNum() {
        return modelShowNum;
    }

    public void setModelShowNum(String modelShowNum) {
        this.modelShowNum = modelShowNum;
    }

    public List<EntityUpdateItemParam> getEntityItems() {
        return entityItems;
    }

    public void setEntityItems(List<EntityUpdateItemParam> entityItems) {
        this.entityItems = entityItems;
    }
}
