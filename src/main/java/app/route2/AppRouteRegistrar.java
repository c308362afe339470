/*
 * Registers the app's screen routes with a route table. Each call pairs a path string with an
 * activity class name that is also given as a string, so the compiler does not check that the
 * named class exists.
 */
package app.route2;

import com.calterio.aichat.xm.common.base.login.LoginInterceptor;
import com.calterio.aichat.xm.interceptor.MixLoginInterceptor;
import com.calterio.aichat.xm.interceptor.ThirdJumpInterceptor;

import app.router.RouteGroup;
import app.router.RouteTable;

public class AppRouteRegistrar implements RouteGroup {

    @Override
    public void register(RouteTable routeRegistry) {
        // All calls here leave the first two arguments empty. The fifth argument is true only for
        // the route-detail entry.
        routeRegistry.addRoute("","","/aichatxm/launch","com.calterio.aichat.xm.StartActivity",false);
        routeRegistry.addRoute("","","/aichatxm/login/select_city","com.calterio.aichat.xm.business.login.city.CityChooseActivity",false);
        routeRegistry.addRoute("","","/aichatxm/experience/map","com.calterio.aichat.xm.business.experience.ui.ExperienceMapActivity",false);
        routeRegistry.addRoute("","","/aichatxm/experience/info","com.calterio.aichat.xm.business.experience.ui.ExperienceInfoActivity",false);
        routeRegistry.addRoute("","","/aichatxm/route/detail","com.calterio.aichat.xm.business.route.RouteLineActivity",true);
        // Each route that takes a LoginInterceptor gets its own new instance; seven routes do, and
        // no state is shared between them through these calls.
        routeRegistry.addRoute("","","/aichatxm/chat/index","com.calterio.aichat.xm.business.chat.AiChatRoomActivity",false,new LoginInterceptor());
        // The demo translate route has no interceptor, while the real translate route on the next
        // line takes a LoginInterceptor.
        routeRegistry.addRoute("","","/aichatxm/ai/exploration/ai_exp_menu_translate_demo","com.calterio.aichat.xm.business.camera.demo.AiCameraDemoActivity",false);
        routeRegistry.addRoute("","","/aichatxm/ai/exploration/ai_exp_menu_translate","com.calterio.aichat.xm.business.camera.AiCameraActivity",false,new LoginInterceptor());
        routeRegistry.addRoute("","","/aichatxm/research/main/index","com.calterio.aichat.xm.business.search.ReSearchMddActivity",false);
        routeRegistry.addRoute("","","/aichatxm/search/main/index","com.calterio.aichat.xm.business.search.SearchActivity",false);
        // This path and the podcast player path below are the only ones here without the /aichatxm
        // prefix.
        routeRegistry.addRoute("","","/poi/single_poi/index","com.calterio.aichat.xm.business.map.SinglePoiActivity",false);
        routeRegistry.addRoute("","","/ai/podcast/player","com.calterio.aichat.xm.business.podcast.player.AiPodcastPlayerActivity",false,new LoginInterceptor());
        routeRegistry.addRoute("","","/aichatxm/link_extraction","com.calterio.aichat.xm.business.recognition.LinkRecognitionDetailActivity",false,new LoginInterceptor());
        routeRegistry.addRoute("","","/aichatxm/index/quick_planning","com.calterio.aichat.xm.business.recognition.QuickPlanningActivity",false);
        routeRegistry.addRoute("","","/aichatxm/link_extraction_process","com.calterio.aichat.xm.business.recognition.LinkRecognitionProcessActivity",false,new LoginInterceptor());
        routeRegistry.addRoute("","","/aichatxm/link_extraction_text","com.calterio.aichat.xm.business.recognition.RecognitionTextDetailActivity",false,new LoginInterceptor());
        routeRegistry.addRoute("","","/aichatxm/settings","com.calterio.aichat.xm.business.setting.SettingActivity",false);
        routeRegistry.addRoute("","","/aichatxm/settings/about","com.calterio.aichat.xm.business.setting.AboutActivity",false);
        // This path starts with a capital I, unlike the other itinerary paths.
        routeRegistry.addRoute("","","/aichatxm/Itinerary_editing","com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditActivity",false);
        routeRegistry.addRoute("","","/aichatxm/itinerary_viewing","com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailActivity",false);
        routeRegistry.addRoute("","","/aichatxm/itinerary_list","com.calterio.aichat.xm.business.itinerary.my.MyItineraryActivity",false,new LoginInterceptor());
        routeRegistry.addRoute("","","/aichatxm/inquiry/init","com.calterio.aichat.xm.business.travelinquiry.TravelInquiryInitActivity",false);
        routeRegistry.addRoute("","","/aichatxm/inquiry/search","com.calterio.aichat.xm.business.travelinquiry.TravelInquirySearchActivity",false);
        routeRegistry.addRoute("","","/aichatxm/inquiry/reedit","com.calterio.aichat.xm.business.travelinquiry.TravelNeedsReEditActivity",false);
        routeRegistry.addRoute("","","/aichatxm/inquiry/need","com.calterio.aichat.xm.business.travelinquiry.TravelNeedsActivity",false);
        routeRegistry.addRoute("","","/aichatxm/login","com.calterio.aichat.xm.business.login.LoginActivity",false);
        routeRegistry.addRoute("","","/aichatxm/index/japan","com.calterio.aichat.xm.japan.MainJapanActivity",false);
        // The last two routes take their own specific interceptors rather than the login one.
        routeRegistry.addRoute("","","/aichatxm/mix/login","com.calterio.aichat.xm.interceptor.MixLoginJumpActivity",false,new MixLoginInterceptor());
        routeRegistry.addRoute("","","/aichatxm/third/third_jump/index","com.calterio.aichat.xm.interceptor.ThirdJumpActivity",false,new ThirdJumpInterceptor());
    }
}
