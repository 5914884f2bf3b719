/*
 * Stand-in for the application's check result, not the application's code. A failure carries
 * the error code "fail".
 */
package kd.fi.bcm.business.check;

import java.util.LinkedHashMap;
import java.util.Map;

public class CheckResult {

    private boolean success = true;
    private String message;
    private String errorCode;
    private Object data;

    public static CheckResult success(String message) {
        CheckResult result = new CheckResult();
        result.message = message;
        return result;
    }

    public static CheckResult fail(String message) {
        CheckResult result = success(message);
        result.success = false;
        result.errorCode = "fail";
        return result;
    }

    public static Object toMap(CheckResult result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", result.success);
        map.put("message", result.message);
        map.put("errorCode", result.errorCode);
        map.put("data", result.data);
        return map;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
