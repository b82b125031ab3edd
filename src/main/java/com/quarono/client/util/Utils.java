/*
 * Static helpers for an Android client. They cover view offsets and screen metrics, colored text,
 * avatar loading, the clipboard, number and countdown formatting, upload path names, error and
 * empty states on a ProgressView, and a few platform launchers. Most methods stand alone.
 * loadAvatar and handleDisplay share one bitmap read from the avatar file on disk, and they decide
 * between showing it and recycling it. The showError and showEmpty overloads turn resource ids
 * into values and end in a single call on the ProgressView. generateAvatarPath and
 * generateImagePath both finish through createSavePath. getModifyTime takes a four-element array
 * such as the one countLeftTime(long, boolean) returns.
 */
package com.quarono.client.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.support.v7.graphics.Palette;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.SLog;
import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolString;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.User;
import com.quarono.client.bean.bus.ShareEntity;
import com.quarono.client.point.IMain;
import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.client.widget.multi_image_selector.utils.FileUtils;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;

public class Utils {

    /**
     * 取得子视图顶部到 parentV 顶部的距离 , 如果 parentV 为 childV 的直接父视图 ,则返回 top
     *
     * @param parentV
     * @param childV
     * @param top
     * @return
     */
    public static int getChildTop(ViewGroup parentV, View childV, final int top) {
        // Each call climbs one level and adds that parent's own top to the running offset. It
        // stops once the direct parent is parentV. childV's own top is never added here, so the
        // caller's top must already hold it. Example: a child with top 10 inside a group at top 40
        // inside parentV gives 10 + 40 = 50.
        ViewParent vp = childV.getParent();
        int result = top;
        // A null parent ends the climb and returns the offset gathered so far. This happens for a
        // detached view or when parentV is not an ancestor. Any non-null parent is assumed to be a
        // ViewGroup by the cast.
        if (vp != null && parentV != vp) {
            ViewGroup pvg = (ViewGroup) vp;
            result = getChildTop(parentV, pvg, top + pvg.getTop());
        }

        return result;
    }

    /**
     * 创建Span样式的CharSequence
     *
     * @param s
     * @param color    字体颜色
     * @param starPost 起始位置
     * @param endPost  结束位置
     * @return
     */
    public static SpannableStringBuilder createSpannableString(CharSequence s, int starPost, int endPost, int color) {
        // Returns null rather than an empty builder for null or empty input, so callers must check
        // for null.
        SpannableStringBuilder builder = null;
        if (!TextUtils.isEmpty(s)) {
            builder = new SpannableStringBuilder(s);
            // The span is applied only for a non-empty range with a non-negative start; otherwise
            // the text comes back unstyled. Example: start 2 and end 5 color characters 2 to 4.
            // The exclusive flags keep text inserted at either edge uncolored.
            if (starPost >= 0 && endPost > 0 && endPost > starPost) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                builder.setSpan(colorSpan, starPost, endPost, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 加载用户头像,先显示本地缓存的头像,下载成功后替换并写入缓存
     */
    public static synchronized void loadAvatar(final Context context, final String id, final String url, final ImageView userAvatar) {
        // With no view there is nothing to show, so no file is read and nothing is downloaded.
        if (userAvatar == null) return;

        // Each id has its avatar file at a fixed path under the app's own cache directory. That
        // file is what persists between calls, since both image loader caches are turned off
        // below.
        String avatarPath = StorageUtils.getOwnCacheDirectory(context, "com.quarono.app").getAbsolutePath();
        avatarPath += "/cache/img/avatar/";

        avatarPath += id;

        final String avatarPathStr = avatarPath;
        final boolean hasCached = FileUtils.findFile(avatarPath);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Reads the previous avatar synchronously on the calling thread. This oldBitmap is what
        // handleDisplay shows while downloading or after a failure.
        final Bitmap oldBitmap = ImageLoader.getInstance().loadImageSync("file://" + avatarPath, options);

        // No URL means no download: show the cached file or the default image, and let
        // handleDisplay release the old bitmap if it is not shown.
        if (TextUtils.isEmpty(url)) {
            handleDisplay(hasCached, true, oldBitmap, userAvatar);
        } else {
            SLog.d("hasCached : " + hasCached);

            ImageLoader.getInstance().displayImage(url, userAvatar, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The old bitmap stays on screen while downloading, so recycling is not
                    // allowed at this point.
                    handleDisplay(hasCached, false, oldBitmap, (ImageView) view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure, fall back to the cached image, with recycling allowed.
                    handleDisplay(hasCached, true, oldBitmap, (ImageView) view);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A missing or already recycled result is handled like a failure.
                    if (loadedImage == null || loadedImage.isRecycled()) {
                        handleDisplay(hasCached, true, oldBitmap, (ImageView) view);
                    } else {
                        // 释放原图
                        if (oldBitmap != null && !oldBitmap.isRecycled()) {
                            // Releases the previous bitmap before the downloaded one replaces it
                            // on the view.
                            oldBitmap.recycle();
                        }

                        if (view != null) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }

                        // Overwrites the avatar file at quality 100, so the next call's oldBitmap
                        // is this download.
                        FileUtils.writeImage(loadedImage, avatarPathStr, 100);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    handleDisplay(hasCached, true, oldBitmap, (ImageView) view);
                }
            });
        }
    }

    /**
     * Shows the cached bitmap only when the file existed and the bitmap is still usable, otherwise
     * header_login; the second flag decides whether oldBitmap, when not shown, is recycled afterwards.
     */
    private static synchronized void handleDisplay(boolean hasCached, boolean isNeedRecle, Bitmap oldBitmap, ImageView userAvatar) {
        if (userAvatar != null) {
            if (hasCached && oldBitmap != null && !oldBitmap.isRecycled()) {
                userAvatar.setImageBitmap(oldBitmap);
            } else {
                userAvatar.setImageResource(R.drawable.header_login);
            }
        }

        // The bitmap is recycled only when allowed and not on screen, which means there was no
        // view or the file was not cached so the default image was set. A bitmap still set on a
        // view must not be recycled, or drawing it fails.
        if (isNeedRecle && oldBitmap != null && !oldBitmap.isRecycled()
                && (userAvatar == null || !hasCached)) {
            oldBitmap.recycle();
        }
    }

    /**
     * 向粘贴板内复制数据,可在其他地方粘贴使用
     *
     * @param context
     * @param itemString
     */
    public static void copyDataToClipboard(Context context, String itemString) {
        // Uses "订单号" as the clip label, so this overload is meant for order numbers.
        copyDataToClipboard(context, "订单号", itemString);
    }

    /**
     * 向粘贴板内复制数据,可在其他地方粘贴使用
     *
     * @param context
     * @param itemString
     */
    public static void copyDataToClipboard(Context context, String rangeString, String itemString) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; itemString alone is what gets pasted.
        ClipData clip = ClipData.newPlainText(rangeString, itemString);
        cm.setPrimaryClip(clip);
    }

    /**
     * 将资源图片转化为Drawable对象,并设置边界,
     *
     * @param context
     * @param resId
     * @return
     */
    public static Drawable getDrawableForText(Context context, int resId) {
        Drawable drawableHere = context.getResources().getDrawable(resId);
        // Setting bounds to the minimum size is required before passing the drawable to
        // TextView.setCompoundDrawables or an ImageSpan, which draw nothing without bounds.
        drawableHere.setBounds(0, 0, drawableHere.getMinimumWidth(), drawableHere.getMinimumHeight());
        return drawableHere;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight() {
        // Reads system resources, so no Activity context is needed; the value is in pixels.
        int Height = Resources.getSystem().getDisplayMetrics().heightPixels;
        return Height;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth() {
        int Width = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Width;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int statusBarHeight = 0;
        // Looks up the platform status bar dimension by name. When no such id exists the result
        // stays 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取虚拟按键高度
     *
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int statusBarHeight = 0;
        // A device with a hardware home key is treated as having no navigation bar and gets 0.
        boolean hasHomeKey = hasHomeKey();
        if (!hasHomeKey) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    public static boolean hasHomeKey() {
        // Asks the key character map whether any input device reports a HOME key.
        boolean result = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return result;
    }


    public static HashMap<String, String> jsonToMap(String json) {
        // Parses a JSON object into string keys and values. Values that are nested objects or
        // arrays cannot be read as String and make Gson throw a JsonSyntaxException.
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> ObjectMap = gson.fromJson(json, type);
        return ObjectMap;
    }

    public static ShareEntity mapToShare(HashMap<String, String> map) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(map.get("title"));
        shareEntity.setContentText(map.get("content"));
        shareEntity.setLink(map.get("link"));
        shareEntity.setImage(map.get("pic"));
        // isShare is true only for the exact string "true". Missing keys leave the matching fields
        // null.
        shareEntity.setShare(TextUtils.equals("true", map.get("isShare")));
        return shareEntity;
    }

    /**
     * 根据设置的格式生产出对应的实体;
     *
     * @param rule   规则
     * @param source 来源数字
     * @return 返回对应的字符串;
     */
    public static String generateDecimalFormat(String rule, double source) {
        // Example: rule "0.00" with 3.14159 gives "3.14". DecimalFormat rounds half-even by
        // default, unlike the half-up rounding in leaveDecimal.
        DecimalFormat df = new DecimalFormat(rule);
        return df.format(source);
    }

    /**
     * 保留小数点位数
     *
     * @param source 要转换的数
     * @param unit   保留的小数位
     * @return
     */
    public static float leaveDecimal(float source, int unit) {
        // Going through the float's decimal string makes BigDecimal see "2.345" rather than the
        // float's exact binary value. So 2.345f with unit 2 rounds to 2.35 before conversion back
        // to float.
        return leaveDecimal(String.valueOf(source), unit);
    }

    /**
     * 保留小数点位数
     *
     * @param source 要转换的数
     * @param unit   保留的小数位
     * @return
     */
    public static float leaveDecimal(String source, int unit) {
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(source);
        return bigDecimal.setScale(unit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 保留小数点位数
     *
     * @param source 要转换的数
     * @param unit   保留的小数位
     * @return 人进一原则
     */
    public static float leaveDecimalUp(float source, int unit) {
        return leaveDecimalUp(String.valueOf(source), unit);
    }

    /**
     * 保留小数点位数
     *
     * @param source 要转换的数
     * @param unit   保留的小数位
     * @return 人进一原则
     */
    public static float leaveDecimalUp(String source, int unit) {
        BigDecimal bigDecimal = new BigDecimal(source);
        // ROUND_UP moves away from zero whenever any dropped digit is non-zero. Example with unit
        // 2: "2.341" gives 2.35 and "-2.341" gives -2.35.
        return bigDecimal.setScale(unit, BigDecimal.ROUND_UP).floatValue();
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are trimmed, so an integer like "100"
        // keeps its zeros. Example: "1.500" becomes "1.5", and "2.00" becomes "2." and then "2".
        if (s.indexOf(".") > 0) {
            // Anchored at $, the reluctant 0+? must still stretch to the end, so every trailing
            // zero goes.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 将数组直接转换为ArrayList
     *
     * @param datas
     * @return
     */
    public static ArrayList<String> toArray(String datas[]) {
        ArrayList<String> mDatas = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (datas == null || datas.length == 0) {
            return mDatas;
        }
        for (String s : datas) {
            mDatas.add(s);
        }
        return mDatas;
    }

    /**
     * 计算剩余时间
     *
     * @param second 秒单位
     * @return "mm分ss秒"格式的字符串
     */

    public static String countLeftTime(int second) {
        int mins = 0;
        int seconds = 0;
        // Zero or negative input prints "00分00秒". Example: 125 gives 2 minutes and 5 seconds, so
        // "02分05秒". Minutes are not capped: 6000 seconds give "100分00秒".
        if (second > 0) {
            mins = second / 60;
            seconds = second % 60;
        }

        String temp = mins < 10 ? "0" + mins + "分" : mins + "分";
        temp += seconds < 10 ? "0" + seconds + "秒" : seconds + "秒";
        return temp;
    }


    /**
     * 计算剩余时间
     *
     * @param totalTime    剩余时间
     * @param isMillSecond totalTime 是否为毫秒单位,否则为秒
     * @return [天，时，分，秒]
     */
    public static int[] countLeftTime(long totalTime, boolean isMillSecond) {
        int[] time = new int[4];

        //一组时间的单位值
        final long second = isMillSecond ? 1000 : 1;
        // Each unit is built from one second in the input's own unit, so the same arithmetic
        // serves seconds and milliseconds.
        final long minSeconds = second * 60;
        final long hourSeconds = minSeconds * 60;
        final long daySeconds = hourSeconds * 24;
        if (totalTime > 0) {
            // Each field takes what remains after the larger units. Example in seconds: 90061 =
            // 86400 + 3600 + 60 + 1 gives [1, 1, 1, 1]. In milliseconds, the part under one second
            // is dropped.
            long temDay = totalTime / daySeconds;
            long tempHour = totalTime % daySeconds / hourSeconds;
            long tempMin = totalTime % daySeconds % hourSeconds / minSeconds;
            long tempSecod = totalTime % daySeconds % hourSeconds % minSeconds / second;
            time[0] = (int) temDay;
            time[1] = (int) tempHour;
            time[2] = (int) tempMin;
            time[3] = (int) tempSecod;
        } else {
            time[0] = 0;
            time[1] = 0;
            time[2] = 0;
            time[3] = 0;
        }
        return time;
    }

    /**
     * 格式化时间
     * @param type
     * @param values
     * @return
     */
    public static String[] getModifyTime(int type, int[] values) {
        String[] modifys = null;
        // Returns null unless values has exactly four entries and type is an index from 0 to 3.
        if (type < 0 || values == null || values.length != 4 || type > values.length - 1) {
            return modifys;
        }
        modifys = new String[4];
        for (int i = 0; i < values.length; i++) {
            int value = values[i];

            String modify = String.valueOf(value);
            // Only fields from index type onward get a leading zero when below 10. Example: type 1
            // and {1, 5, 3, 9} give {"1", "05", "03", "09"}.
            if (i >= type && value < 10) {
                modify = "0" + value;
            }
            modifys[i] = modify;
        }
        return modifys;
    }


    public static synchronized String generateAvatarPath(User loginUser, String sourceFile) {
        //获取后缀
        int temIndex = sourceFile.lastIndexOf(".");
        // The suffix keeps its dot, such as ".jpg"; with no dot in sourceFile it is empty.
        String suffix = temIndex >= 0 ? sourceFile.substring(temIndex) : "";

        // The result looks like "/user/avatar/<id>-<timestamp>-<attachment id><suffix>".
        StringBuilder name = new StringBuilder("/user/avatar/");
        //用户id
        name.append(loginUser.getId());
        name.append("-");

        return createSavePath(name, suffix);

    }

    public static synchronized String generateImagePath(EvaluateOptions options, String sourceFile) {
        // The result looks like "/sursey/<productType>/<productId>/<timestamp>-<attachment
        // id><suffix>".
        String path = "/sursey/";
        path += options.getProductType();
        path += "/" + options.getProductId();
        path += "/";
        //获取后缀
        int temIndex = sourceFile.lastIndexOf(".");
        String suffix = temIndex >= 0 ? sourceFile.substring(temIndex) : "";

        StringBuilder name = new StringBuilder(path);

        return createSavePath(name, suffix);
    }

    /**
     * Appends to the caller's builder in place. The timestamp only resolves to seconds, and the
     * value from ToolString.gainAttachmentUUID() follows it.
     */
    private static synchronized String createSavePath(StringBuilder name, String suffix) {
        String data = ToolDateTime.gainCurrentDate("yyyyMMdd_HH_mm_ss");
        name.append(data);
        name.append("-");
        name.append(ToolString.gainAttachmentUUID());

        name.append(suffix);
        return name.toString();
    }


    public static void showError(ProgressView mProgressView, View.OnClickListener mRequestAgain) {
        // Checks connectivity through the application instance. When offline it shows the
        // no-network image and title; otherwise it shows the generic load failure. Both offer a
        // refresh button wired to mRequestAgain.
        if (!NetworkUtils.isConnectInternet(QuaronoApp.getInstance())) {
            showError(mProgressView, R.drawable.wifi_no, R.string.network_break_down, R.string.empty_content, R.string.refresh, mRequestAgain);
        } else {
            showError(mProgressView, R.drawable.error, R.string.loading_failed_title, R.string.empty_content, R.string.refresh, mRequestAgain);
        }
    }

    /**
     * Resolves each resource id through the view's own context and passes a null click listener.
     */
    public static void showError(ProgressView progressView, int errorImageDrawableResId, int errorTextTitleResId, int errorTextContentResId, int errorButtonTextResId) {
        Context context = progressView.getContext();
        showError(progressView,
                context.getResources().getDrawable(errorImageDrawableResId),
                context.getResources().getString(errorTextTitleResId),
                context.getResources().getString(errorTextContentResId),
                context.getResources().getString(errorButtonTextResId),
                null);
    }

    public static void showError(ProgressView progressView, int errorImageDrawableResId, int errorTextTitleResId, int errorTextContentResId, int errorButtonTextResId, View.OnClickListener onClickListener) {
        Context context = progressView.getContext();
        showError(progressView,
                context.getResources().getDrawable(errorImageDrawableResId),
                context.getResources().getString(errorTextTitleResId),
                context.getResources().getString(errorTextContentResId),
                context.getResources().getString(errorButtonTextResId),
                onClickListener);
    }

    public static void showError(ProgressView progressView, Drawable errorImageDrawable, String errorTextTitle, String errorTextContent, String errorButtonText, View.OnClickListener onClickListener) {
        progressView.showError(errorImageDrawable, errorTextTitle, errorTextContent, errorButtonText, onClickListener);
    }

    public static void showEmpty(ProgressView progressView, int errorImageDrawableResId, int errorTextTitleResId, int errorTextContentResId, int errorButtonTextResId) {
        Context context = progressView.getContext();
        showEmpty(progressView,
                context.getResources().getDrawable(errorImageDrawableResId),
                context.getResources().getString(errorTextTitleResId),
                context.getResources().getString(errorTextContentResId));
    }

    public static void showEmpty(ProgressView progressView, int errorImageDrawableResId, int errorTextTitleResId, int errorTextContentResId) {
        Context context = progressView.getContext();
        showEmpty(progressView,
                context.getResources().getDrawable(errorImageDrawableResId),
                context.getResources().getString(errorTextTitleResId),
                context.getResources().getString(errorTextContentResId));
    }

    public static void showEmpty(ProgressView progressView, Drawable errorImageDrawable, String errorTextTitle, String errorTextContent) {
        progressView.showEmpty(errorImageDrawable, errorTextTitle, errorTextContent);
    }

    public static void showEmpty(ProgressView progressView, Drawable emptyImageDrawable, String emptyTextTitle, String emptyTextContent, List<Integer> removeableChildIndex) {
        progressView.showEmpty(emptyImageDrawable, emptyTextTitle, emptyTextContent, removeableChildIndex);
    }

    public static void handleException(Throwable error) {
        // Null is ignored. A non-null error's stack trace goes both to SLog and to standard error.
        if (error != null) {
            SLog.e(Log.getStackTraceString(error));
            error.printStackTrace();
        }
    }

    /**
     * 两个时间戳的天数间隔
     * @param min
     * @param max
     * @return
     */
    public static int daysBetween(long min, long max) {
        int days = 0;

        // Integer division drops partial days, so 36 hours give 1. Taking the absolute value makes
        // the argument order irrelevant.
        days = (int) ((max - min) / (1000 * 3600 * 24));

        if (days < 0) {
            days = Math.abs(days);
        }

        return days;
    }


    public static void getSmsCode(HashMap<String, Object> params, Callback mCallback) {
        // The request runs asynchronously; results arrive only through mCallback.
        RetrofitApi.getInstance().create(IMain.class).getSmsCode(params).enqueue(mCallback);
    }

    public static void setWebViewHtml(ProgressWebView mWebView, String htmlBody) {
        mWebView.setEnableProgress(false);
        // Overview mode together with a wide viewport lays the page out zoomed out to fit its
        // width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // With a null base URL the page is treated as about:blank when resolving relative links.
        mWebView.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8", null);
    }

    public static int getPaletteColor(Bitmap resource) {
        // Runs synchronously on the calling thread. Returns transparent when the bitmap has no
        // vibrant swatch.
        Palette p = Palette.generate(resource);
        return p.getVibrantColor(Color.TRANSPARENT);
    }

    public static int getTextWidth(TextView mTextProductName,String trim) {
        TextPaint paint=mTextProductName.getPaint();
        // Measures with the view's current paint and size; the fractional part is truncated.
        float textPaintWidth = paint.measureText(trim);
        return (int)textPaintWidth;
    }

    public static String parTime(String time, int count) {
        String startTimeStr = "";
        // Keeps the first count space-separated tokens and appends "..." only when more tokens
        // follow. Example: "a b c" with count 2 gives "a b...". A count of at least the token
        // count returns the input unchanged. A count of 0 or less gives an empty string.
        String[] startTimes = time.split(" ");
        if (startTimes.length > count) {
            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    startTimeStr = startTimeStr + startTimes[i] + " ";
                } else {
                    startTimeStr = startTimeStr + startTimes[i] + "...";
                }
            }
        } else {
            startTimeStr = time;
        }
        return startTimeStr;
    }

    public static boolean isGpsEnable(Context context) {
            LocationManager locationManager
                    = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            // Only the GPS provider is checked, not network location.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void showEmpty(Context ctx, ProgressView progressView) {
        // A null view is ignored; the empty state shows the error image with an empty content
        // line.
        if (progressView != null) {
            progressView.showEmpty(ctx.getResources().getDrawable(R.drawable.error), ctx.getString(R.string.loading_empty_title), "");
        }
    }

    public static void showError(Context ctx, ProgressView progressView, View.OnClickListener retryListener) {
        if (progressView != null) {
            // Chooses the same image and title as showError(ProgressView, listener), but through
            // the given context and with empty content text.
            if (NetworkUtils.isConnectInternet(ctx)) {
                progressView.showError(ctx.getResources().getDrawable(R.drawable.error), ctx.getString(R.string.loading_failed_title), "", ctx.getString(R.string.refresh), retryListener);
            } else {
                progressView.showError(ctx.getResources().getDrawable(R.drawable.wifi_no), ctx.getString(R.string.network_break_down), "", ctx.getString(R.string.refresh), retryListener);
            }
        }
    }
    public static void base64ToPic(String travel, ImageView imageView) {
        String dir="code";
        // ImageLoaderUtil turns the base64 string into a file path under the "code" directory, and
        // that file is decoded here.
        String imgPath = ImageLoaderUtil.base64ToImage(travel, dir, 0L);
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        // A failed decode leaves the view's current image unchanged.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
    public static void luancherWeChat(Context context) {
        try {
            Intent intent = new Intent();
            // Starts a fixed launcher activity of another app by explicit component.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToolToast.showShort(context,"请先安装微信");
        } catch (Exception e) {
            ToolToast.showShort(context,"请先安装微信");
        }
    }

}
