/*
 * Stand-in for the application's API exception "a parameter is invalid" (code 003), not the application's code.
 */
package kd.fi.bcm.common.exception;

public class ParamInvalidException extends CustomException {
    private static final long serialVersionUID = 1L;

    public ParamInvalidException(String message) {
        super("003", message);
    }
}
