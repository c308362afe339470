/*
 * Lazily builds one cookie manager backed by LoginCookieStore and LoginCookiePolicy and installs
 * it as the process-wide default CookieHandler, so java.net HTTP requests read and write that
 * store. The static appContext must be assigned before getInstance is first called; setCookie and
 * addCookie then write straight into the store.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

import app.config.AppConfig;

public class LoginCookieManager {
    public static LoginCookieManager instance;
    public LoginCookieStore store;
    public CookieManager cookieManager;

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 只能在Application 初始化后，才可获取实例
     */
    public static LoginCookieManager getInstance() {
        if (instance == null) {
            instance = new LoginCookieManager();
        }
        return instance;
    }

    public LoginCookieManager() {
        if (appContext == null) {
            // Thrown from the constructor, so getInstance also fails and leaves instance null
            // until appContext is set.
            throw new IllegalArgumentException("AppContext must not be null , should call init first");
        }
        store = new LoginCookieStore(appContext);
        cookieManager = new CookieManager(store, new LoginCookiePolicy());
        // From here on every HttpURLConnection in the process stores and sends cookies through
        // this store and policy.
        CookieHandler.setDefault(cookieManager);
    }

    public void setCookie(URI uri, String name, String value) {
        if (uri == null) {
            // A null URI falls back to the default domain, which getDomainKey in the store then
            // maps to its key.
            uri = URI.create(AppConfig.getDefaultDomain());
        }
        HttpCookie cookie = new HttpCookie(name, value);
        fillDomain(uri, cookie);
        store.add(uri, cookie);
    }

    public void addCookie(URI uri, HttpCookie cookie) {
        if (uri == null) {
            uri = URI.create(AppConfig.getDefaultDomain());
        }
        // Unlike setCookie, the cookie's domain is left as given and not filled from the URI.
        store.add(uri, cookie);
    }


    public final void fillDomain(URI uri, HttpCookie cookie) {
        // 填充domain
        if (TextUtils.isEmpty(cookie.getDomain())) {
            if (uri != null && uri.getHost() != null) {
                String host = uri.getHost();
                int dot = host.indexOf(".");
                // Host "m.a.example" becomes ".a.example", while "a.example" has only one dot and
                // is kept as "a.example" with no leading dot.
                cookie.setDomain(dot >= 0 && host.indexOf(".", dot + 1) >= 0 ? host.substring(dot) : host);
            } else {
                cookie.setDomain(AppConfig.getDefaultDomain());
            }

        }
    }
}
