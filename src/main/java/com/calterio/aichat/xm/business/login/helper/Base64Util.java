/*
 * Wraps android.util.Base64 with the NO_WRAP flag, so encoded output has no line breaks, and
 * offers byte[] and String variants of encode and decode. String inputs become bytes in the
 * platform default charset and pass to the byte[] overloads. The ToString variants then build a
 * UTF-8 String from the result and return null if that charset is refused.
 */
package com.calterio.aichat.xm.business.login.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    public static final String CHAR_ENCODING = "UTF-8";
    public static final int FLAGS = Base64.NO_WRAP;

    public static byte[] decode(String str) {
        return decode(str.getBytes());
    }

    public static String decodeToString(String str) {
        return decodeToString(str.getBytes());
    }

    public static byte[] encode(String str) {
        return encode(str.getBytes());
    }

    /**
     * For example, "hi" encodes to "aGk=". Padding is kept because NO_WRAP is the only flag set.
     */
    public static String encodeToString(String str) {
        return encodeToString(str.getBytes());
    }

    public static byte[] decode(byte[] input) {
        // Malformed input makes Base64.decode throw IllegalArgumentException, and nothing here
        // catches it.
        return Base64.decode(input, FLAGS);
    }

    public static String decodeToString(byte[] input) {
        try {
            return new String(decode(input), CHAR_ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encode(byte[] input) {
        return Base64.encode(input, FLAGS);
    }

    public static String encodeToString(byte[] input) {
        try {
            return new String(encode(input), CHAR_ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
