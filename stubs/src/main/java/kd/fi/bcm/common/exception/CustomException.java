/*
 * Stand-in for the application's API exception carrying an error code, not the application's code.
 */
package kd.fi.bcm.common.exception;

public class CustomException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String code;

    protected CustomException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
