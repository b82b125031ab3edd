package com.quarono.client.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.inter.net.EncryptInter;
import com.quarono.client.inter.net.ParamCombinationInter;
import com.quarono.client.inter.net.ParamInterface;
import com.quarono.client.param.encrypt.Md5Encrypt;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Computes the "sign" every request body carries.
 * <p>
 * The parameters other than "sign" whose value is not null are sorted by key and joined as
 * {@code key=value} pairs with "&amp;". When the request needs the token and a user is logged in,
 * {@code token=<user token>} is appended as the last pair. The endpoint path, "?" and that string
 * are hashed with MD5 ({@link Md5Encrypt}). For example path "user/login" with mobile=138 and
 * type=1 signs "user/login?mobile=138&amp;type=1"; path "card/list" with no parameters and token
 * T signs "card/list?token=T".
 * <p>
 * Values are written as text this way: strings as they are, numbers and booleans as
 * {@link String#valueOf}, collections and arrays as their elements (written the same way) joined
 * with ",", anything else as its Gson JSON.
 */
public class SignUtil {

    /** Key of the signature in the request body; it never takes part in its own computation. */
    public static final String KEY_SIGN = "sign";
    /** Name under which the token joins the signed string. */
    public static final String KEY_TOKEN = "token";

    private static final ParamInterface SORTER = new KeySortParam();
    private static final ParamCombinationInter COMBINATION = new QueryCombination();
    private static final EncryptInter ENCRYPT = new Md5Encrypt();

    /**
     * @param path      the endpoint path as sent, relative to the base URL (e.g. "user/login")
     * @param needToken whether the logged-in user's token takes part
     * @param map       the request parameters put so far
     * @return the MD5 signature, or "" when hashing fails
     */
    public static String getMd5Sign(String path, boolean needToken, Map<String, Object> map) {
        String token = needToken ? currentToken() : null;
        List<Map.Entry<?, ?>> sorted = SORTER.sortParam(map);
        String params = COMBINATION.combinationParams(sorted, token);
        return ENCRYPT.getEncrypt(path == null ? "" : path, params);
    }

    private static String currentToken() {
        QuaronoApp app = QuaronoApp.getInstance();
        return app == null ? null : app.getToken();
    }

    /**
     * Orders the parameters by key (natural String order), leaving out "sign" and null values.
     */
    static class KeySortParam implements ParamInterface {
        @Override
        public List<Map.Entry<?, ?>> sortParam(Map<String, Object> mp) {
            List<Map.Entry<?, ?>> result = new ArrayList<>();
            if (mp == null) {
                return result;
            }
            TreeMap<String, Object> sorted = new TreeMap<>();
            for (Map.Entry<String, Object> entry : mp.entrySet()) {
                if (entry.getKey() == null || KEY_SIGN.equals(entry.getKey()) || entry.getValue() == null) {
                    continue;
                }
                sorted.put(entry.getKey(), entry.getValue());
            }
            result.addAll(sorted.entrySet());
            return result;
        }
    }

    /**
     * Joins ordered entries as "k1=v1&amp;k2=v2" and appends "token=..." when a token is given.
     */
    static class QueryCombination implements ParamCombinationInter {
        private final Gson gson = new Gson();

        @Override
        public String combinationParams(List<Map.Entry<?, ?>> sortMap, String token) {
            StringBuilder builder = new StringBuilder();
            if (sortMap != null) {
                for (Map.Entry<?, ?> entry : sortMap) {
                    append(builder, String.valueOf(entry.getKey()), valueText(entry.getValue()));
                }
            }
            if (!TextUtils.isEmpty(token)) {
                append(builder, KEY_TOKEN, token);
            }
            return builder.toString();
        }

        @Override
        public String combinationParams(Map<?, ?> sourceMap, String token) {
            TreeMap<String, Object> sorted = new TreeMap<>();
            if (sourceMap != null) {
                for (Map.Entry<?, ?> entry : sourceMap.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null
                            && !KEY_SIGN.equals(String.valueOf(entry.getKey()))) {
                        sorted.put(String.valueOf(entry.getKey()), entry.getValue());
                    }
                }
            }
            return combinationParams(new ArrayList<Map.Entry<?, ?>>(sorted.entrySet()), token);
        }

        private static void append(StringBuilder builder, String key, String value) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(key).append('=').append(value);
        }

        private String valueText(Object value) {
            if (value == null) {
                return "";
            }
            if (value instanceof CharSequence || value instanceof Number
                    || value instanceof Boolean || value instanceof Character) {
                return String.valueOf(value);
            }
            if (value instanceof Iterable) {
                StringBuilder builder = new StringBuilder();
                Iterator<?> iterator = ((Iterable<?>) value).iterator();
                while (iterator.hasNext()) {
                    builder.append(valueText(iterator.next()));
                    if (iterator.hasNext()) {
                        builder.append(',');
                    }
                }
                return builder.toString();
            }
            if (value.getClass().isArray()) {
                StringBuilder builder = new StringBuilder();
                int length = Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    if (i > 0) {
                        builder.append(',');
                    }
                    builder.append(valueText(Array.get(value, i)));
                }
                return builder.toString();
            }
            return gson.toJson(value);
        }
    }
}
