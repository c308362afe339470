/*
 * Keeps login cookies in memory, grouped by a domain key derived from the request URI, and mirrors
 * each stored or removed cookie into the WebView cookie manager on one background thread.
 * Construction seeds fixed default cookies; putCookie is the single write path, replacing
 * same-name cookies and queueing a WebView sync. Reads return new lists and hide the
 * __android_oaid cookie unless PrivacyUtil allows it. Most map access holds the instance lock.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.privacy.PrivacyUtil;
import app.config.AppConfig;
import com.calterio.muskmelon.aichatbiz.utils.pref.PreferenceHelper;

/**
 * 用于同步App网络请求Cookie和WebViewCookie
 */
public class LoginCookieStore implements CookieStore {
    /**
     * Keys come from getDomainKey, or are the default domain string itself for seeded cookies;
     * putCookie removes an earlier same-name entry before adding.
     */
    public final Map<String, List<HttpCookie>> cookieMap = new HashMap<String, List<HttpCookie>>();
    public static boolean debugMode = false;
    public PreferenceHelper prefs;
    /**
     * One thread runs WebView writes in submission order, so a clear queued by removeAll finishes
     * before the default cookies it re-adds are saved.
     */
    public Executor executor = Executors.newSingleThreadExecutor();

    public LoginCookieStore(Context context) {
        prefs = new PreferenceHelper(context,"MfwUniLoginBasePre");
        initDefaultCookies();
    }

    public final synchronized void initDefaultCookies() {
        String uuid = prefs.getString("mfw_uuid");
        // A stored uuid is re-added only when non-empty, while the open UDID and OAID cookies are
        // added whatever their value.
        if (!TextUtils.isEmpty(uuid)) {
            onUuidLoaded(uuid);
            addCookieValue("mfw_uuid", uuid);
        }

        addCookieValue("__openudid", getOpenUdid());
        addCookieValue("__android_oaid", getOaid());

        String chid = getChannelId();
        if (!TextUtils.isEmpty(chid)) {
            addCookieValue("mfw_chid", chid);
        }
    }

    public final String getOpenUdid(){
        return "";
    }
    public final String getOaid(){
        return "";
    }

    public final String getChannelId(){
        return "";
    }

    public final void onUuidLoaded(String uuid) {

    }

    public final synchronized void addCookieValue(String name, String value) {
        HttpCookie cookie = createCookie(name, value);
        // Keyed by the default domain string directly rather than through getDomainKey, so
        // get(uri) returns these only when the URI's key equals that string.
        putCookie(AppConfig.getDefaultDomain(), cookie);
    }

    public final synchronized HttpCookie createCookie(String name, String value) {

        HttpCookie cookie = new HttpCookie(name, value);
        // Version 0 makes HttpCookie.toString produce the plain name=value form that cookieString
        // hands to the WebView.
        cookie.setVersion(0);
        cookie.setDomain(AppConfig.getDefaultDomain());
        return cookie;
    }

    public final synchronized void putCookie(String domain, HttpCookie cookie) {
        // add passes a null key when getDomainKey rejects the URI; such cookies are dropped
        // without error.
        if (TextUtils.isEmpty(domain) || cookie == null) {
            return;
        }

        List<HttpCookie> cookieList = cookieMap.get(domain);
        if (cookieList != null) {
            Iterator<HttpCookie> iterator = cookieList.iterator();
            while (iterator.hasNext()) {
                HttpCookie next = iterator.next();
                // Only names are compared, so a new cookie replaces an older one of the same name
                // even when its path differs.
                if (cookie.getName().equals(next.getName())) {
                    iterator.remove();
                }
            }
        } else {
            cookieList = new ArrayList<HttpCookie>();
            cookieMap.put(domain, cookieList);
        }
        cookieList.add(cookie);

        // sync to System
        cookie.setVersion(0);
        // Queued after the map update, so the in-memory store is current before the WebView write
        // runs.
        saveCookieAsync(cookie);
    }

    public final String getDomainKey(URI uri) {
        if (uri == null) {
            return null;
        }
        // A URI built from a bare string such as ".intl-site.example" has no host; only the four
        // listed strings pass through unchanged, anything else yields null.
        if (uri.getHost() == null) {
            String uriString = uri.toString();
            if (".main-site.example".equals(uriString) || ".intl-site.example".equals(uriString)
                    || ".static-site.example".equals(uriString)
                    || ".staging-site.example".equals(uriString)) {
                return uriString;
            }
            return null;
        }
        // "m.main-site.example" and a bare "main-site.example" both map to ".main-site.example".
        String host = uri.getHost();
        int dot = host.indexOf(".");
        // A single-label host such as "localhost" has no dot and becomes ".localhost".
        return dot >= 0 && host.indexOf(".", dot + 1) >= 0 ? host.substring(dot) : "." + host;
    }


    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String domain = getDomainKey(uri);
        putCookie(domain, cookie);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> retList = new ArrayList<HttpCookie>();
        String domain = getDomainKey(uri);
        if (!TextUtils.isEmpty(domain)) {
            List<HttpCookie> cookieList = cookieMap.get(domain);
            if (cookieList != null) {

                // The OAID cookie stays stored but is left out of the returned list while
                // PrivacyUtil.isOaidAllowed() is false.
                if (!PrivacyUtil.isOaidAllowed()) {
                    for (int i = 0; i < cookieList.size(); i++) {
                        if (!"__android_oaid".equals(cookieList.get(i).getName())) {
                            retList.add(cookieList.get(i));
                        }
                    }
                } else {
                    retList.addAll(cookieList);
                }
            }
        }
        return retList;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> retList = new ArrayList<HttpCookie>();
        for (String domain : cookieMap.keySet()) {
            List<HttpCookie> cookieList = cookieMap.get(domain);
            if (cookieList != null) {
                if (!PrivacyUtil.isOaidAllowed()) {
                    for (int i = 0; i < cookieList.size(); i++) {
                        if (!"__android_oaid".equals(cookieList.get(i).getName())) {
                            retList.add(cookieList.get(i));
                        }
                    }
                } else {
                    retList.addAll(cookieList);
                }
            }
        }
        return retList;
    }

    @Override
    public List<URI> getURIs() {
        return null;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean remove = false;
        String domain = getDomainKey(uri);
        // HttpCookie.equals compares name, domain and path, so all three must match a stored
        // cookie; the WebView copy is expired only when removal succeeds.
        List<HttpCookie> cookies = cookieMap.get(domain);
        if (cookies != null && cookie != null) {
            remove = cookies.remove(cookie);
        }
        if (remove) {
            deleteCookieAsync(cookie);
        }
        return remove;
    }

    @Override
    public boolean removeAll() {
        synchronized (this) {
            try {
                cookieMap.clear();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.removeAllCookies(null);
                        } catch (Exception e) {

                        }
                    }
                });
            } finally {
                // Runs in finally so the seeded cookies come back even if queuing the clear
                // throws; their saves queue behind the clear on the single thread.
                initDefaultCookies();
                if (debugMode) {
                    // In debug mode a full clear also resets AppConfig.
                    AppConfig.resetConfig();
                }
            }
        }
        return true;
    }

    public final void saveCookieAsync(final HttpCookie cookie) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String cookieString = cookieString(cookie);
                    syncToWebCookieManager(cookie, cookieString);
                } catch (Exception e) {

                }
            }
        });
    }

    public final synchronized void deleteCookieAsync(final HttpCookie cookie) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String expires = expireString(cookie);
                    syncToWebCookieManager(cookie, expires);
                } catch (Exception e) {

                }
            }
        });
    }

    public String withScheme(HttpCookie cookie, String domain) {
        if (cookie.getSecure()) {
            // Non-secure cookies get no scheme, so the bare domain string itself is passed as the
            // WebView URL.
            domain = "https://" + domain;
        }
        return domain;
    }

    public String cookieString(HttpCookie cookie) {
        String cookieString = cookie.toString();
        if (cookie.getSecure()) {
            cookieString += "; Secure";
        }
        return cookieString;
    }

    public String expireString(HttpCookie cookie) {
        // An empty value with Max-Age=0 makes the WebView drop the cookie of that name at the
        // given URL.
        String expire = cookie.getName() + "=;Max-Age=0";
        if (cookie.getSecure()) {
            expire += "; Secure";
        }
        return expire;
    }

    public void syncToWebCookieManager(HttpCookie cookie, String cookieValue) {
        CookieManager manager = CookieManager.getInstance();
        if (TextUtils.isEmpty(cookie.getDomain())) {
            // A cookie without a domain is written to both the default and the static domain;
            // every cookie is also written to the intl domain below.
            manager.setCookie(withScheme(cookie, AppConfig.getDefaultDomain()), cookieValue);
            manager.setCookie(withScheme(cookie, ".static-site.example"), cookieValue);
        } else {
            manager.setCookie(withScheme(cookie, cookie.getDomain()), cookieValue);
        }
        manager.setCookie(withScheme(cookie, ".intl-site.example"), cookieValue);
        // Staging receives every cookie in the dev and prepublic environments, and connect.sid
        // alone whenever debugMode is set.
        if ("dev".equals(AppConfig.settings.envName) || "prepublic".equals(AppConfig.settings.envName)) {
            manager.setCookie(withScheme(cookie, ".staging-site.example"), cookieValue);
        }
        if (debugMode && cookie.getName() != null && cookie.getName().equals("connect.sid")) {
            manager.setCookie(withScheme(cookie, ".staging-site.example"), cookieValue);
        }
        // flush persists the WebView cookie jar to storage right away instead of waiting for its
        // periodic write.
        manager.flush();
    }
}
