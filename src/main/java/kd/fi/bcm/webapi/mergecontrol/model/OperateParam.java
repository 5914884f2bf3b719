/*
 * Input bean that adds a currency code to CommonParam's organization coordinates. According to its
 * annotation, the currency chooses between calculation, when it is the organization's default
 * currency, and translation otherwise.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 计算折算参数
 */
@ApiModel
public class OperateParam extends CommonParam {

    @ApiParam(value = "具体币种编码，如果是组织的默认币则执行计算，否则执行折算", required = true, example = "\"CNY\"")
    private String currencyNum;

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    @Override
    public String toString() {
        // The inherited fields are private to CommonParam, so toString reaches them through their
        // getters.
        return "OperateParam{" +
                "modelSNum='" + getModelSNum() + '\'' +
                ", sceneNum='" + getSceneNum() + '\'' +
                ", yearNum='" + getYearNum() + '\'' +
                ", periodNum='" + getPeriodNum() + '\'' +
                ", orgNum='" + getOrgNum() + '\'' +
                ", currencyNum='" + currencyNum + '\'' +
                '}';
    }
}
