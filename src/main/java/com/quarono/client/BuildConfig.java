package com.quarono.client;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quarono.client";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "baidu";
    public static final int VERSION_CODE = 213;
    public static final String VERSION_NAME = "2.8.1";
    public static final String TINKER_ID = "1b59293cf";
    public static final String TINKER_VERSION = "1.7.7";
    public static final boolean ENABLE_DEBUG = false;
    public static final String PLATFORM = "all";
    public static final boolean IS_GUIDE_HAS_UPDATED = false;
    public static final String MESSAGE = "I am the base apk";
    public static final String SPRING_ACTIVITY_START_TIME = "1518019200000";
    public static final String SPRING_ACTIVITY_END_TIME = "1520179200000";
}
