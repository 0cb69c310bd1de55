/*
 * Signs a request by hashing the method name followed by the timestamp digits, as UTF-8 bytes,
 * with MD5 and writing the 16 digest bytes as 32 lowercase hex characters.
 */
package com.mirevio.commonlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名：sign = md5(method + timestamp)，32 位小写十六进制，服务器以同样方式校验
 */
public class VerifyUtils {

    public static String getSign(String method, long timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((method + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, and %02x pads, so
                // byte 0x0a becomes 0a.
                sign.append(String.format("%02x", b & 0xff));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
