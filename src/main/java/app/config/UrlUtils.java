/*
 * Percent-encodes strings and builds sorted query strings from maps; buildQuery passes every key
 * and value through encodeUrl.
 */
package app.config;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

public class UrlUtils {
    /**
     * 对URL参数值进行安全编码
     *
     * @param source
     * @param encode
     * @return
     */
    public static String encodeUrl(final String source, String encode) {
        if (source == null) return "";
        String result = "";
        try {
            // If the charset is unsupported the result stays empty, so the method returns "".
            result = URLEncoder.encode(source, encode);
        } catch (UnsupportedEncodingException unsup) {
            // do nothing
        }
        // 解决由URLEncoder.encode转码产生的特殊字符转码问题

        /*
         * 1, 将URLEncoder.encode转码后的单个%7E转换为~。鉴于URLEncoder转码后存在几个问题需要解决：
                星号*不编码；
                加号+表示空格，需还原成空格；
                单个%7E还原成波浪线~。
         */

        StringBuffer parsed = new StringBuffer(result.length());
        // Rewrites URLEncoder's form output: '*' becomes %2A, '+' becomes %20 and %7E becomes '~'.
        // For example "a b*~" encodes to "a+b*%7E" and leaves as "a%20b%2A~".
        for (int i = 0; i < result.length(); i++) {
            char curr = result.charAt(i);
            if (curr == '*') {
                parsed.append("%2A");
            }
            else if (curr == '+') {

                parsed.append("%20");
            }
            else if (curr == '%') {
                // Only uppercase "%7E" matches, which is the form URLEncoder emits; any other '%'
                // sequence is copied unchanged.
                if (i + 1 < result.length() && result.charAt(i + 1) == '7') {
                    if (i + 2 < result.length() && result.charAt(i + 2) == 'E') {
                        parsed.append('~');
                        i += 2;
                        continue;
                    }
                }
                parsed.append(curr);
            }
            else {
                parsed.append(curr);
            }
        }
        return parsed.toString();

    }

    public static String buildQuery(Map map) {
        if (map == null) return null;
        String[] keys = new String[map.size()];
        map.keySet().toArray(keys);
        // safe query build, sort the keys and then concatenate them
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        StringBuffer queryBuffer = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String value = (String) map.get(key);
            if (TextUtils.isEmpty(value)) continue;
            queryBuffer.append(encodeUrl(key, "UTF-8")).append("=").append(encodeUrl(value, "UTF-8")).append("&");
        }
        // Removes the trailing '&'. A null map, or one with no non-empty values, gives null rather
        // than "".
        return queryBuffer.length() > 0 ? queryBuffer.toString().substring(0, queryBuffer.length() - 1) : null;
    }
}
