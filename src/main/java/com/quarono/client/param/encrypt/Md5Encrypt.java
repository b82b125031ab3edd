/*
 * Implements EncryptInter by joining a URL, a "?" and every parameter with no separator, then
 * hashing that string with MD5.encrypt32byte; getType reports Constant.Encrypt.MD5.
 */
package com.quarono.client.param.encrypt;

import com.drivingassisstantHouse.library.tools.SLog;
import com.drivingassisstantHouse.library.tools.security.MD5;
import com.quarono.client.config.Constant;
import com.quarono.client.inter.net.EncryptInter;

public class Md5Encrypt implements EncryptInter {

    @Override
    public String getEncrypt(String url, String... param) {
        StringBuilder stringBuilder = new StringBuilder();
        // Parameters are appended exactly as given, so url "a" with "x=1" and "y=2" hashes
        // "a?x=1y=2"; callers must supply any separators themselves.
        stringBuilder.append(url).append("?");
        for (String str : param) {
            stringBuilder.append(str);
        }
        // Stays empty if hashing throws, because the exception is only printed.
        String result = "";
        try {
            SLog.d("Md5Encrypt ：" + stringBuilder.toString());
            result = MD5.encrypt32byte(stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Constant.Encrypt getType() {
        return Constant.Encrypt.MD5;
    }
}
