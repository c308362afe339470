package util;

import android.net.Uri;
import android.text.TextUtils;

public class PageEventReporter {

    /**
     * The last path segment of a URL without its extension, for naming a saved copy: query and
     * fragment are dropped, so "https://host/a/photo.png?w=200#top" gives "photo". A URL with no
     * path segment (or a data: URL) gives "".
     */
    public static String fileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        name = name.replace('/', '_');
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
