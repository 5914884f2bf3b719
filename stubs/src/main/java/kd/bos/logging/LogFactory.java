/*
 * Stand-in for the platform's log factory, not the platform's code: loggers over java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        Logger logger = Logger.getLogger(clazz.getName());
        return (message, t) -> logger.log(Level.SEVERE, message, t);
    }
}
