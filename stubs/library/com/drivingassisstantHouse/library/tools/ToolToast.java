// Stands in for the unpublished library com.drivingassisstantHouse.library (toasts).
package com.drivingassisstantHouse.library.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short and long toasts. The forms without a Context use the application context. A call from a
 * background thread is posted to the main thread. Null or empty text shows nothing.
 */
public final class ToolToast {

    private ToolToast() {
    }

    public static void showShort(String text) {
        show(null, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        showRes(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        showRes(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(null, text, Toast.LENGTH_LONG);
    }

    private static void showRes(Context context, int resId, int duration) {
        Context ctx = context != null ? context : appContext();
        if (ctx == null || resId == 0) {
            return;
        }
        show(ctx, ctx.getString(resId), duration);
    }

    private static void show(Context context, final String text, final int duration) {
        if (text == null || text.length() == 0) {
            return;
        }
        Context ctx = context != null ? context.getApplicationContext() : appContext();
        if (ctx == null) {
            ctx = context;
        }
        if (ctx == null) {
            return;
        }
        final Context target = ctx;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(target, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(target, text, duration).show();
                }
            });
        }
    }

    /** The running application, found through the framework's current activity thread. */
    private static Context appContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}
