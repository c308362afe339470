/*
 * Assigns an integer id to each route path through RouteIds. Many paths share -1, while every
 * other id appears only once, and 0 is used only by the mix login path. Browser paths are
 * registered separately in BrowserRoutes, whose 3001 fills the gap between 3000 and 3002.
 */
package app.routes;

import app.router.RouteIds;

/**
 * Registers route paths with their ids.
 */
public class MainRoutes {

    public static void register() {
        RouteIds.register(-1, "/aichatxm/launch");
        RouteIds.register(-1, "/aichatxm/login/select_city");

        RouteIds.register(3002, "/aichatxm/experience/map");
        RouteIds.register(3000, "/aichatxm/experience/info");
        // This path and the single POI path have ids but no RouteSpec in ActivityRoutes.
        RouteIds.register(3003, "/aichatxm/route/detail");
        RouteIds.register(100, "/aichatxm/chat/index");
        RouteIds.register(407, "/aichatxm/ai/exploration/ai_exp_menu_translate_demo");
        RouteIds.register(404, "/aichatxm/ai/exploration/ai_exp_menu_translate");

        RouteIds.register(-1,"/aichatxm/research/main/index");
        RouteIds.register(-1,"/aichatxm/search/main/index");

        // This path sits outside the /aichatxm prefix, as the podcast path below does.
        RouteIds.register(-1,"/poi/single_poi/index");
        RouteIds.register(406,"/ai/podcast/player");

        RouteIds.register(3004, "/aichatxm/link_extraction");
        RouteIds.register(-1, "/aichatxm/index/quick_planning");
        RouteIds.register(3007, "/aichatxm/link_extraction_process");
        RouteIds.register(-1, "/aichatxm/link_extraction_text");
        RouteIds.register(-1, "/aichatxm/settings");
        RouteIds.register(-1, "/aichatxm/settings/about");
        RouteIds.register(-1, "/aichatxm/Itinerary_editing");
        RouteIds.register(3005, "/aichatxm/itinerary_viewing");
        RouteIds.register(3006, "/aichatxm/itinerary_list");
        RouteIds.register(-1, "/aichatxm/inquiry/init");
        RouteIds.register(-1, "/aichatxm/inquiry/search");
        RouteIds.register(-1, "/aichatxm/inquiry/reedit");
        RouteIds.register(-1, "/aichatxm/inquiry/need");
        RouteIds.register(-1, "/aichatxm/login");
        RouteIds.register(103, "/aichatxm/index/japan");
        RouteIds.register(0, "/aichatxm/mix/login");
        // Like the route detail and POI paths, the third-party jump path has no RouteSpec in
        // ActivityRoutes.
        RouteIds.register(206, "/aichatxm/third/third_jump/index");
    }
}
