/*
 * Tinker application delegate that prepares the process when the base context is attached. It
 * installs multidex first, then hands this delegate to STTinkerManager, turns on fast crash
 * protection and upgrade retry, registers a logger, and installs Tinker.
 */
package com.quarono.client.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.quarono.client.tinker.Log.STLogImp;
import com.quarono.client.tinker.util.STTinkerManager;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class QuaroNoAppLike extends DefaultApplicationLike {

    public QuaroNoAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Multidex must be in place before classes from secondary dex files load, so it follows
        // the super call and comes ahead of all Tinker setup.
        MultiDex.install(base);//分包
        STTinkerManager.setTinkerApplicationLike(this);
        STTinkerManager.initFastCrashProtect();
        STTinkerManager.setUpgradeRetryEnable(true);
        // The logger is registered before installTinker so that messages logged during
        // installation go through STLogImp.
        TinkerInstaller.setLogIml(new STLogImp());
        STTinkerManager.installTinker(this);
        Tinker.with(getApplication());
    }

}
