/*
 * Keeps cookies in groups under string keys, as a map in memory mirrored into a private
 * preferences file with one entry per key. The constructor rebuilds the map from that file. add,
 * remove and getCookies change a key's list in memory and then rewrite that key's whole entry
 * through save, so the file follows the list. Reads hand out copies and drop expired cookies as
 * they go.
 */
package com.calterio.muskmelon.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies, grouped under a key (BaseCookieManager.getCookiesCacheKey), kept in memory and in the
 * preferences file muskmelon_cookie_prefs so they outlive the process. Expired cookies are dropped
 * when read.
 */
public class CookieStore {
    private static final String PREFS_NAME = "muskmelon_cookie_prefs";

    private final SharedPreferences prefs;
    private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            List<Cookie> list = new ArrayList<>();
            // Each stored line is a domain, a tab, then the cookie text. A line with no tab, with
            // the tab first, or with text that Cookie.parse rejects is skipped.
            for (String line : String.valueOf(entry.getValue()).split("\n")) {
                int tab = line.indexOf('\t');
                HttpUrl url = tab > 0 ? HttpUrl.parse("https://" + line.substring(0, tab) + "/") : null;
                Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (cookie != null) {
                    list.add(cookie);
                }
            }
            cookies.put(entry.getKey(), list);
        }
    }

    public synchronized List<Cookie> getCookies(String key) {
        List<Cookie> list = cookies.get(key);
        List<Cookie> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        boolean dropped = false;
        for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Example: a cookie whose expiresAt is one millisecond before now is removed from the
            // stored list and left out of the copy.
            if (cookie.expiresAt() < now) {
                it.remove();
                dropped = true;
            } else {
                result.add(cookie);
            }
        }
        // The entry is rewritten only when something was dropped, so a read with nothing expired
        // writes nothing.
        if (dropped) {
            save(key);
        }
        return result;
    }

    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (String key : cookies.keySet()) {
            // Goes through the keyed getCookies, so expired cookies of every key are dropped and
            // saved as well; the reentrant lock allows the nested call.
            result.addAll(getCookies(key));
        }
        return result;
    }

    /**
     * A cookie with the same name, domain and path as one kept is replaced by it.
     */
    public synchronized void add(String key, Cookie cookie) {
        List<Cookie> list = cookies.get(key);
        if (list == null) {
            list = new ArrayList<>();
            cookies.put(key, list);
        }
        // Removing first keeps one cookie per name, domain and path, and the newcomer goes to the
        // end of the list.
        removeSame(list, cookie);
        list.add(cookie);
        save(key);
    }

    public synchronized void remove(String key, Cookie cookie) {
        List<Cookie> list = cookies.get(key);
        if (list != null && removeSame(list, cookie)) {
            save(key);
        }
    }

    public synchronized void removeAll() {
        cookies.clear();
        prefs.edit().clear().apply();
    }

    private static boolean removeSame(List<Cookie> list, Cookie cookie) {
        boolean removed = false;
        for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
            Cookie old = it.next();
            // Value and expiry play no part in the match, so remove also takes out a kept cookie
            // whose value differs.
            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private void save(String key) {
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : cookies.get(key)) {
            text.append(cookie.domain()).append('\t').append(cookie).append('\n');
        }
        prefs.edit().putString(key, text.toString()).apply();
    }
}
