/*
 * Checks three app rules in isolation, with no backend or screen: the MD5 sign a request carries,
 * the base URL built from the saved preferences, and which answer codes count as available. The
 * expected signs are recomputed here with the platform's MD5, so any change in how SignUtil builds
 * or encodes the signed string fails the test.
 */
package com.quarono.client;

import android.content.Context;

import com.google.gson.Gson;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.config.Constant;
import com.quarono.client.util.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules every request and answer rest on: the sign, the base URL and the envelope. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoreRulesTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The digest is read as a positive number and padded to 32 hex digits; a digest whose
        // first byte is 0x0f would otherwise print only 31.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signHashesThePathAndTheSortedParametersButNotItself() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("mobile", "13800000000");
        map.put("sign", "old");
        // The sign key and the null value sit in the map so the expected string below shows both
        // are left out, with mobile sorted before type whatever the HashMap order.
        map.put("areaName", null);
        assertEquals(md5("user/login?mobile=13800000000&type=1"), SignUtil.getMd5Sign("user/login", false, map));
        // logged out, a token-signed request carries no token
        assertEquals(md5("msg/list?mobile=13800000000&type=1"), SignUtil.getMd5Sign("msg/list", true, map));
    }

    @Test
    public void baseUrlComesFromTheSavedAddressAndVersionOrTheLoopbackDefault() {
        Context context = RuntimeEnvironment.getApplication();
        Constant.initUrlConfig(context);
        // A fresh Robolectric application has no saved address, so the loopback default applies.
        assertEquals("http://127.0.0.1:8080/v1/", Constant.URL.URL_BASE_URL_);

        context.getSharedPreferences(Constant.KEY.SHARED_PREFER_URL_FILE, Context.MODE_PRIVATE).edit()
                .putString("serverAddress", "http://backend.test:9000/")
                .putString("serverVersion", "/v2/")
                .commit();
        Constant.initUrlConfig(context);
        // The address ends with a slash and the version starts with one, yet the expected URL
        // keeps only one: "9000/" joined with "/v2/" gives "9000/v2/".
        assertEquals("http://backend.test:9000/v2/", Constant.URL.URL_BASE_URL_);
    }

    @Test
    public void anAnswerIsAvailableOnlyWithTheNoErrorOrSucceededCode() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson("{\"errorCode\":\"APP.0000\"}", CommonBean.class).available());
        assertTrue(gson.fromJson("{\"errorCode\":\"SUCCEED\"}", CommonBean.class).available());
        assertFalse(gson.fromJson("{\"errorCode\":\"FAILED\",\"errorMessage\":\"x\"}", CommonBean.class).available());
        // An answer with no errorCode at all is not available.
        assertFalse(gson.fromJson("{}", CommonBean.class).available());
    }
}
