/*
 * Checks ErrorUtil's code tests. Token errors are found as a substring anywhere in a longer code,
 * product codes must match exactly, so APP.70011 is not APP.7001, and a null code gives false.
 */
package com.quarono.client.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The error codes that send a user back to login or to ErrorActivity. */
public class ErrorUtilTest {

    @Test
    public void tokenErrorsAreFoundInsideLongerCodes() {
        assertTrue(ErrorUtil.isTokenError("DECODE.TOKEN.0001"));
        // The token code here sits inside surrounding text and is still recognised.
        assertTrue(ErrorUtil.isTokenError("ERR:DECODE.TOKEN.0002;"));
        assertFalse(ErrorUtil.isTokenError("APP.7001"));
        assertFalse(ErrorUtil.isTokenError(null));
    }

    @Test
    public void productCodesMatchExactly() {
        assertTrue(ErrorUtil.checkIsOffTheShelf("APP.7001"));
        assertFalse(ErrorUtil.checkIsOffTheShelf("APP.70011"));
        assertTrue(ErrorUtil.checkIsSellOnAppClient("APP.1204"));
        assertTrue(ErrorUtil.checkIsBindNeedForbidden("APP.4006"));
        assertFalse(ErrorUtil.checkIsBindNeedForbidden(null));
    }
}
