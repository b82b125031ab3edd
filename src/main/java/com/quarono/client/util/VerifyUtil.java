/*
 * Validates form input strings. Each verifier returns a user-facing error message, or an empty
 * string when the value passes. isSuccess picks a verifier by type code, shows any message as a
 * toast and returns true only when there was none. The two code formats are checked by regexkCode
 * against regular expressions held in static fields.
 */
package com.quarono.client.util;

import android.text.TextUtils;

import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;

import java.util.regex.Pattern;

public class VerifyUtil {
    /**
     * Type codes for isSuccess; the byte constants widen to int for its switch.
     */
    public static final byte VERIFY_NAME = 0;
    public static final byte VERIFY_PHONE = 1;
    public static final byte VERIFY_ID = 2;
    public static final byte VERIFY_SMTP = 3;
    public static final byte VERIFY_CODE = 4;


    public static boolean isSuccess(String value, int type) {
        final String tip;
        switch (type) {
            case VERIFY_NAME:
                tip = verifyName(value);
                break;
            case VERIFY_PHONE:
                tip = verifyPhone(value);
                break;
            case VERIFY_ID:
                tip = VerifyIdCard(value);
                break;
            case VERIFY_SMTP:
                tip = VerifySmtpCode(value);
                break;
            case VERIFY_CODE:
                tip = VerifyCode(value);
                break;
            default:
                // An unknown type produces no message and so counts as valid.
                tip = "";
        }

        boolean result = false;
        // Any non-empty message means the value failed.
        if (tip.length() > 0) {
            ToolToast.showShort(tip);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 验证联系人姓名
     *
     * @param contactName
     * @return 错误提示,验证通过时为空串
     */
    public static String verifyName(String contactName) {
        String tempStr = "";
        // Null and empty input both get the "please fill in" message; more than 15 chars fail
        // before the pattern check runs.
        if (TextUtils.isEmpty(contactName)) {
            tempStr = "请填写联系人姓名";
        } else if (contactName.length() > 15) {
            tempStr = "请输入正确的姓名,姓名不能超过15字符";
        } else {
            // Past the length check, the allowed characters are left to ToolRegex's NAME pattern.
            if (!ToolRegex.regexk(contactName, ToolRegex.StringType.NAME)) {
                tempStr = "请输入正确的姓名，姓名不能超过15字符";
            }
        }
        return tempStr;
    }

    /**
     * 验证手机号码
     *
     * @param contactPhone
     * @return 错误提示,验证通过时为空串
     */
    public static String verifyPhone(String contactPhone) {
        String tempStr = "";
        if (TextUtils.isEmpty(contactPhone)) {
            tempStr = "请输入手机号码";
        } else {
            //手机和电话号码的号码格式验证
            if (ToolRegex.regexk(contactPhone, ToolRegex.StringType.MOBILEL) && ToolRegex.regexk(contactPhone, ToolRegex.StringType.PHONE)) {
                // A number passes only when both the MOBILEL and the PHONE patterns match it.
                tempStr = "";
            } else {
                //电话格式有问题
                tempStr = "请输入正确的手机号码,手机号为11位数字";
            }
        }
        return tempStr;
    }


    public static boolean regexkCode(String str, CodeType regex_select) {
        // Null input or a null type is never a match.
        if (str == null || regex_select == null) {
            return false;
        }

        String REGEX = null;
        // The bind code must be exactly 8 characters: digits 1 to 9 and letters without i or o in
        // either case. The verify code must be exactly 4 characters: digits 1 to 9 and letters
        // without i, l or o in either case. Pattern.matches requires the whole string to match.
        if (regex_select.equals(CodeType.SMTP_CODE)) {
            REGEX = SMTP_CODE_REGEX;
        }

        if (regex_select.equals(CodeType.VERIFY_CODE)) {
            REGEX = SMTP_VERIFY_CODE_REGEX;
        }

        // A null or empty pattern counts as no match. The fields are public and not final, so this
        // covers values replaced at runtime.
        if (TextUtils.isEmpty(REGEX)) {
            return false;
        }
        return Pattern.matches(REGEX, str);
    }

    public enum CodeType {
        SMTP_CODE, VERIFY_CODE
    }


    /**
     * 验证绑定码的正则表达式
     */
    public static String SMTP_CODE_REGEX = "^[a-hj-np-zA-HJ-NP-Z1-9]{8}$";

    /**
     * 验证验证码的正则表达式
     */
    public static String SMTP_VERIFY_CODE_REGEX = "^[a-hjkmnp-zA-HJKMNP-Z1-9]{4}$";
    /**
     * 验证证件号码
     *
     * @param reservationsId
     * @return
     */
    public static String VerifyIdCard(String reservationsId) {
        String tempIDCard = "";
        if (TextUtils.isEmpty(reservationsId)) {
            tempIDCard = "请输入证件号码";
        } else {
            // The ID number format is checked entirely by ToolRegex.checkIdCard.
            if (!ToolRegex.checkIdCard(reservationsId))
                tempIDCard = "请输入正确的证件号码";
        }
        return tempIDCard;
    }


    /**
     * 验证绑定码
     *
     * @param reservationsId
     * @return
     */
    public static String VerifySmtpCode(String reservationsId) {
        String tempIDCard = "";
        if (TextUtils.isEmpty(reservationsId)) {
            tempIDCard = "请输入绑定码";
        } else {
            // Empty input gets the "enter a code" prompt; otherwise the value must match the
            // 8-character bind code pattern.
            if (!regexkCode(reservationsId, CodeType.SMTP_CODE))
                tempIDCard = "请输入正确的绑定码";
        }
        return tempIDCard;
    }

    /**
     * 验证验证码
     *
     * @param reservationsId
     * @return
     */
    public static String VerifyCode(String reservationsId) {
        String tempIDCard = "";
        if (TextUtils.isEmpty(reservationsId)) {
            tempIDCard = "请输入验证码";
        } else {
            // Same flow as VerifySmtpCode, but against the 4-character verify code pattern.
            if (!regexkCode(reservationsId, CodeType.VERIFY_CODE))
                tempIDCard = "请输入正确的验证码";
        }
        return tempIDCard;
    }
}
