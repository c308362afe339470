/*
 * Holds the route path strings handed to the router, most of them built by joining URI_PATH_PREFIX
 * with a suffix. They are grouped by page area into nested interfaces, whose fields are implicitly
 * public static final. Callers such as WebJumpHelper pass these strings into RouterRequest, so
 * changing a value changes which page a request reaches.
 */
package com.calterio.aichat.xm.common.router;

/**
 *
 * 路由 URI 统一管理，大部分路径由统一 prefix 加后缀拼接而成
 */

public class RouterUriPath {

    /**
     * URI 公共前缀
     */
    public static final String URI_PATH_PREFIX = "/aichatxm";
    /**
     * Built from the prefix, so this resolves to "/aichatxm/launch". Editing URI_PATH_PREFIX moves
     * every prefixed path at once.
     */
    public final static String URI_APP_START_INDEX = URI_PATH_PREFIX + "/launch";//app启动页

    public final static String URI_LOGIN_MIX = URI_PATH_PREFIX + "/mix/login";//混合登陆

    public static final String URI_THIRD_JUMP_INDEX = URI_PATH_PREFIX + "/third/third_jump/index";

    public static final String URI_WEB_VIEW = URI_PATH_PREFIX + "/web/general_browser";//内部webView

    public static final String URI_TRAN_WEB_VIEW = URI_PATH_PREFIX + "/local/transparent/web";//透明色webview

    /**
     * Not built on URI_PATH_PREFIX, so the route string is exactly "/poi/single_poi/index".
     * WebJumpHelper.openSinglePoiAct routes to it.
     */
    public static final String URI_SINGLE_POI_INDEX = "/poi/single_poi/index";

    public static final String URI_AI_CAMERA = URI_PATH_PREFIX + "/ai/exploration/ai_exp_menu_translate"; // ai边走边探索，拍照翻译

    public static final String URI_AI_EXP_CAMERA_DEMO = URI_PATH_PREFIX + "/ai/exploration/ai_exp_menu_translate_demo"; // ai边走边探索，拍照翻译Demo

    /**
     * Also written without the prefix, so it stays "/ai/podcast/player".
     */
    public static final String URI_AI_PODCAST_PLAYER = "/ai/podcast/player"; //AI播客


    /*************首页*************/
    public interface HomePageUri {
        //思路整理
        String URI_AICHAT_INQUIRY_NEEDS = URI_PATH_PREFIX + "/inquiry/need";
        //行程偏好
        String URI_AICHAT_INQUIRY_TIME = URI_PATH_PREFIX + "/inquiry/time";
        //生成框架页
        String URI_AICHAT_INQUIRY_INTI = URI_PATH_PREFIX + "/inquiry/init";
        //生成框架中的小flow
        String URI_AICHAT_INQUIRY_SEARCH = URI_PATH_PREFIX + "/inquiry/search";
        /**
         * Read as HomePageUri.URI_AICHAT_ROOM_INDEX, which resolves to "/aichatxm/chat/index".
         */
        String URI_AICHAT_ROOM_INDEX = URI_PATH_PREFIX + "/chat/index";
        //行程编辑
        String URI_AICHAT_ITINERARY_EDIT = URI_PATH_PREFIX + "/Itinerary_editing";
        //路线分享
        String URI_AICHAT_ROUTE_DETAIL = URI_PATH_PREFIX + "/route/detail";
        //行程修改
        String URI_AICHAT_INQUIRY_REEDIT = URI_PATH_PREFIX + "/inquiry/reedit";
        //行程查看
        String URI_AICHAT_ITINERARY_DETAIL = URI_PATH_PREFIX + "/itinerary_viewing";
        //我的行程
        String URI_AICHAT_ITINERARY_MINE = URI_PATH_PREFIX + "/itinerary_list";

        //日本首页
        String URI_JAPAN_MAIN_INDEX = URI_PATH_PREFIX + "/index/japan";

        //链接识别
        String URI_MAIN_LINK_RECOGNITION_DETAIL = URI_PATH_PREFIX + "/link_extraction";

        //链接识别进度
        String URI_MAIN_LINK_RECOGNITION_PROCESS = URI_PATH_PREFIX + "/link_extraction_process";

        //文本识别详情
        String URI_MAIN_RECOGNITION_TEXT_DETAIL = URI_PATH_PREFIX + "/link_extraction_text";

        //速速攻略首页
        String URI_MAIN_QUICK_PLANNING = URI_PATH_PREFIX + "/index/quick_planning";
    }

    /*************用户*************/
    public interface UserPageUri {
        String URI_LOGIN_SELECT_CITY = URI_PATH_PREFIX + "/login/select_city";
        String URI_USER_LOGIN = URI_PATH_PREFIX + "/login";
        String URI_AICHAT_SETTING = URI_PATH_PREFIX + "/settings";
        String URI_AICHAT_HELPER_LIST = URI_PATH_PREFIX + "/helper_list";
        String URI_AICHAT_ABOUT = URI_PATH_PREFIX + "/settings/about";
    }
    /*************体验*************/
    public interface ExperiencePageUri {
        String URI_EXPERIENCE_INFO = URI_PATH_PREFIX + "/experience/info";
        String URI_EXPERIENCE_MAP = URI_PATH_PREFIX + "/experience/map";
    }

    /*************搜索*************/
    public interface SearchPageUri {
        /**
         * The search and research paths differ only in the first segment after the prefix:
         * "/aichatxm/search/main/index" versus "/aichatxm/research/main/index".
         */
        String URI_SEARCH_MAIN_INDEX = URI_PATH_PREFIX + "/search/main/index";
        String URI_RESEARCH_MAIN_INDEX = URI_PATH_PREFIX + "/research/main/index";
    }
}
