/*
 * Wraps a batch of account members to create under one model, named by its show code; each element
 * of the list is an AccountCreateItemParam.
 */
package kd.fi.bcm.webapi.dimension.model.member;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @Description: 创建科目成员入参
 */
@ApiModel
public class CreateAccountParam implements Serializable {

    private static final long serialVersionUID = 5827364918203746501L;

    @ApiParam(value = "体系show编码", required = true, example = "\"TEST01\"")
    private String modelShowNum;

    /**
     * Has no initializer, so the list is null until set, and the setter keeps the caller's list by
     * reference.
     */
    @ApiParam(value = "科目信息", required = true)
    private List<AccountCreateItemParam> accountItems;

    public String getModelShowNum() {
        return modelShowNum;
    }

    public void setModelShowNum(String modelShowNum) {
        this.modelShowNum = modelShowNum;
    }

    public List<AccountCreateItemParam> getAccountItems() {
        return accountItems;
    }

    public void setAccountItems(List<AccountCreateItemParam> accountItems) {
        this.accountItems = accountItems;
    }
}
