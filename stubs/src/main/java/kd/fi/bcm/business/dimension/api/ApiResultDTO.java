/*
 * Stand-in for the application's member service answer, not the application's code.
 */
package kd.fi.bcm.business.dimension.api;

public class ApiResultDTO {

    private boolean success;
    private String message;

    public boolean isSuccess() {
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
}
