package app.login;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;

import app.config.AppConfig;

public class LoginCookiePolicy implements CookiePolicy {
    @Override
    public boolean shouldAccept(URI uri, HttpCookie cookie) {
        // Accepts a cookie only if its domain matches the default domain and the request host
        // contains that domain.
        return HttpCookie.domainMatches(cookie.getDomain(),
                AppConfig.getDefaultDomain()) && uri.getHost()
                .contains(AppConfig.getDefaultDomain());
    }
}
