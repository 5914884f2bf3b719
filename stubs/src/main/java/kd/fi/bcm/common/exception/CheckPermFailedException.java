/*
 * Stand-in for the application's API exception "a permission check failed" (code 002), not the application's code.
 */
package kd.fi.bcm.common.exception;

public class CheckPermFailedException extends CustomException {
    private static final long serialVersionUID = 1L;

    public CheckPermFailedException(String message) {
        super("002", message);
    }
}
