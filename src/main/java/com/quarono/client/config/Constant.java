package com.quarono.client.config;

import android.content.Context;
import android.text.TextUtils;

import com.drivingassisstantHouse.library.tools.ToolSharedPre;

/**
 * App-wide constants: server addresses, preference files and keys, and fixed request values.
 * <p>
 * The server address and version are not fixed: {@link #initUrlConfig(Context)} reads the ones
 * ConfigActivity saved and rebuilds the URL fields from them. Without saved values the app talks to
 * this machine's loopback address.
 */
public class Constant {

    /**
     * Server addresses. The fields are rebuilt by {@link Constant#initUrlConfig(Context)}, so they
     * are not final and callers read them each time.
     */
    public static final class URL {
        /** Address used while none is saved: the backend on this machine's loopback. */
        public static final String DEFAULT_BASE_AVAILABLE = "http://127.0.0.1:8080";
        /** Service version used while none is saved. */
        public static final String DEFAULT_SERVICE_VISION = "v1";

        /** Scheme, host and port of the server, without a trailing slash. */
        public static String URL_BASE_AVAILABLE = DEFAULT_BASE_AVAILABLE;
        /** Version path segment of the service, e.g. "v1". */
        public static String SERVICE_VISION = DEFAULT_SERVICE_VISION;
        /**
         * Base of every JSON endpoint: URL_BASE_AVAILABLE + "/" + SERVICE_VISION + "/", so an
         * endpoint path such as "user/login" is appended as is. Web pages live under
         * URL_BASE_AVAILABLE + "/app/" + SERVICE_VISION + "/" instead.
         */
        public static String URL_BASE_URL_ = buildBaseUrl(URL_BASE_AVAILABLE, SERVICE_VISION);

        private URL() {
        }
    }

    /**
     * Names of shared-preference files and keys.
     */
    public static final class KEY {
        /** File holding the server address ("serverAddress") and version ("serverVersion"). */
        public static final String SHARED_PREFER_URL_FILE = "quarono_url_config";
        /** Key of the saved server address in {@link #SHARED_PREFER_URL_FILE}. */
        public static final String SHARED_PRE_KEY_SERVER_ADDRESS = "serverAddress";
        /** Key of the saved server version in {@link #SHARED_PREFER_URL_FILE}. */
        public static final String SHARED_PRE_KEY_SERVER_VERSION = "serverVersion";
        /** File holding the logged-in user's session and per-user flags. */
        public static final String SHARED_PREFER_USER_FILE = "quarono_user";
        /** File holding the cached list of ID card types. */
        public static final String SHARED_PREFER_CARD_FILE = "quarono_card";
        /** Key of the cached ID card type list in {@link #SHARED_PREFER_CARD_FILE}. */
        public static final String SHARED_PRE_KEY_CARD = "card_types";
        /** File holding the search history tags, one key per search screen. */
        public static final String SHARED_PREFER_SEARCH_TAG_FILE = "quarono_search_tag";

        private KEY() {
        }
    }

    /**
     * Fixed values sent to the server or passed between screens.
     */
    public static final class VALUE {
        /** Price type of a bus tour (tourism) product; sent as "type" in price requests. */
        public static final int PRODUCT_TYPE_BUS_TOUR = 0;
        /** Price type of a free-go product (resources and products); sent as "type". */
        public static final int PRODUCT_TYPE_FREEGO = 1;
        /** Calendar mode that picks a single day (a range is any other mode). */
        public static final int CALENDAR_TYPE_SINGLE = 1;
        /**
         * Contact fields a product may ask for in its needInfo list, in field order: 0 the name,
         * 1 the mobile number, 2 the ID card (type and number).
         */
        public static final String[] ORDER_NEED_INFO = {"name", "mobile", "idNo"};

        private VALUE() {
        }
    }

    /**
     * Signature schemes a request signer can use.
     */
    public enum Encrypt {
        MD5
    }

    /**
     * Rebuilds the {@link URL} fields from the server address and version saved in
     * {@link KEY#SHARED_PREFER_URL_FILE}. A value that is not saved falls back to the default, so
     * with nothing saved the app points at the loopback address. A trailing "/" on the address and
     * slashes around the version are dropped.
     */
    public static void initUrlConfig(Context context) {
        String address = null;
        String version = null;
        if (context != null) {
            ToolSharedPre pre = new ToolSharedPre(context);
            address = pre.getStringFromSp(KEY.SHARED_PREFER_URL_FILE, KEY.SHARED_PRE_KEY_SERVER_ADDRESS);
            version = pre.getStringFromSp(KEY.SHARED_PREFER_URL_FILE, KEY.SHARED_PRE_KEY_SERVER_VERSION);
        }
        address = trimSlashes(address, false);
        version = trimSlashes(version, true);
        URL.URL_BASE_AVAILABLE = TextUtils.isEmpty(address) ? URL.DEFAULT_BASE_AVAILABLE : address;
        URL.SERVICE_VISION = TextUtils.isEmpty(version) ? URL.DEFAULT_SERVICE_VISION : version;
        URL.URL_BASE_URL_ = buildBaseUrl(URL.URL_BASE_AVAILABLE, URL.SERVICE_VISION);
    }

    private static String buildBaseUrl(String address, String version) {
        return address + "/" + version + "/";
    }

    private static String trimSlashes(String value, boolean leadingToo) {
        if (value == null) {
            return null;
        }
        String result = value.trim();
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        while (leadingToo && result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }
}
