/*
 * Stand-in for the application's operation result, not the application's code.
 */
package kd.fi.bcm.common.model;

public class ResultBox {

    private final boolean success;
    private final String code;
    private final String messageText;

    private ResultBox(boolean success, String code, String messageText) {
        this.success = success;
        this.code = code;
        this.messageText = messageText;
    }

    public static ResultBox success() {
        return new ResultBox(true, null, null);
    }

    public static ResultBox fail(String code, String messageText) {
        return new ResultBox(false, code, messageText);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessageText() {
        return messageText;
    }
}
