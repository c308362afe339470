/*
 * Formats counts, durations and percentages for display, checks phone numbers, emails and URLs,
 * and builds URL-encoded strings, HMAC-SHA1 signatures and MD5 hex digests. Every method is static
 * and stateless except for the shared area-code constant. isEmpty is the shared blank test behind
 * getRealPhone, isPhone, isVerifyPhone, null2Empty and upperCaseFirst. isVerifyPhone builds on
 * isChineseAreaPhone and isPhone.
 */
package com.calterio.aichat.xm.common.utils;

import android.os.Build;
import android.text.TextUtils;

import com.calterio.aichat.xm.business.login.helper.Base64Util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串相关的工具方法
 *
 */
public class StringUtil {
    /**
     * Compared by isChineseAreaPhone both bare and with a "+" prefix.
     */
    public static final String CHINESE_AREA_CODE = "86";

    /**
     * Values of 100000 and up are shown in units of ten thousand with one decimal and a "w"
     * suffix, so 123456 becomes "12.3w". Anything smaller, including 99999 and negatives, is
     * returned as plain digits.
     */
    public static String bigNumberFormat(int value) {
        if (value < 100000) {
            return String.valueOf(value);
        }
        return String.format("%.1fw", (float) value / 10000);
    }

    public static String convert(String utfString) {
        StringBuilder sb = new StringBuilder();
        int i = -1;
        int pos = 0;
        while ((i = utfString.indexOf("\\u", pos)) != -1) {
            sb.append(utfString.substring(pos, i));
            // The four hex digits need indexes i+2 through i+5, so i+5 must be a valid index.
            if (i + 5 < utfString.length()) {
                pos = i + 6;
                sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
            } else {
                // incomplete escape at the end, nothing more to decode
                pos = i;
                break;
            }
        }
        sb.append(utfString.substring(pos));
        return sb.toString();
    }

    /**
     * 使用urlencode编码, 并将逻辑空格'+替换成'%20'
     */
    public static String encodeUrl(String str) {
        if (str == null) {
            return "";
        }
        String value = "";
        try {
            value = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        // Post-processes URLEncoder output: "*" becomes %2A, "+" becomes %20, and the %7E sequence
        // is turned back into "~".
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '*') {
                sb.append("%2A");
            } else if (c == '+') {
                sb.append("%20");
            } else if (c == '%' && i + 2 < value.length() && value.charAt(i + 1) == '7' && value.charAt(i + 2) == 'E') {
                sb.append('~');
                // Skips the "7E" that follows the "%" just consumed.
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Produces key=value pairs joined by "&", with keys and values encoded by URLEncoder and a
     * null value written as an empty string. Pair order follows HashMap iteration and is not
     * stable.
     */
    public static String encodeUrl(HashMap<String, String> parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder data = new StringBuilder();
        boolean first = true;
        for (HashMap.Entry<String, String> e : parameters.entrySet()) {
            if (first) {
                first = false;
            } else if (TextUtils.isEmpty(e.getKey())) {
                continue;
            } else {
                data.append("&");
            }

            String key = e.getKey();
            String value = (null != e.getValue() ? e.getValue() : "");
            try {
                // On API 33 and up the key is encoded through the Charset overload, and on older
                // versions through the charset-name overload. The value always uses the name
                // overload.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    data.append(URLEncoder.encode(key, StandardCharsets.UTF_8));
                } else {
                    data.append(URLEncoder.encode(key, "UTF-8"));
                }
                data.append("=");
                data.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return data.toString();
    }

    /**
     * Builds a dialable number from an area-code prefix and the phone with its spaces removed. For
     * example, code "+86" and phone "138 0000 0000" give "008613800000000". A blank phone gives ""
     * and a blank code adds no prefix.
     */
    public static String getRealPhone(String code, String phone) {
        if (isEmpty(phone)) {
            return "";
        } else {
            String encryptMobile = "";
            if (!TextUtils.isEmpty(code)) {
                // "+00" is handled before "+" so that a code already carrying 00 does not become
                // "0000".
                encryptMobile = code.replace("+00", "00").replace("+", "00").replace("-", "");
            }
            encryptMobile += phone.replace(" ", "");
            return encryptMobile;
        }
    }

    /**
     * Signs value with HMAC-SHA1 keyed by the UTF-8 bytes of secret and returns the Base64 text of
     * the MAC. Any exception, including a null argument, yields "".
     */
    public static String hmacSha1(String secret, String value) {
        String result = "";
        try {
            byte[] keyBytes = secret.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
            result = new String(Base64Util.encode(rawHmac), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static boolean isChineseAreaPhone(String areaCode) {
        return CHINESE_AREA_CODE.equals(areaCode) ||
                ("+" + CHINESE_AREA_CODE).equals(areaCode) ||
                "0086".equals(areaCode);
    }

    /**
     * Returns true as soon as one char falls in U+4E00..U+9FBB, part of the CJK Unified Ideographs
     * block. Null, empty or whitespace-only input returns false.
     */
    public static boolean isContainChinese(String str) {
        if (str == null || str.trim().length() <= 0) {
            return false;
        }
        for (int i = 0, length = str.length(); i < length; i++) {
            char c = str.charAt(i);
            if (c >= 0x4E00 && c <= 0x9FBB) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Requires dot-separated runs of letters, digits, "_" or "-" before the "@". The domain
        // after it allows letters, digits and "-" in dot-separated labels but not "_".
        String strPattern = "^[_a-z0-9A-Z-]+(\\.[_a-z0-9A-Z-]+)*@[a-z0-9A-Z-]+(\\.[a-z0-9A-Z-]+)*$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * Only space, tab, CR and LF count as blank. Any other char, including other Unicode
     * whitespace, makes the text non-empty.
     */
    public static boolean isEmpty(CharSequence src) {
        if (src == null || "".equals(src)) {
            return true;
        }

        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEnglish(String charaString) {
        // matches() must cover the whole string, so the missing "$" still means letters only. The
        // empty case is rejected by the guard before the regex runs.
        return !TextUtils.isEmpty(charaString) && charaString.matches("^[a-zA-Z]*");
    }

    public static boolean isLetterAlone(String str){
        if(str != null && str.length() == 1){
            char c = str.charAt(0);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("file") || url.startsWith("/") || url.startsWith("content://");
    }

    public static boolean isPhone(CharSequence phoneNumber) {
        if (isEmpty(phoneNumber)) {
            return false;
        }
        // Accepts 11 digits starting with 1, or a 0 or "+" followed by at least one digit, such as
        // "+8613800000000".
        String strPattern = "^(1\\d{10}|[0\\+]\\d+)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    public static boolean isVerifyPhone(String areaCode, CharSequence phone) {
        // Blank or Chinese area codes get the strict isPhone pattern. Any other code only needs a
        // phone longer than four chars.
        if (isEmpty(areaCode) || isChineseAreaPhone(areaCode)) {
            return isPhone(phone);
        } else if (!isEmpty(areaCode) && phone.length() > 4) {
            return true;
        }
        return false;
    }

    /**
     * Returns the 32-digit lowercase hex MD5 of the UTF-8 bytes. If hashing fails, the input key
     * itself is returned.
     */
    public static String md5(String key) {
        if (key == null) {
            return key;
        }
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes("UTF-8"));
            cacheKey = new BigInteger(1, digest.digest()).toString(16);
            // BigInteger drops leading zeros; '0' is prepended until the hex string has 32
            // digits.
            while (cacheKey.length() < 32) {
                cacheKey = "0" + cacheKey;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return key;
        }
        return cacheKey;
    }

    /**
     * Whitespace-only strings are mapped to "" as well as null.
     */
    public static String null2Empty(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static String numberFormat(int count) {
        return count > 999 ? "999\uff0b" : String.valueOf(count);
    }

    public static String percentFormat(float offset) {
        // The cast truncates toward zero, so 0.256f gives "25%" and -0.256f gives "-25%".
        return ((int) (offset * 100) + "%");
    }

    public static String removeBR(String s) {
        // Removes only the exact "<br />" form; "<br>" and "<br/>" stay.
        return s.replace("<br />", "");
    }

    /**
     * Returns at most the first maxSize chars, and "" for null or empty content.
     */
    public static String safeSubString(String content, int maxSize) {
        String text = "";
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        int length = content.length();
        if (length <= maxSize) {
            return content;
        } else {
            text = content.substring(0, maxSize);
            return text;
        }
    }

    /**
     * Joins the elements with "," and returns null, not "", for a null or empty array.
     */
    public static String stringArrayToString(String[] ary) {
        String result = null;
        if (ary == null || ary.length == 0) {
            return result;
        }
        int len = ary.length;
        StringBuilder str = new StringBuilder(ary[0]);
        if (len > 1) {
            for (int i = 1; i < len; i++) {
                str.append("," + ary[i]);
            }
        }
        result = str.toString();
        return result;
    }

    /**
     * Truncates rather than rounds: 12345 gives "1.2w" and 10999 gives "1w", since the thousands
     * digit is 0. Below 10000, including negatives, plain digits are returned.
     */
    public static String stringForCommentNum(int commentNum) {
        if (commentNum >= 10000) {
            int thousandInt = (commentNum % 10000 / 1000);
            int tenInt = commentNum / 10000;
            if (thousandInt > 0) {
                return tenInt + "." + thousandInt + "w";
            } else {
                return tenInt + "w";
            }
        }
        return String.valueOf(commentNum);
    }

    /**
     * Uses the same "w" rule as stringForCommentNum, plus a "k" tier for 1000..9999, so 1500 gives
     * "1.5k" and 2050 gives "2k". Zero and negatives give "".
     */
    public static String stringForNum(int commentNum) {
        if (commentNum >= 10000) {
            int thousandInt = (commentNum % 10000 / 1000);
            int tenInt = commentNum / 10000;
            if (thousandInt > 0) {
                return tenInt + "." + thousandInt + "w";
            } else {
                return tenInt + "w";
            }
        } else if (commentNum >= 1000 && commentNum <= 9999) {
            int thousandInt = (commentNum % 1000 / 100);
            int tenInt = commentNum / 1000;
            if (thousandInt > 0) {
                return tenInt + "." + thousandInt + "k";
            } else {
                return tenInt + "k";
            }
        } else if (commentNum > 0 && commentNum <= 999) {
            return commentNum + "";
        } else {
            return "";
        }
    }

    /**
     * Formats milliseconds as H:MM:SS, or MM:SS under an hour. For example, 3725000 gives
     * "1:02:05" and 65000 gives "01:05". Hours are not zero-padded.
     */
    public static String stringForTime(long timeMs) {
        long seconds = (timeMs / 1000) % 60;
        long minutes = ((timeMs / 1000) / 60) % 60;
        long hours = ((timeMs / 1000) / 3600);

        String mm = minutes > 9 ? minutes + "" : "0" + minutes;
        String ss = seconds > 9 ? seconds + "" : "0" + seconds;

        String str = "";
        if (hours > 0) {
            str = hours + ":" + mm + ":" + ss;
        } else {
            str = mm + ":" + ss;
        }

        return str;
    }


    /**
     * Rounds down to a "+" bucket: 25000 gives "2w+", anything of 100000 or more is capped at
     * "9w+", and 3500 gives "3k+". Zero and negatives give "".
     */
    public static String stringThreeFigures(int commentNum) {
        if (commentNum >= 10000) {
            int tenInt = commentNum / 10000;
            if (tenInt > 9) {
                return "9w+";
            }

            return tenInt + "w+";
        } else if (commentNum >= 1000 && commentNum <= 9999) {
            int thousandInt = commentNum / 1000;
            return thousandInt + "k+";

        } else if (commentNum > 0 && commentNum <= 999) {
            return commentNum + "";
        } else {
            return "";
        }
    }

    public static String upperCaseFirst(String text) {
        if (isEmpty(text)) {
            return text;
        }

        int ascii = text.charAt(0);
        // Only ASCII 'a'..'z' (97..122) are changed, by subtracting 32 to reach 'A'..'Z'. Other
        // leading chars return the text untouched.
        if (ascii < 97 || ascii > 122) {
            return text;
        }

        char[] chars = text.toCharArray();
        chars[0] = (char) (ascii - 32);

        return new String(chars);
    }
}
