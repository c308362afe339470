/*
 * Treats null, empty and the exact text "null" as empty. "NULL" and " null" are not treated as
 * empty.
 */
package app.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmptyOrNull(CharSequence str) {
        return TextUtils.isEmpty(str) || "null".equals(str.toString());
    }

    public static boolean isNotEmptyOrNull(CharSequence str) {
        return !isEmptyOrNull(str);
    }
}
