/*
 * Stand-in for the application's API exception "the model is unknown" (code 001), not the application's code.
 */
package kd.fi.bcm.common.exception;

public class ModelNotExitException extends CustomException {
    private static final long serialVersionUID = 1L;

    public ModelNotExitException(String message) {
        super("001", message);
    }
}
