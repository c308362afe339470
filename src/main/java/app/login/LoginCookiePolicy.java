package app.login;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Locale;

import app.config.AppConfig;

public class LoginCookiePolicy implements CookiePolicy {
    @Override
    public boolean shouldAccept(URI uri, HttpCookie cookie) {
        // Accepts a cookie only if its domain matches the default domain and the request host
        // is that domain or a subdomain of it.
        return HttpCookie.domainMatches(cookie.getDomain(),
                AppConfig.getDefaultDomain()) && hostMatches(uri.getHost(),
                AppConfig.getDefaultDomain());
    }

    private static boolean hostMatches(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return h.equals(d) || h.endsWith("." + d);
    }
}
