package com.calterio.muskmelon.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar of the requests (Muskmelon.setCookieStore): the cookies a server sets are kept
 * under getCookiesCacheKey of its URL and sent again to every URL with the same key, a secure
 * cookie only to an https URL.
 */
public class BaseCookieManager implements CookieJar {
    private final CookieStore cookieStore;

    public BaseCookieManager(Context context) {
        cookieStore = new CookieStore(context);
    }

    /**
     * The group a URL's cookies are kept in; by default its host.
     */
    public String getCookiesCacheKey(HttpUrl originalUrl) {
        return originalUrl.host();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        onSaveFromResponse(url, cookies);
    }

    public void saveFromResponse(HttpUrl url, Cookie cookie) {
        saveFromResponse(url, Collections.singletonList(cookie));
    }

    public void onSaveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String key = getCookiesCacheKey(url);
        for (Cookie cookie : cookies) {
            cookieStore.add(key, cookie);
        }
    }

    /**
     * A list the caller may change.
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookieStore.getCookies(getCookiesCacheKey(url))) {
            if (cookie.secure() && !url.isHttps()) continue;
            result.add(cookie);
        }
        return result;
    }

    /**
     * Keeps each cookie under the key of its own domain.
     */
    public void addCookies(List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cookieStore.add(getCookiesCacheKey(new HttpUrl.Builder().scheme("https").host(cookie.domain()).build()), cookie);
        }
    }

    public void remove(HttpUrl url, Cookie cookie) {
        cookieStore.remove(getCookiesCacheKey(url), cookie);
    }

    public void removeAll() {
        cookieStore.removeAll();
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
