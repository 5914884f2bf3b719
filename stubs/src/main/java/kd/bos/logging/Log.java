/*
 * Stand-in for the platform's logger, not the platform's code: only the call the files make.
 */
package kd.bos.logging;

public interface Log {

    void error(String message, Throwable t);
}
