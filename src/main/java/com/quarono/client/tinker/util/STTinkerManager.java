package com.quarono.client.tinker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Installs Tinker (hot-fix patches) for the application delegate, once per process, with Tinker's
 * default reporters, listener, patch and result service, and guards against a patch that makes
 * the app crash right after it starts.
 */
public class STTinkerManager {

    private static final String TAG = "Tinker.STTinkerManager";

    /** A crash sooner than this after the start counts as a crash on start. */
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    /** After this many crashes on start in a row the loaded patch is removed. */
    private static final int MAX_QUICK_CRASH_COUNT = 3;
    private static final String CRASH_PREFS = "tinker_fast_crash";
    private static final String KEY_CRASH_COUNT = "quick_crash_count";

    private static ApplicationLike applicationLike;
    private static boolean installed;
    private static boolean upgradeRetryEnable;
    private static Thread.UncaughtExceptionHandler crashHandler;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    /**
     * Whether an upgrade patch that failed to apply may be tried again on a later start. Kept for
     * the patch listener to read.
     */
    public static void setUpgradeRetryEnable(boolean enable) {
        upgradeRetryEnable = enable;
    }

    public static boolean isUpgradeRetryEnable() {
        return upgradeRetryEnable;
    }

    /**
     * Installs an uncaught-exception handler in front of the current one. A crash within
     * {@value #QUICK_CRASH_ELAPSE} ms of the start while a patch is loaded is counted; at
     * {@value #MAX_QUICK_CRASH_COUNT} such crashes in a row the patch is cleaned, so the next start
     * runs the base code. Every crash is then passed on to the previous handler.
     */
    public static void initFastCrashProtect() {
        if (crashHandler != null) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        crashHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    checkQuickCrash();
                } catch (Throwable t) {
                    TinkerLog.e(TAG, "fast crash check failed: " + t);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private static void checkQuickCrash() {
        ApplicationLike appLike = applicationLike;
        if (appLike == null || appLike.getApplication() == null) {
            return;
        }
        if (!TinkerApplicationHelper.isTinkerLoadSuccess(appLike)) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - appLike.getApplicationStartElapsedTime();
        if (elapsed >= QUICK_CRASH_ELAPSE) {
            return;
        }
        SharedPreferences prefs = appLike.getApplication()
                .getSharedPreferences(CRASH_PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_CRASH_COUNT, 0) + 1;
        if (count >= MAX_QUICK_CRASH_COUNT) {
            TinkerLog.e(TAG, "app crashed " + count + " times right after start, cleaning the patch");
            TinkerApplicationHelper.cleanPatch(appLike);
            count = 0;
        }
        prefs.edit().putInt(KEY_CRASH_COUNT, count).commit();
    }

    /**
     * Installs Tinker for the delegate. A second call does nothing.
     */
    public static void installTinker(ApplicationLike appLike) {
        if (installed) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        LoadReporter loadReporter = new DefaultLoadReporter(appLike.getApplication());
        PatchReporter patchReporter = new DefaultPatchReporter(appLike.getApplication());
        PatchListener patchListener = new DefaultPatchListener(appLike.getApplication());
        AbstractPatch upgradePatchProcessor = new UpgradePatch();
        TinkerInstaller.install(appLike, loadReporter, patchReporter, patchListener,
                DefaultTinkerResultService.class, upgradePatchProcessor);
        installed = true;
    }
}
