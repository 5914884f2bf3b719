/*
 * Stand-in for the application's timing logger, not the application's code: logs through
 * java.util.logging; infoEnd adds the milliseconds since this thread's startWatch.
 */
package kd.fi.bcm.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WatchLogger {

    private final Logger logger;
    private final ThreadLocal<Long> start = new ThreadLocal<>();

    WatchLogger(Class<?> clazz) {
        this.logger = Logger.getLogger(clazz.getName());
    }

    public void startWatch() {
        start.set(System.currentTimeMillis());
    }

    public void info(String message) {
        logger.info(message);
    }

    public void infoEnd(String message) {
        Long begin = start.get();
        start.remove();
        logger.info(begin == null ? message : message + " (" + (System.currentTimeMillis() - begin) + "ms)");
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }
}
