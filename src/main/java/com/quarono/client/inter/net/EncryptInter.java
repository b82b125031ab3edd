/*
 * Contract that turns a UTF-8 payload and optional extra parameters into an encrypted string and
 * reports its Constant.Encrypt kind.
 */
package com.quarono.client.inter.net;

import com.quarono.client.config.Constant;

public interface EncryptInter {
    String getEncrypt(String payloadAsUtf8,String... ExParams);

    Constant.Encrypt getType();
}
