/*
 * Produces random identifiers by hashing a fresh random UUID string with MD5 and returning the
 * digest as 32 uppercase hexadecimal characters.
 */
package com.calterio.muskmelon.aichatbiz.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class RandomIdUtil {

    private static String Md5(String str) {
        //加密后的字符串
        StringBuilder ad;
        ad = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.update(str.getBytes(StandardCharsets.UTF_8), 0, str.length());
            // MD5 digests are 16 bytes, so the loop yields 32 hex characters.
            byte[] digest = md5.digest();
            int i;
            for (byte b : digest) {
                // 将字节转为0到255的无符号值
                i = b & 0xff;
                // 如果是15以下就在前段补0
                if (i <= 0xf) {
                    ad.append("0");
                }
                // 追加十六进制表示
                ad.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the builder stays empty, so an empty string is returned
            // instead of an exception.
            e.printStackTrace();
        }
        return ad.toString().toUpperCase();
    }

    public static String generateRandomId() {
        return Md5(UUID.randomUUID().toString());
    }

}
