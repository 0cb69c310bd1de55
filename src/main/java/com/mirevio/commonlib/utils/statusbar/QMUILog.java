/*
 * Routes log calls through one static delegate: each static method forwards its tag, message and
 * arguments unchanged to the delegate set by setDelegete, or drops them when none is set. The
 * delegate is read on every call, so setting it again redirects later messages, and passing null
 * turns logging off again; formatting msg with args is left to the delegate.
 */
package com.mirevio.commonlib.utils.statusbar;

/**
 * 日志输出统一交给通过 {@link #setDelegete(QMUILogDelegate)} 设置的 {@link QMUILogDelegate}，
 * 未设置时不输出任何日志。
 */

public class QMUILog {

    private static QMUILogDelegate sDelegete;

    public static void setDelegete(QMUILogDelegate delegete) {
        sDelegete = delegete;
    }

    /**
     * Implementations decide output and formatting; printErrStackTrace alone also receives the
     * Throwable, with format in place of msg.
     */
    public interface QMUILogDelegate {

        void e(String tag, String msg, Object... args);

        void w(String tag, String msg, Object... args);

        void i(String tag, String msg, Object... args);

        void d(String tag, String msg, Object... args);

        void printErrStackTrace(String tag, Throwable throwable, String format, Object... args);
    }


    public static void e(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.e(tag, msg, args);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.w(tag, msg, args);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.i(tag, msg, args);
        }
    }

    public static void d(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.d(tag, msg, args);
        }
    }

    public static void printErrStackTrace(String tag, Throwable throwable, String format, Object... args) {
        if (sDelegete != null) {
            sDelegete.printErrStackTrace(tag, throwable, format, args);
        }
    }
}
