/*
 * Control runs from update() through a Wi-Fi gate and a signed Retrofit request. The reply is
 * turned into an UpdateResponse, and then into a listener callback and possibly a dialog. The
 * dialog's buttons lead to download() or to a stored ignored version. All configuration and both
 * listeners are static fields shared by every call, so the setters should run before update().
 * updateAutoPopup and the listeners are read only when the result arrives, so a change made while
 * a request is pending already affects it. The ignored version survives restarts in the app's
 * private preferences.
 */
package com.quarono.client.ui.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quarono.client.BuildConfig;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the server for a newer app version (home/msgBox with the installed versionCode and
 * type "android"), reports the result to the {@link UpdateListener} with an {@link UpdateStatus}
 * code, and when asked to, offers the update in a dialog on the screen in front. "Update" hands the
 * download to the system's download manager, "not now" closes the dialog, "ignore" skips that
 * version from then on (a forced update offers only "update"). The button chosen is reported to
 * the {@link DialogListener}.
 */
public class UpdateAgent {

    /**
     * Private preferences file and key that hold the single skipped version code; -1 is read back
     * when nothing has been skipped yet.
     */
    private static final String TAG = "UpdateAgent";
    private static final String PREFS = "quarono_update";
    private static final String KEY_IGNORED_VERSION = "ignored_version_code";

    /**
     * Process-wide settings: a dialog pops up by default and the check runs on any network; each
     * setter replaces the previous value or listener.
     */
    private static boolean updateAutoPopup = true;
    private static boolean updateOnlyWifi = false;
    private static DialogListener dialogListener;
    private static UpdateListener updateListener;

    /** Whether a found update is offered in a dialog right away. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /** Whether the check runs only on Wi-Fi; elsewhere it then reports {@link UpdateStatus#NoneWifi}. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** Receives the dialog button chosen: {@link UpdateStatus#Update}, NotNow or Ignore. */
    public static void setDialogListener(DialogListener listener) {
        dialogListener = listener;
    }

    /** Receives the check's result: {@link UpdateStatus#Yes}, No, NoneWifi or Timeout. */
    public static void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Starts the check. It may be called from any thread; the result arrives on the main thread.
     */
    public static void update(Context context) {
        // The application context is kept so the network callback does not hold on to the
        // passed-in screen; the context given is used only when it has no application context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (updateOnlyWifi && !isOnWifi(appContext)) {
            // Posted to the main looper so this early result arrives on the main thread, like the
            // network results; the response passed is null.
            new Handler(Looper.getMainLooper()).post(() -> notifyResult(UpdateStatus.NoneWifi, null));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("versionCode", BuildConfig.VERSION_CODE);
        params.put("type", "android");
        // SignUtil receives the map only after versionCode and type are in it, so any new
        // parameter must be added above this line to be part of what it sees.
        params.put("sign", SignUtil.getMd5Sign("home/msgBox", false, params));
        RetrofitApi.getInstance().create(IUpdate.class).checkUpdate(params)
                .enqueue(new Callback<CommonBean<UpdateBean>>() {
                    @Override
                    public void onResponse(Call<CommonBean<UpdateBean>> call, Response<CommonBean<UpdateBean>> response) {
                        CommonBean<UpdateBean> body = response.body();
                        // A missing body or one that is not available gives a null bean.
                        // UpdateResponse then reports no update, so a server-side error ends as
                        // No, not Timeout.
                        UpdateBean bean = body != null && body.available() ? body.getData() : null;
                        // With an installed versionCode of 42, an offer of 43 counts as an update
                        // and an offer of 42 or lower gives No.
                        UpdateResponse updateResponse = new UpdateResponse(bean, BuildConfig.VERSION_CODE);
                        if (!updateResponse.isHasUpdate()) {
                            notifyResult(UpdateStatus.No, updateResponse);
                            return;
                        }
                        // Yes is always reported first; the ignored check below only suppresses
                        // the dialog, never the listener call.
                        notifyResult(UpdateStatus.Yes, updateResponse);
                        if (updateAutoPopup && !isIgnored(appContext, updateResponse)) {
                            showUpdateDialog(appContext, updateResponse);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonBean<UpdateBean>> call, Throwable t) {
                        Log.w(TAG, "update check failed: " + t);
                        // Any transport failure, not only a timeout, is reported as Timeout with a
                        // null response.
                        notifyResult(UpdateStatus.Timeout, null);
                    }
                });
    }

    /**
     * Listeners are optional; with none set, results are dropped silently.
     */
    private static void notifyResult(int status, UpdateResponse response) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(status, response);
        }
    }

    private static void notifyDialog(int which) {
        if (dialogListener != null) {
            dialogListener.onClick(which);
        }
    }

    private static boolean isOnWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only for a connected active network of Wi-Fi type; no connectivity service or no
        // active network counts as not on Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Forced updates are never skipped. Only one version is remembered: with 43 stored, an offer
     * of 43 is skipped, but 44 shows the dialog again.
     */
    private static boolean isIgnored(Context context, UpdateResponse response) {
        return !response.isForceUpdate()
                && prefs(context).getInt(KEY_IGNORED_VERSION, -1) == response.getVersionCode();
    }

    /**
     * Walks the app's activity list from the end, taking the last entry that is not finishing as
     * the one in front; null when the app instance is missing or every activity is finishing.
     */
    private static Activity frontActivity() {
        QuaronoApp app = QuaronoApp.getInstance();
        if (app == null) {
            return null;
        }
        List<Activity> activities = app.getActivitys();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private static void showUpdateDialog(final Context appContext, final UpdateResponse response) {
        Activity activity = frontActivity();
        // With no visible activity the dialog is simply not shown; the listener has already
        // received Yes.
        if (activity == null) {
            return;
        }
        // The message holds an optional version-name line followed by the optional description, so
        // it can be empty.
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(response.getVersionName())) {
            message.append("最新版本：").append(response.getVersionName()).append('\n');
        }
        if (!TextUtils.isEmpty(response.getDescription())) {
            message.append(response.getDescription());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(message.toString())
                .setCancelable(!response.isForceUpdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener hears the choice before the download starts, so it learns
                        // of it even when download() does nothing.
                        notifyDialog(UpdateStatus.Update);
                        download(appContext, response);
                    }
                });
        if (!response.isForceUpdate()) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    notifyDialog(UpdateStatus.NotNow);
                }
            });
            builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Overwrites any earlier skipped version; commit writes synchronously, so the
                    // value is stored before the listener is told.
                    prefs(appContext).edit().putInt(KEY_IGNORED_VERSION, response.getVersionCode()).commit();
                    notifyDialog(UpdateStatus.Ignore);
                }
            });
        }
        builder.show();
    }

    /**
     * Downloads the new version's package with the system's download manager into
     * {@link UpdateConfig#DOWN_LOAD_CACHE_DIR_NAME}/{@link UpdateConfig#APK_SAVE_NAME} of the
     * app's external files; without a download manager the address is opened for the user.
     */
    private static void download(Context context, UpdateResponse response) {
        // With no address, choosing update only closes the dialog.
        if (TextUtils.isEmpty(response.getUrl())) {
            return;
        }
        Uri uri = Uri.parse(response.getUrl());
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                // The title falls back to the package file name when no version name was sent; the
                // file lands under the app's external files directory, in the same folder and name
                // each time.
                DownloadManager.Request request = new DownloadManager.Request(uri)
                        .setTitle(TextUtils.isEmpty(response.getVersionName()) ? UpdateConfig.APK_SAVE_NAME : response.getVersionName())
                        .setMimeType("application/vnd.android.package-archive")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalFilesDir(context, null,
                                UpdateConfig.DOWN_LOAD_CACHE_DIR_NAME + "/" + UpdateConfig.APK_SAVE_NAME);
                manager.enqueue(request);
                // Returning here skips the browser fallback. A null manager, or any runtime
                // exception while building or enqueuing the request, leads to opening the address
                // instead.
                return;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "download manager not usable", e);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the context here is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // If no app can open the address, the failure is only logged and the user sees
            // nothing.
            Log.w(TAG, "no app opens the download address", e);
        }
    }
}
