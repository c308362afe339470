/*
 * Registers the two web-view screens, a general browser and a transparent variant. Both pass true
 * as the fifth argument and no interceptor.
 */
package app.route2;

import app.router.RouteGroup;
import app.router.RouteTable;

public class WebRouteRegistrar implements RouteGroup {

    @Override
    public void register(RouteTable routeRegistry) {
        routeRegistry.addRoute("","","/aichatxm/web/general_browser","com.calterio.aichat.xm.common.base.web.WebViewActivity",true);
        routeRegistry.addRoute("","","/aichatxm/local/transparent/web","com.calterio.aichat.xm.common.base.web.TransparentWebViewActivity",true);
    }
}
