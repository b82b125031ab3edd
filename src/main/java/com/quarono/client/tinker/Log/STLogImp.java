/*
 * Forwards each Tinker log call to the android.util.Log method of the same level, after filling
 * the message's placeholders with its arguments through format. printErrStackTrace also passes the
 * throwable to Log.e, so its stack trace is printed.
 */
package com.quarono.client.tinker.Log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Sends Tinker's log lines to android.util.Log. Messages are format strings with their arguments.
 */
public class STLogImp implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String msg, Object... obj) {
        Log.v(tag, format(msg, obj));
    }

    @Override
    public void i(String tag, String msg, Object... obj) {
        Log.i(tag, format(msg, obj));
    }

    @Override
    public void w(String tag, String msg, Object... obj) {
        Log.w(tag, format(msg, obj));
    }

    @Override
    public void d(String tag, String msg, Object... obj) {
        Log.d(tag, format(msg, obj));
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        Log.e(tag, format(msg, obj));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String message = format(format, obj);
        // Log.e gets an empty string in place of a null message.
        Log.e(tag, message == null ? "" : message, tr);
    }

    private static String format(String msg, Object... obj) {
        // With no arguments the message is logged as written, so a literal percent sign in it
        // cannot fail formatting.
        if (msg == null || obj == null || obj.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, obj);
        } catch (RuntimeException e) {
            return msg;
        }
    }
}
