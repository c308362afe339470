/*
 * Registers 25 activity routes with RouteTable. Each is a RouteSpec naming the activity class, a
 * title equal to the path it is registered under, a display label, and one exclude and one include
 * entry. Each block creates a fresh RouteSpec before configuring it, so a spec already handed to
 * RouteTable is never changed by a later block. Every path here also gets an id in
 * MainRoutes.register, which lists further paths that have no spec here.
 */
package app.routes;

import app.route.RouteSpec;
import app.router.RouteTable;

public class ActivityRoutes {

    public static void register() {
        RouteSpec spec;
        // The activity is named by a string, so renaming or moving the class is not caught by the
        // compiler and must be mirrored here.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.StartActivity");
        spec.setTitle("/aichatxm/launch").setLabel("启动页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/launch", spec);
        // City chooser under the login section; MainRoutes gives this path id -1.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.login.city.CityChooseActivity");
        spec.setTitle("/aichatxm/login/select_city").setLabel("城市选择页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/login/select_city", spec);

        // The experience map passes "poi_map" to addExcludes, unlike most entries, whose excludes
        // are empty.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.experience.ui.ExperienceMapActivity");
        spec.setTitle("/aichatxm/experience/map").setLabel("体验地图页");
        spec.addExcludes("poi_map");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/experience/map", spec);

        // The experience detail page excludes "assistantId"; MainRoutes gives it id 3000, and the
        // map page 3002.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.experience.ui.ExperienceInfoActivity");
        spec.setTitle("/aichatxm/experience/info").setLabel("体验详情页");
        spec.addExcludes("assistantId");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/experience/info", spec);

        // The chat room is the first entry to name an include, "data"; its id in MainRoutes is
        // 100.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.chat.AiChatRoomActivity");
        spec.setTitle("/aichatxm/chat/index").setLabel("AI小蚂首页");
        spec.addExcludes("");
        spec.addIncludes("data");
        RouteTable.register("/aichatxm/chat/index", spec);

        // The demo and the live menu-translation screens are separate activities with separate
        // paths, ids 407 and 404 in MainRoutes.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.camera.demo.AiCameraDemoActivity");
        spec.setTitle("/aichatxm/ai/exploration/ai_exp_menu_translate_demo").setLabel("AI探索版_菜单翻译示例");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/ai/exploration/ai_exp_menu_translate_demo", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.camera.AiCameraActivity");
        spec.setTitle("/aichatxm/ai/exploration/ai_exp_menu_translate").setLabel("AI探索版_菜单翻译");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/ai/exploration/ai_exp_menu_translate", spec);

        // Both search pages register with empty exclude and include entries and have id -1 in
        // MainRoutes.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.search.ReSearchMddActivity");
        spec.setTitle("/aichatxm/research/main/index").setLabel("需求编辑页-搜索页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/research/main/index", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.search.SearchActivity");
        spec.setTitle("/aichatxm/search/main/index").setLabel("搜索首页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/search/main/index", spec);

        // This path alone lacks the /aichatxm prefix; MainRoutes uses the same spelling with id
        // 406, and this spec excludes "podcastId".
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.podcast.player.AiPodcastPlayerActivity");
        spec.setTitle("/ai/podcast/player").setLabel("AI播客详情页");
        spec.addExcludes("podcastId");
        spec.addIncludes("");
        RouteTable.register("/ai/podcast/player", spec);

        // Four pages from the recognition package follow; of them, only quick planning passes
        // "data" to addExcludes.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.recognition.LinkRecognitionDetailActivity");
        spec.setTitle("/aichatxm/link_extraction").setLabel("链接提取结果页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/link_extraction", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.recognition.QuickPlanningActivity");
        spec.setTitle("/aichatxm/index/quick_planning").setLabel("一键规划");
        spec.addExcludes("data");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/index/quick_planning", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.recognition.LinkRecognitionProcessActivity");
        spec.setTitle("/aichatxm/link_extraction_process").setLabel("链接识别过程页面");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/link_extraction_process", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.recognition.RecognitionTextDetailActivity");
        spec.setTitle("/aichatxm/link_extraction_text").setLabel("链接提取文本结果页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/link_extraction_text", spec);

        // The settings and about pages share the setting package and both have id -1 in
        // MainRoutes.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.setting.SettingActivity");
        spec.setTitle("/aichatxm/settings").setLabel("AITA我的");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/settings", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.setting.AboutActivity");
        spec.setTitle("/aichatxm/settings/about").setLabel("AITA关于我们");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/settings/about", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditActivity");
        spec.setTitle("/aichatxm/Itinerary_editing").setLabel("行程编辑页");
        spec.addExcludes("");
        spec.addIncludes("itineraryId");
        RouteTable.register("/aichatxm/Itinerary_editing", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailActivity");
        spec.setTitle("/aichatxm/itinerary_viewing").setLabel("行程查看页");
        spec.addExcludes("");
        spec.addIncludes("itineraryId");
        RouteTable.register("/aichatxm/itinerary_viewing", spec);

        // The itinerary list takes no include, unlike the editing and viewing pages, and has id
        // 3006 in MainRoutes.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.itinerary.my.MyItineraryActivity");
        spec.setTitle("/aichatxm/itinerary_list").setLabel("行程列表页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/itinerary_list", spec);

        // Each of the four travel-inquiry pages passes "data" to addExcludes and has id -1 in
        // MainRoutes.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.travelinquiry.TravelInquiryInitActivity");
        spec.setTitle("/aichatxm/inquiry/init").setLabel("询问目的地页");
        spec.addExcludes("data");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/inquiry/init", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.travelinquiry.TravelInquirySearchActivity");
        spec.setTitle("/aichatxm/inquiry/search").setLabel("询问目的地页-搜索");
        spec.addExcludes("data");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/inquiry/search", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.travelinquiry.TravelNeedsReEditActivity");
        spec.setTitle("/aichatxm/inquiry/reedit").setLabel("旅行需求编辑页");
        spec.addExcludes("data");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/inquiry/reedit", spec);

        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.travelinquiry.TravelNeedsActivity");
        spec.setTitle("/aichatxm/inquiry/need").setLabel("旅行需求选择页");
        spec.addExcludes("data");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/inquiry/need", spec);

        // Login page; MainRoutes also registers a separate /aichatxm/mix/login path with id 0 that
        // has no spec here.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.business.login.LoginActivity");
        spec.setTitle("/aichatxm/login").setLabel("AI旅行助手登录");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/login", spec);

        // The last entry is the Japan home activity, which has id 103 in MainRoutes.
        spec = new RouteSpec().setClassName("com.calterio.aichat.xm.japan.MainJapanActivity");
        spec.setTitle("/aichatxm/index/japan").setLabel("AI旅行助手首页");
        spec.addExcludes("");
        spec.addIncludes("");
        RouteTable.register("/aichatxm/index/japan", spec);
    }
}
