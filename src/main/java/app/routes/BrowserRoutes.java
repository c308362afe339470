/*
 * Maps two browser paths to ids: -1 for the general one, 3001 for the transparent one.
 */
package app.routes;

import app.router.RouteIds;

public class BrowserRoutes {

    public static void register() {
        RouteIds.register(-1, "/aichatxm/web/general_browser");
        RouteIds.register(3001, "/aichatxm/local/transparent/web");
    }
}
