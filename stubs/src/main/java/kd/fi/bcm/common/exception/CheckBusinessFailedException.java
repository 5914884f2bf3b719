/*
 * Stand-in for the application's API exception "a business check failed" (code 004), not the application's code.
 */
package kd.fi.bcm.common.exception;

public class CheckBusinessFailedException extends CustomException {
    private static final long serialVersionUID = 1L;

    public CheckBusinessFailedException(String message) {
        super("004", message);
    }
}
