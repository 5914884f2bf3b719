/*
 * Stand-in for the application's merge-control messages, not the application's code.
 */
package kd.fi.bcm.business.mergecontrol;

import kd.bos.dataentity.resource.ResManager;
import kd.fi.bcm.common.model.ResultBox;

public enum MergeMessage {
    NOT_CHECKUP("%1$s勾稽校验不通过，不能提交：%2$s。"),
    SUBMITTED("%s的流程已提交，不能重复提交。"),
    NOT_SUBMITTED("%s的流程未提交，不能打回。");

    private final String text;

    MergeMessage(String text) {
        this.text = text;
    }

    public String getCode() {
        return name();
    }

    /** A failed result with this message, formatted with the arguments. */
    ResultBox fail(Object... args) {
        return ResultBox.fail(getCode(), ResManager.loadKDString(text, "MergeMessage_" + name(), "fi-bcm-business", args));
    }
}
