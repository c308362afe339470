/*
 * Picks a Uri from several candidates in a fixed order, through a mapper supplied by the caller.
 */
package imagelistener;

import android.net.Uri;

import javax.annotation.Nullable;

import com.facebook.common.internal.Fn;

public abstract class UriUtil {

    /**
     * 根据uri 优先级，提取出指定的uri.
     *
     * @param primaryItem    优先级1.
     * @param fallbackItem   优先级3.
     * @param itemArray      优先级2，只取第一个元素.
     * @param itemToUriMaper 数值提取器.
     * @param <T>            数值类型.
     * @return uri.
     */
    public static <T> Uri pickFirstUri(@Nullable T primaryItem,
                                       @Nullable T fallbackItem,
                                       @Nullable T[] itemArray,
                                       Fn<T, Uri> itemToUriMaper) {
        // The order is primary, then the first array element, then fallback. A candidate is
        // skipped if it is null or if the mapper returns null for it, and only element zero of the
        // array is tried. For example, if primary maps to null and array[0] maps to a Uri, that
        // Uri is returned and fallback is never mapped.
        Uri uri;

        if (primaryItem != null) {
            uri = itemToUriMaper.apply(primaryItem);
            if (uri != null) {
                return uri;
            }
        }

        if (itemArray != null && itemArray.length > 0 && itemArray[0] != null) {
            uri = itemToUriMaper.apply(itemArray[0]);
            if (uri != null) {
                return uri;
            }
        }

        if (fallbackItem != null) {
            uri = itemToUriMaper.apply(fallbackItem);
            if (uri != null) {
                return uri;
            }
        }

        return null;
    }

}
