/*
 * Request body for submitting or returning a flow; it adds the currency, the operation code and
 * optional stage numbers to the inherited common fields.
 */
package kd.fi.bcm.webapi.mergecontrol.model;

import java.util.ArrayList;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 流程操作参数
 */
@ApiModel
public class FlowOperateParam extends CommonParam {

    /**
     * 实际具体币种
     */
    @ApiParam(value = "具体币种编码，如果是组织的默认币则执行默认币的提交和打回，否则执行折算币的提交和打回",required = true,example = "\"CNY\"")
    private String currencyNum;

    /**
     * 流程操作  提交：C 打回：H
     */
    @ApiParam(value = "流程操作,提交：C 打回：H",required = true,example = "\"C\"")
    private String operate;

    /**
     * Optional; when it is absent the getter returns an empty list instead of null.
     */
    @ApiParam(value = "当前情景下的分批次编码",required = false,example = "[\"批次编码1\", \"批次编码2\", \"批次编码3\"]")
    private List<String> stageNumbers;


    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }

    /**
     * The empty list is a new object on each call and is never stored, so adding to it leaves this
     * param unchanged; use setStageNumbers instead.
     */
    public List<String> getStageNumbers() {
        return stageNumbers == null ? new ArrayList<>(10) : stageNumbers;
    }

    public void setStageNumbers(List<String> stageNumbers) {
        this.stageNumbers = stageNumbers;
    }

    @Override
    public String toString() {
        // Goes through the getters, so the inherited fields are printed and a null stageNumbers
        // shows as [].
        return "FlowOperateParam{" +
                "modelSNum='" + getModelSNum() + '\'' +
                ", sceneNum='" + getSceneNum() + '\'' +
                ", yearNum='" + getYearNum() + '\'' +
                ", periodNum='" + getPeriodNum() + '\'' +
                ", currencyNum='" + getCurrencyNum() + '\'' +
                ", orgNum='" + getOrgNum() + '\'' +
                ", operate='" + getOperate() + '\'' +
                ", stageNumbers='" + getStageNumbers().toString() + '\'' +
                '}';
    }
}
