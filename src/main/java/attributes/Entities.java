/*
 * Loads the HTML5 named character reference table from commonmark's Html5Entities by reading a
 * static field through reflection, falling back to an empty map if that fails, and answers lookups
 * against it. lookupEntity writes the replacement chars into the caller's array and returns how
 * many it wrote, or 0 for an unknown name.
 */
package attributes;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.commonmark.internal.util.Html5Entities;

public abstract class Entities {

    public static final Map<String, String> namedEntities;

    static {
        Map<String, String> temp;
        try {
            Field field = Html5Entities.class.getDeclaredField("NAMED_CHARACTER_REFERENCES");
            field.setAccessible(true);
            // Passing null to get works because the field is static.
            temp = (Map<String, String>) field.get(null);
        } catch (Throwable throwable) {
            temp = Collections.emptyMap();
            throwable.printStackTrace();
        }
        namedEntities = temp;
    }

    //
    // 设置 codePoints, 使用 codePoints[] 而不是额外的 string
    //
    public static int lookupEntity(@NonNull String entityName, @NonNull int[] codePoints) {
        String chars = namedEntities.get(entityName);
        if (chars != null) {
            int length = chars.length();
            // Only the first one or two chars are copied, so codePoints needs room for two; the
            // values are UTF-16 chars, not combined code points.
            if (length == 1) {
                codePoints[0] = chars.charAt(0);
            } else {
                codePoints[0] = chars.charAt(0);
                codePoints[1] = chars.charAt(1);
            }
            return length;
        } else {
            return 0;
        }
    }

    public static boolean hasEntity(@NonNull String entityName) {
        return namedEntities.containsKey(entityName);
    }

}
