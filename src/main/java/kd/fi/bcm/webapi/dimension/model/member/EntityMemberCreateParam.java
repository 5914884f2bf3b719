/*
 * Request body for creating entity members through the web API. It carries a model show number
 * that picks the target model and a list of per-organization items, both marked required in the
 * API metadata. It holds values only and does no checking itself.
 */
package kd.fi.bcm.webapi.dimension.model.member;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class EntityMemberCreateParam implements Serializable {

    private static final long serialVersionUID = 1446466264006101290L;

    @ApiParam(value = "体系show编码", required = true, example = "\"TEST01\"")
    private String modelShowNum;

    @ApiParam(value = "组织信息", required = true)
    private List<EntityCreateItemParam> entityItems;


    public String getModelShowNum() {
        return modelShowNum;
    }

    public void setModelShowNum(String modelShowNum) {
        this.modelShowNum = modelShowNum;
    }

    public List<EntityCreateItemParam> getEntityItems() {
        return entityItems;
    }

    public void setEntityItems(List<EntityCreateItemParam> entityItems) {
        this.entityItems = entityItems;
    }
}
