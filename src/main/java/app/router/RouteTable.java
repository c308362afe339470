package app.router;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.route.RouteSpec;
import router.RouterInterceptor;

/**
 * The app's two route tables. The static side is the page-attribute table (path -> RouteSpec with
 * the page's label and reported params), written by app/routes and read through getPages(). The
 * instance side is the navigation table (path -> activity class and interceptors), written by the
 * RouteGroups of app/route2 and read by the Router.
 */
public class RouteTable {

    private static final ConcurrentHashMap<String, RouteSpec> PAGES = new ConcurrentHashMap<>();
    private static final RouteTable INSTANCE = new RouteTable();

    private final ConcurrentHashMap<String, Route> routes = new ConcurrentHashMap<>();

    public static void register(String path, RouteSpec spec) {
        PAGES.put(path, spec);
    }

    public static ConcurrentHashMap<String, RouteSpec> getPages() {
        return PAGES;
    }

    /** The navigation table the Router opens pages from. */
    public static RouteTable getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a page. The class is named as a string and loaded when the route is opened, so a route
     * whose class is not in the app yet opens nothing (the Router ends it as not found).
     */
    public void addRoute(String scheme, String host, String path, String className, boolean exported,
                         RouterInterceptor... interceptors) {
        routes.put(path, new Route(scheme, host, path, className, exported, Arrays.asList(interceptors)));
    }

    public Route getRoute(String path) {
        return TextUtils.isEmpty(path) ? null : routes.get(path);
    }

    public static class Route {
        public final String scheme;
        public final String host;
        public final String path;
        public final String className;
        /** Whether pages outside the app may open it. */
        public final boolean exported;
        public final List<RouterInterceptor> interceptors;

        Route(String scheme, String host, String path, String className, boolean exported,
              List<RouterInterceptor> interceptors) {
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            this.className = className;
            this.exported = exported;
            this.interceptors = Collections.unmodifiableList(interceptors);
        }

        /** The page's class, or null while the app has no such class. */
        public Class<?> resolveClass() {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
