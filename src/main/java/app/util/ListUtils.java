/*
 * Null-tolerant emptiness checks for lists; a null list counts as empty, so the two methods always
 * return opposite values.
 */
package app.util;

import java.util.List;

public class ListUtils {
    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }
}
