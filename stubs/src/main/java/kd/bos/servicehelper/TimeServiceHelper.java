/*
 * Stand-in for the platform's time service, not the application's code.
 */
package kd.bos.servicehelper;

public class TimeServiceHelper {

    /** The current time in milliseconds. */
    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }
}
