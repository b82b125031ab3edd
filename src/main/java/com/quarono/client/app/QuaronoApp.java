package com.quarono.client.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.quarono.client.BuildConfig;
import com.quarono.client.R;
import com.quarono.client.activity.LoginActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.LoginResult;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.User;
import com.quarono.client.bean.seat.CustomerService;
import com.quarono.client.config.Constant;
import com.quarono.client.event.LogOutEvent;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.event.OnLineChangedEvent;
import com.quarono.client.event.UserChangeEvent;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.service.QuaronoService;
import com.quarono.client.service.YMPushIntentService;
import com.quarono.client.ui.usercenter.bean.ProvinceModel;
import com.quarono.client.util.AreaUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.umeng.message.PushAgent;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The application. It runs on Tinker: {@link TinkerApplication} loads any installed patch and then
 * hands the start-up to the delegate {@link QuaroNoAppLike}.
 * <p>
 * It is also the app-wide state every screen reaches through {@link #getInstance()}: the logged-in
 * user's token and profile (kept in {@link Constant.KEY#SHARED_PREFER_USER_FILE} across starts),
 * the chosen area and line, the customer-service numbers, the open activities, the cache, the
 * image options and the screen size.
 */
public class QuaronoApp extends TinkerApplication {

    private static final String TAG = "QuaronoApp";

    /** Class name of the Tinker application delegate. */
    public static final String DELEGATE_CLASS_NAME = "com.quarono.client.app.QuaroNoAppLike";

    /** Asset holding the provinces and their cities for the address picker. */
    public static final String PROVINCE_ASSET = "province_data.xml";

    private static final String PRE_KEY_TOKEN = "token";
    private static final String PRE_KEY_ACCOUNT = "account";
    private static final String PRE_KEY_USER = "user";
    private static final String PRE_KEY_SERVICE_NUMBERS = "service_numbers";

    private static QuaronoApp sInstance;
    private static QuaronoApp sRegistered;

    /** Screen width in pixels. */
    public static int width;
    /** Screen height in pixels. */
    public static int height;

    private final List<Activity> activitys = new ArrayList<>();
    private final Gson gson = new Gson();

    private String token;
    private String account;
    private User admin;
    private String areaId = "";
    private String areaName = "";
    private long selectedLineId;
    private List<CustomerService> customerServices;

    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions assistantOptions;

    private ArrayList<ProvinceModel> mProvinceModels;
    private Map<String, String[]> mCitisDatasMap;

    public QuaronoApp() {
        super(ShareConstants.TINKER_ENABLE_ALL, DELEGATE_CLASS_NAME);
    }

    public static QuaronoApp getInstance() {
        return sInstance;
    }

    /**
     * The application context.
     */
    public static Context gainContext() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        Constant.initUrlConfig(this);
        RetrofitApi.getInstance().updateBaseUrl(Constant.URL.URL_BASE_URL_);

        initImageLoader();
        registerActivityLifecycleCallbacks(new ActivityRecorder());
        // The push SDK hands each message to the app's own intent service.
        PushAgent.getInstance(this).setPushIntentServiceClass(YMPushIntentService.class);
        loadSession();
        String[] lastArea = AreaUtil.getLastArea(this);
        if (lastArea != null) {
            areaId = lastArea[0];
            areaName = lastArea[1];
        }
        // An application object from an earlier start in this process stops receiving events.
        if (sRegistered != null && sRegistered != this) {
            Bus.getDefault().unregister(sRegistered);
        }
        sRegistered = this;
        Bus.getDefault().register(this);
    }

    private void initImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        DisplayImageOptions defaults = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaults)
                .build();
        imageLoader.init(config);
    }

    // ------------------------------------------------------------------ user and session

    /**
     * The logged-in user's token, or null when nobody is logged in.
     */
    public String getToken() {
        return token;
    }

    /**
     * The logged-in user's profile, or null when nobody is logged in or it has not arrived yet.
     */
    public User getAdmin() {
        return admin;
    }

    public boolean hasLogged() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Reloads the saved session and, while logged in, asks the server for the user's profile
     * (user/info) and registers the device for push messages.
     */
    public void initUserInfo() {
        loadSession();
        if (hasLogged()) {
            requestUserInfo();
            startDeviceTokenUpload();
        }
    }

    /**
     * Takes the session from a login answer: keeps and saves its token and account, then fetches
     * the profile. Receives every {@link LoginEvent} posted on the bus; a login screen may also
     * call it directly.
     */
    @BusReceiver
    public void onLoginSuccessEvent(LoginEvent event) {
        if (event == null || event.result == null || TextUtils.isEmpty(event.result.getToken())) {
            return;
        }
        LoginResult result = event.result;
        boolean sameUser = TextUtils.equals(result.getToken(), token);
        token = result.getToken();
        account = result.getAccount();
        if (!sameUser) {
            admin = null;
        }
        saveSession();
        requestUserInfo();
        startDeviceTokenUpload();
    }

    /**
     * Remembers the line last chosen on a line picker.
     */
    @BusReceiver
    public void onLineChangedEvent(OnLineChangedEvent event) {
        if (event != null && event.lineId != null) {
            selectedLineId = event.lineId;
        }
    }

    /**
     * Changes one profile field on the server (user/updateInfo with the field's name and value).
     * On success the returned profile becomes the user and a {@link UserChangeEvent} is posted;
     * otherwise the server's message is shown.
     *
     * @param name     the field: nickName, email, birthDay, gender (M/F), address or avatar
     * @param value    the new value
     * @param activity the screen that waits for the answer, with a progress dialog
     */
    public void updateProfile(final String name, final String value, Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(name, value);
        map.put("sign", SignUtil.getMd5Sign("user/updateInfo", true, map));
        RetrofitApi.getInstance().create(IMain.class)
                .updateProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonBean<User>>(activity) {
                    @Override
                    public void success(CommonBean<User> bean) {
                        if (bean.available()) {
                            User user = bean.getData();
                            if (user == null) {
                                user = admin == null ? new User() : admin;
                                applyField(user, name, value);
                            }
                            setAdmin(user);
                            Bus.getDefault().post(new UserChangeEvent(admin));
                        } else {
                            ToolToast.showShort(TextUtils.isEmpty(bean.getErrorMessage())
                                    ? getString(R.string.common_unknown_error) : bean.getErrorMessage());
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort(errorMessage);
                    }
                });
    }

    private static void applyField(User user, String name, String value) {
        switch (name) {
            case "nickName":
                user.setNickName(value);
                break;
            case "email":
                user.setEmail(value);
                break;
            case "birthDay":
                user.setBirthDay(value);
                break;
            case "gender":
                user.setGender(value);
                break;
            case "address":
                user.setAddress(value);
                break;
            case "avatar":
                user.setAvatar(value);
                break;
            default:
                break;
        }
    }

    /**
     * Forgets the logged-in user here and in the saved session, and posts a {@link LogOutEvent}.
     */
    public void clearUserInfo() {
        token = null;
        account = null;
        admin = null;
        userPrefs().edit()
                .remove(PRE_KEY_TOKEN)
                .remove(PRE_KEY_ACCOUNT)
                .remove(PRE_KEY_USER)
                .commit();
        Bus.getDefault().post(new LogOutEvent());
    }

    /**
     * Logs the user out locally and opens the login screen, unless one is already open.
     */
    public void backToLogin() {
        clearUserInfo();
        for (Activity activity : activitys) {
            if (activity instanceof LoginActivity && !activity.isFinishing()) {
                return;
            }
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void requestUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sign", SignUtil.getMd5Sign("user/info", true, map));
        final String requestToken = token;
        RetrofitApi.getInstance().create(IMain.class).getUserInfo(map)
                .enqueue(new RCallback<CommonBean<User>>(null) {
                    @Override
                    public void success(CommonBean<User> bean) {
                        // An answer for a session that has ended since is dropped.
                        if (bean.available() && bean.getData() != null
                                && !TextUtils.isEmpty(requestToken)
                                && TextUtils.equals(requestToken, token)) {
                            setAdmin(bean.getData());
                            Bus.getDefault().post(new UserChangeEvent(admin));
                        }
                    }

                    @Override
                    public void failure(String msg) {
                        Log.w(TAG, "user info not loaded: " + msg);
                    }
                });
    }

    private void setAdmin(User user) {
        if (user != null && TextUtils.isEmpty(user.getToken())) {
            user.setToken(token);
        }
        admin = user;
        saveSession();
    }

    private void startDeviceTokenUpload() {
        try {
            Intent intent = new Intent(this, QuaronoService.class);
            intent.setAction(QuaronoService.ACTION_UPLOAD_DEVICE_TOKE);
            startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "push registration not started", e);
        }
    }

    private SharedPreferences userPrefs() {
        return getSharedPreferences(Constant.KEY.SHARED_PREFER_USER_FILE, Context.MODE_PRIVATE);
    }

    private void loadSession() {
        SharedPreferences prefs = userPrefs();
        token = prefs.getString(PRE_KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            token = null;
        }
        account = prefs.getString(PRE_KEY_ACCOUNT, null);
        admin = null;
        String userJson = prefs.getString(PRE_KEY_USER, null);
        if (token != null && !TextUtils.isEmpty(userJson)) {
            try {
                admin = gson.fromJson(userJson, User.class);
            } catch (RuntimeException e) {
                Log.w(TAG, "saved user unreadable", e);
            }
        }
    }

    private void saveSession() {
        SharedPreferences.Editor editor = userPrefs().edit();
        editor.putString(PRE_KEY_TOKEN, token);
        editor.putString(PRE_KEY_ACCOUNT, account);
        if (admin != null) {
            editor.putString(PRE_KEY_USER, gson.toJson(admin));
        } else {
            editor.remove(PRE_KEY_USER);
        }
        editor.commit();
    }

    // ------------------------------------------------------------------ area, line, service

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId == null ? "" : areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName == null ? "" : areaName;
    }

    /**
     * The line last chosen on a line picker, or 0 when none was chosen.
     */
    public long getSelectedLineId() {
        return selectedLineId;
    }

    /**
     * Keeps the customer-service numbers the home page sent, also for later starts. A null list
     * leaves the numbers as they were.
     */
    public void saveServiceNumber(List<CustomerService> services) {
        if (services == null) {
            return;
        }
        customerServices = new ArrayList<>(services);
        userPrefs().edit().putString(PRE_KEY_SERVICE_NUMBERS, gson.toJson(customerServices)).commit();
    }

    /**
     * The customer-service numbers last sent by the home page, or null when none are known.
     */
    public List<CustomerService> getCustomerServices() {
        if (customerServices == null) {
            String json = userPrefs().getString(PRE_KEY_SERVICE_NUMBERS, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    customerServices = gson.fromJson(json, new TypeToken<ArrayList<CustomerService>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    Log.w(TAG, "saved service numbers unreadable", e);
                }
            }
        }
        return customerServices;
    }

    // ------------------------------------------------------------------ activities

    /**
     * The app's open screens: activities that have been started and not yet destroyed, oldest
     * first.
     */
    public List<Activity> getActivitys() {
        return activitys;
    }

    /**
     * Finishes every open activity, newest first, which closes the app.
     */
    public void exit() {
        List<Activity> open = new ArrayList<>(activitys);
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private class ActivityRecorder implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * A screen counts once it has been started, so a forwarding screen that finishes inside
         * onCreate (BridgeActivity) never counts itself as an open screen.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            if (!activitys.contains(activity)) {
                activitys.add(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activitys.remove(activity);
        }
    }

    // ------------------------------------------------------------------ cache

    /**
     * Size of the app's caches (internal and external cache folders, image disk cache), e.g.
     * "0.00KB", "12.35KB", "3.20MB".
     */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /**
     * Empties the app's caches and the image memory cache.
     */
    public void clearCache() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        }
        for (File dir : cacheDirs()) {
            deleteChildren(dir);
        }
    }

    private List<File> cacheDirs() {
        List<File> candidates = new ArrayList<>();
        candidates.add(getCacheDir());
        candidates.add(getExternalCacheDir());
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited() && imageLoader.getDiskCache() != null) {
            candidates.add(imageLoader.getDiskCache().getDirectory());
        }
        List<File> dirs = new ArrayList<>();
        for (File candidate : candidates) {
            if (candidate == null || !candidate.exists()) {
                continue;
            }
            boolean nested = false;
            for (File other : candidates) {
                if (other != null && other != candidate && isInside(candidate, other)) {
                    nested = true;
                    break;
                }
            }
            if (!nested && !containsPath(dirs, candidate)) {
                dirs.add(candidate);
            }
        }
        return dirs;
    }

    private static boolean containsPath(List<File> dirs, File dir) {
        for (File d : dirs) {
            if (d.getAbsolutePath().equals(dir.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInside(File child, File parent) {
        String childPath = child.getAbsolutePath();
        String parentPath = parent.getAbsolutePath();
        return !childPath.equals(parentPath) && childPath.startsWith(parentPath + File.separator);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            if (!child.delete()) {
                Log.w(TAG, "not deleted: " + child);
            }
        }
    }

    static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gb = mb / 1024d;
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    // ------------------------------------------------------------------ images

    /**
     * Options for user avatars: the default head while loading, for an empty address and on
     * failure.
     */
    public DisplayImageOptions getAvatarOptions() {
        if (avatarOptions == null) {
            avatarOptions = placeholderOptions(R.drawable.header_login);
        }
        return avatarOptions;
    }

    /**
     * Options for tour assistants' photos, with the default assistant head as placeholder.
     */
    public DisplayImageOptions getAssistantOptions() {
        if (assistantOptions == null) {
            assistantOptions = placeholderOptions(R.drawable.default_assistant_header);
        }
        return assistantOptions;
    }

    private static DisplayImageOptions placeholderOptions(int drawable) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    // ------------------------------------------------------------------ campaign

    /**
     * Whether now lies within the spring campaign, from BuildConfig's start and end times
     * (milliseconds since 1970), start included and end excluded.
     */
    public boolean isDuringSpringActivity() {
        try {
            long start = Long.parseLong(BuildConfig.SPRING_ACTIVITY_START_TIME);
            long end = Long.parseLong(BuildConfig.SPRING_ACTIVITY_END_TIME);
            long now = System.currentTimeMillis();
            return now >= start && now < end;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ provinces and cities

    /**
     * The provinces of the address picker, in the order of the province asset.
     */
    public ArrayList<ProvinceModel> getmProvinceModels() {
        loadProvinces();
        return mProvinceModels;
    }

    /**
     * The cities of each province, keyed by the province's name.
     */
    public Map<String, String[]> getmCitisDatasMap() {
        loadProvinces();
        return mCitisDatasMap;
    }

    /**
     * Reads {@value #PROVINCE_ASSET}: {@code <province name="..."><city name="..."/>...</province>}
     * elements under one root. Without the asset both lists stay empty.
     */
    private synchronized void loadProvinces() {
        if (mProvinceModels != null) {
            return;
        }
        ArrayList<ProvinceModel> provinces = new ArrayList<>();
        Map<String, String[]> cities = new HashMap<>();
        InputStream input = null;
        try {
            input = getAssets().open(PROVINCE_ASSET);
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(input, "UTF-8");
            String province = null;
            List<String> provinceCities = new ArrayList<>();
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    if ("province".equals(parser.getName())) {
                        province = parser.getAttributeValue(null, "name");
                        provinceCities = new ArrayList<>();
                    } else if ("city".equals(parser.getName()) && province != null) {
                        String city = parser.getAttributeValue(null, "name");
                        if (city != null) {
                            provinceCities.add(city);
                        }
                    }
                } else if (type == XmlPullParser.END_TAG && "province".equals(parser.getName())
                        && province != null) {
                    provinces.add(newProvince(province));
                    cities.put(province, provinceCities.toArray(new String[0]));
                    province = null;
                }
                type = parser.next();
            }
        } catch (IOException e) {
            Log.w(TAG, "province data not read: " + e);
        } catch (Exception e) {
            Log.w(TAG, "province data not parsed", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
        mProvinceModels = provinces;
        mCitisDatasMap = cities;
    }

    private static ProvinceModel newProvince(String name) {
        ProvinceModel model = new ProvinceModel();
        model.setName(name);
        return model;
    }
}
