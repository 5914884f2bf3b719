/*
 * Stand-in for the application's exception text helper, not the application's code.
 */
package kd.fi.bcm.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableHelper {

    /** The exception with its stack trace. */
    public static String toString(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** The first cause's text (the innermost exception) with at most maxDepth of its stack frames. */
    public static String generateFirstThreadCauseMessageInfo(Throwable t, int maxDepth) {
        Throwable cause = t;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder sb = new StringBuilder(String.valueOf(cause));
        StackTraceElement[] frames = cause.getStackTrace();
        for (int i = 0; i < Math.min(maxDepth, frames.length); i++) {
            sb.append("\n\tat ").append(frames[i]);
        }
        return sb.toString();
    }
}
