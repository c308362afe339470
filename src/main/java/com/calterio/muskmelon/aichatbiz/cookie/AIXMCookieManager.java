/*
 * Keeps the cookie store inherited from BaseCookieManager in step with the Android WebView
 * CookieManager. Store entries are keyed by getShortHost, which folds any host under one of three
 * fixed domains to that domain with a leading dot. Cookies saved from responses, added for the
 * current host, or removed are converted to HttpCookie. Each is then written to the WebView as a
 * string that adds or expires it. All WebView writes run in order on one single-thread executor,
 * so callers return before the WebView changes, and exceptions inside those tasks are swallowed.
 */
package com.calterio.muskmelon.aichatbiz.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.calterio.muskmelon.aichatbiz.domain.AIBaseDomainUtil;
import com.calterio.muskmelon.aichatbiz.domain.DomainHelper;
import com.calterio.muskmelon.cookie.BaseCookieManager;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 存储
 *
 */
@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "unused"})
public class AIXMCookieManager extends BaseCookieManager {

    public final static String COOKIE_KEY = "connect.sid";
    /**
     * 域名前半部分
     */
    private static final String CN_COOKIE_DOMAIN = "mafengwo.cn";
    private static final String NET_COOKIE_DOMAIN = "mafengwo.net";
    private static final String DEV_COOKIE_DOMAIN = "mfwdev.com";

    // One worker thread, so WebView tasks run in submission order: a removal queued after an add
    // is applied after it.
    private final Executor threadPool;

    private Context mContext;

    public AIXMCookieManager(Context context) {
        super(context);
        threadPool = Executors.newSingleThreadExecutor();
        mContext = context;
        // mContext is assigned first because this call reads it through getCurrentHost.
        syncCurHostCookieForWeb();
    }

    @Override
    public String getCookiesCacheKey(HttpUrl originalUrl) {
        // Hosts under the same fixed domain share one cache key; an empty host gives a null key.
        return getShortHost(originalUrl.host());
    }

    @Override
    public void onSaveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The store is updated first, then the WebView write is queued, so the WebView copy can
        // lag behind the store.
        super.onSaveFromResponse(url, cookies);
        syncCookieToWebView(cookies);
    }

    @Override
    public void addCookies(List<Cookie> cookies) {
        super.addCookies(cookies);
    }

    private HttpCookie converHttpCookie(Cookie cookie) {
        HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
        // Version 0 makes HttpCookie.toString give the plain name=value form rather than the
        // quoted version 1 form; path and expiry are not copied.
        httpCookie.setVersion(0);
        httpCookie.setSecure(cookie.secure());
        httpCookie.setDomain(getShortHost(cookie.domain()));
        return httpCookie;
    }

    private String getCurrentHost() {
        return URI.create(DomainHelper.getCurrentDomain(mContext)).getHost();
    }

    /**
     * 添加secure标记
     */
    public String createAddCookies(HttpCookie httpCookie) {
        // toString yields only name=value, so the Secure attribute is appended by hand: a secure
        // cookie sid=abc becomes "sid=abc; Secure".
        if (httpCookie.getSecure()) {
            return httpCookie + "; Secure";
        } else {
            return httpCookie.toString();
        }
    }

    public String createRemoveCookies(HttpCookie httpCookie) {
        // An empty value with Max-Age=0 makes the WebView drop the cookie at once; a secure sid
        // becomes "sid=;Max-Age=0; Secure".
        String stashCookies = httpCookie.getName() + "=;Max-Age=0";
        if (httpCookie.getSecure()) {
            return stashCookies + "; Secure";
        } else {
            return stashCookies;
        }
    }

    public String getHttpsUrl(HttpCookie httpCookie, String url){
        return httpCookie.getSecure() ? "https://" + url : url;
    }

    // Returns null for an empty host. A host matches a domain when it is that domain or a
    // subdomain of it, checked in the order cn, net, dev.
    // Any other host comes back unchanged, for example "api.example.com".
    public static String getShortHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // The leading dot form covers every subdomain when used as a WebView cookie domain.
        if (host.equals(CN_COOKIE_DOMAIN) || host.endsWith("." + CN_COOKIE_DOMAIN)) {
            return "." + CN_COOKIE_DOMAIN;
        } else if (host.equals(NET_COOKIE_DOMAIN) || host.endsWith("." + NET_COOKIE_DOMAIN)) {
            return "." + NET_COOKIE_DOMAIN;
        } else if (host.equals(DEV_COOKIE_DOMAIN) || host.endsWith("." + DEV_COOKIE_DOMAIN)) {
            return "." + DEV_COOKIE_DOMAIN;
        } else {
            int firstDot = host.indexOf('.');
            // A host with no dot, such as "localhost", is returned as it is.
            if (firstDot < 0) {
                return host;
            }
            String shortHost = host.substring(firstDot);
            // shortHost begins at the first dot, so its own first dot is at index 0 and the test
            // below falls through to host.
            int indexDot = shortHost.indexOf('.');

            return (indexDot > 0) ? shortHost : host;
        }
    }

    /**
     * 新增获取当前域名下的cookie
     */

    public List<Cookie> getCurrentCookie() {
        ArrayList<Cookie> list = new ArrayList<>();
        // A current domain with no host, or one that HttpUrl cannot parse, gives a new empty list
        // instead of a store lookup.
        if (TextUtils.isEmpty(getCurrentHost())) {
            return list;
        }

        HttpUrl url = HttpUrl.parse(DomainHelper.getCurrentDomain(mContext));
        if (url == null) {
            return list;
        }
        return loadForRequest(url);
    }

    // 新增获取指定域名下的cookie的方法
    public List<Cookie> getCookie(HttpUrl url) {
        ArrayList<Cookie> list = new ArrayList<>();
        if (url == null) {
            return list;
        }
        return loadForRequest(url);
    }

    /**
     * 获取全部的Cookie
     */
    public List<Cookie> getAllCookies() {
        return getCookieStore().getCookies();
    }

    /**
     * 创建一个Cookie，不对外提供HttpCookie对象
     */
    public Cookie createCookie(HttpUrl url, String key, String value) {
        // Only builds the cookie, with the folded short host as its domain; nothing is stored or
        // sent to the WebView.
        return new Cookie.Builder()
                .name(key)
                .value(value)
                .domain(getShortHost(url.host()))
                .build();
    }


    /**
     * 保存一个Cookie
     */
    public void createCookieForSave(HttpUrl httpUrl, String key, String value) {
        // Unlike createCookie, the domain here is the full host rather than the folded short host.
        Cookie cookie = new Cookie.Builder().name(key).value(value).domain(httpUrl.host()).build();
        saveFromResponse(httpUrl, cookie);
    }


    /**
     * 移除全部当前域名的Cookie
     */

    public void removeAllCurrentCookies() {
        HttpUrl url = HttpUrl.parse(DomainHelper.getCurrentDomain(mContext));
        if (url == null) {
            return;
        }
        // Expires in the WebView each cookie the store returns for the current URL; this method
        // does not change the store itself.
        removeWebViewCookie(getCurrentCookie());

    }

    /**
     * 移除全部Cookie
     */
    public void removeAllCookies() {
        removeAll();
    }

    /**
     * 新增删除指定cookie的方法
     */
    public void removeCookie(HttpUrl httpUrl, Cookie cookie) {
        // Removes from the store first, then queues the WebView expiry.
        remove(httpUrl, cookie);
        removeWebViewCookie(cookie);
    }

    /**
     * 同步当前的cookie
     */
    public void syncCurHostCookieForWeb() {
        if (TextUtils.isEmpty(getCurrentHost())) {
            return;
        }

        HttpUrl url = HttpUrl.parse(DomainHelper.getCurrentDomain(mContext));
        if (url == null) {
            return;
        }
        List<Cookie> list = loadForRequest(url);
        syncCookieToWebView(list);
    }

    /**
     * 添加必添的Cookie
     */
    public void addSpCookieForCur(String key, String value) {
        if (TextUtils.isEmpty(getCurrentHost())) {
            return;
        }
        HttpUrl url = HttpUrl.parse(DomainHelper.getCurrentDomain(mContext));
        if (url == null) {
            return;
        }
        List<Cookie> list = loadForRequest(url);
        // Marked secure, so the WebView write targets an https URL; the full current host given
        // here is folded again by converHttpCookie before that write.
        Cookie cookie = new Cookie.Builder().name(key).value(value).domain(url.host()).secure().build();
        list.add(cookie);
        saveFromResponse(url, cookie);
        syncCookieToWebView(cookie);
    }

    /**
     * 移除当前域名下指定Key的 secure cookie
     */
    public void removeSpCookieWithDomain(String host, String key, String value) {
        if (TextUtils.isEmpty(getCurrentHost())) {
            return;
        }
        HttpUrl url = HttpUrl.parse(DomainHelper.getCurrentDomain(mContext));
        if (url == null) {
            return;
        }
        // Rebuilt with secure set so that the expiry string carries Secure and goes to the same
        // https URL that addSpCookieForCur wrote to.
        Cookie cookie = new Cookie.Builder().name(key).domain(url.host()).value(value).secure().build();
        removeCookie(url, cookie);
    }

    public void updateWebViewCookies(HttpCookie httpCookie, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // A cookie with no domain is written under the folded current host; otherwise it is
        // written under its own domain.
        if (TextUtils.isEmpty(httpCookie.getDomain())) {
            // 当前域名下的Cookie
            cookieManager.setCookie(getHttpsUrl(httpCookie, getShortHost(getCurrentHost())), cookies);
        } else {
            // 传递域名下的Cookie
            cookieManager.setCookie(getHttpsUrl(httpCookie, httpCookie.getDomain()), cookies);
        }
        String domain = AIBaseDomainUtil.currentDomain.id;
        // For the domain ids "dev" and "prepublic" the same string is also written under the dev
        // domain.
        if ("dev".equals(domain) || "prepublic".equals(domain)) {
            cookieManager.setCookie(getHttpsUrl(httpCookie, ".mfwdev.com"), cookies);
        }
        // flush writes the WebView cookies to persistent storage.
        cookieManager.flush();
    }

    /**
     * 同步上传的Cookie
     */
    private void syncCookieToWebView(Cookie cookie) {
        // Runs on the single worker; any exception is dropped, so the WebView can miss this cookie
        // without any sign.
        threadPool.execute(() -> {
            try {
                HttpCookie httpCookie = converHttpCookie(cookie);
                updateWebViewCookies(httpCookie, createAddCookies(httpCookie));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * 同步上传的Cookie
     */
    private void syncCookieToWebView(List<Cookie> cookies) {
        // One task covers the whole list, so an exception on one cookie skips every cookie after
        // it.
        threadPool.execute(() -> {
            try {
                for (Cookie cookie : cookies) {
                    HttpCookie httpCookie = converHttpCookie(cookie);
                    updateWebViewCookies(httpCookie, createAddCookies(httpCookie));
                }
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * 从WebView中移除Cookie
     */
    private synchronized void removeWebViewCookie(Cookie cookie) {
        // synchronized only covers queueing the task; the work itself runs later on the worker
        // thread.
        threadPool.execute(() -> {
            try {
                HttpCookie httpCookie = converHttpCookie(cookie);
                updateWebViewCookies(httpCookie, createRemoveCookies(httpCookie));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * 从WebView中移除Cookie
     */
    private synchronized void removeWebViewCookie(List<Cookie> cookies) {
        // An exception on one cookie stops the loop and skips the final flush.
        threadPool.execute(() -> {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                for (Cookie cookie : cookies) {
                    HttpCookie httpCookie = converHttpCookie(cookie);
                    String stashCookies = createRemoveCookies(httpCookie);
                    // Expiries are written to the same domains the cookie was added under.
                    updateWebViewCookies(httpCookie, stashCookies);
                }
                cookieManager.flush();
            } catch (Exception ignore) {
            }
        });
    }
}
