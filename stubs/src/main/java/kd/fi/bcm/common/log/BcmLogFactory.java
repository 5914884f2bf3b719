/*
 * Stand-in for the application's log factory, not the application's code.
 */
package kd.fi.bcm.common.log;

public class BcmLogFactory {

    public static WatchLogger getWatchLogInstance(boolean watch, Class<?> clazz) {
        return new WatchLogger(clazz);
    }

    public static WatchLogger getWatchLogInstance(Class<?> clazz) {
        return new WatchLogger(clazz);
    }
}
