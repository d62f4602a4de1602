// Stand-in for the WeChat SDK's log class: messages go to the app's unnamed.LogDelegate, which
// logs those at or above the level that a() gives (debug 1, info 2, error 4).
package com.tencent.mm.sdk.b;

import unnamed.LogDelegate;

public final class a {

    public interface a_2 {
        int a();

        void a(String tag, String msg);

        void b(String tag, String msg);

        void c(String tag, String msg);
    }

    private static final a_2 LOG = new LogDelegate();

    /** The log level. */
    public static int a() {
        return 2;
    }

    /** Logs an error. */
    public static void a(String tag, String msg) {
        LOG.c(tag, msg);
    }

    /** Logs a formatted error. */
    public static void a(String tag, String format, Object[] args) {
        LOG.c(tag, String.format(format, args));
    }

    /** Logs information. */
    public static void c(String tag, String msg) {
        LOG.a(tag, msg);
    }
}
