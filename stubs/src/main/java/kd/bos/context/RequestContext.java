/*
 * Stand-in for the platform's request context (the signed-in user and language), not the
 * application's code. The host stand-in sets it per call from the X-User-Id and Accept-Language
 * headers; without them the user is 1 and the language zh_CN.
 */
package kd.bos.context;

import kd.bos.lang.Lang;

public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

    private final long userId;
    private final Lang lang;

    private RequestContext(long userId, Lang lang) {
        this.userId = userId;
        this.lang = lang;
    }

    public static RequestContext get() {
        RequestContext context = CURRENT.get();
        return context == null ? new RequestContext(1L, Lang.zh_CN) : context;
    }

    /** Sets the context of the current thread. */
    public static void set(long userId, Lang lang) {
        CURRENT.set(new RequestContext(userId, lang));
    }

    /** Sets the context of the current thread to a copy of another one (for worker threads). */
    public static void set(RequestContext context) {
        CURRENT.set(context);
    }

    public long getCurrUserId() {
        return userId;
    }

    public String getUserId() {
        return Long.toString(userId);
    }

    public Lang getLang() {
        return lang;
    }
}
