/*
 * Holds page-name constants and looks up RouteSpec entries in the shared RouteTable page map,
 * either by display label or by path key. Each lookup reads RouteTable.getPages() again instead of
 * keeping a copy. getPageUri turns a found RouteSpec and optional parameters into a URI string
 * that starts with MFW_URI_HEAD. When no entry matches, the lookups return null, and getPageUri
 * still builds a URI in that case.
 */
package com.calterio.aichat.xm.common.page;

import android.text.TextUtils;

import app.route.RouteSpec;
import app.config.UrlUtils;
import app.router.RouteTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面名称常量及页面属性查询
 */
public class PageEventCollection {
    /**
     * Prefix that getPageUri puts before a route title; when no route is found it is the whole
     * base of the URI.
     */
    public static final String MFW_URI_HEAD = "http://app.travelapp.example";

    /**
     * AI小蚂页名称定义
     */
    //启动页
    public static final String AICHAT_Page_START_INDEX = "启动页";
    //AI小蚂页
    public static final String AICHAT_Page_ROOM_INDEX = "AI小蚂首页";
    //城市选择页
    public static final String AICHAT_Page_LOGIN_SELECT_CITY = "城市选择页";
    //登录页
    public static final String AICHAT_Page_Login_Index = "AI旅行助手登录";
    //搜索首页
    public static final String AICHAT_Page_SEARCH_MAIN_INDEX = "搜索首页";
    //关于我们
    public static final String AICHAT_Page_About_us_Index = "AITA关于我们";
    public static final String AICHAT_Page_Setting_Index = "AITA我的";
    //通用浏览器
    public static final String AICHAT_Page_CommonBrowser = "通用浏览器";
    //AI旅行助手主页名称定义
    public static final String AICHAT_Page_JAPAN_MAIN_INDEX = "AI旅行助手首页";
    //主页-链接提取详情
    public static final String AICHAT_Page_Link_Recognition_detail = "链接提取结果页";

    //一键规划
    public static final String AICHAT_Page_Quick_Planning_page = "一键规划";

    public static final String AICHAT_Page_RESEARCH_MAIN_INDEX = "需求编辑页-搜索页";

    /**
     * 体验页名称定义
     */
    //体验详情页
    public static final String AICHAT_Page_EXPERENCE_INFO_INDEX = "体验详情页";
    //体验地图页
    public static final String AICHAT_Page_EXPERENCE_MAP_INDEX = "体验地图页";

    /**
     * 询问目的地页名称定义
     */
    public static final String AICHAT_Page_Travel_Inquiry_init = "询问目的地页";

    //询问目的地页-搜索
    public static final String AICHAT_Page_Travel_Inquiry_search = "询问目的地页-搜索";

    //询问目的地页-时间
    public static final String AICHAT_Page_Travel_Inquiry_time = "询问目的地页-时间";
    //询问目的地页-需求选择
    public static final String AICHAT_Page_Travel_Inquiry_needs = "旅行需求选择页";
    //询问目的地页-需求编辑
    public static final String AICHAT_Page_Travel_Inquiry_reedit = "旅行需求编辑页";

    //路线名称定义
    //路线-行程概览页
    public static final String AICHAT_Page_ROUTE_LINE_DETAIL = "路线-行程概览页";
    //路线-每日线路详情页
    public static final String AICHAT_Page_ROUTE_LINE_DAILY_DETAIL_FRAGMENT = "路线-每日线路详情页";
    //启程-日历选择页
    public static final String AICHAT_Page_FRAGMENT_TIME_CALENDER = "启程-日历选择页";

    //路线-线路详情页
    public static final String AICHAT_Page_ROUTE_LINE_DETAIL_FRAGMENT = "路线-线路详情页";

    //AI播客详情页
    public static final String PAGE_AI_PODCAST_PLAYER = "AI播客详情页";

    /**
     * Same text as AICHAT_Page_ROUTE_LINE_DAILY_DETAIL_FRAGMENT, so a label lookup with either
     * constant returns the same route.
     */
    public static final String AICHAT_Page_FRAGMENt_ROUTE_DAY = "路线-每日线路详情页";

    /**
     * 我的行程
     */
    public static final String AICHAT_PAGE_MY_ITINERARY = "行程列表页";

    public static final String AICHAT_PAGE_ITINERARY_DETAIL = "行程查看页";

    public static final String AICHAT_PAGE_ITINERARY_EDIT = "行程编辑页";

    public static final String AICHAT_PAGE_LINK_RECOGNITION_PROCESS = "链接识别过程页面";

    public static final String AICHAT_PAGE_RECOGNITION_TEXT_DETAIL = "链接提取文本结果页";

    /**
     * 复制当前页面的属性列表
     */
    public static ConcurrentHashMap<String, RouteSpec> copyPageAttributes() {
        // The copy constructor duplicates the key-to-RouteSpec mappings, so callers may add or
        // remove entries without changing RouteTable, but the RouteSpec objects themselves are
        // shared.
        ConcurrentHashMap<String, RouteSpec> defaultAttr = RouteTable.getPages();
        return new ConcurrentHashMap<>(defaultAttr);
    }

    /**
     * Linear scan that compares each RouteSpec label with title; a null or empty title skips the
     * scan and returns null, and entries with null values are passed over. If two routes share a
     * label, the one returned depends on the map's iteration order.
     */
    public static RouteSpec getPageAttribute(String title) {
        RouteSpec attribute = null;
        if (!TextUtils.isEmpty(title)) {
            for (String key : RouteTable.getPages().keySet()) {
                if (RouteTable.getPages() != null && RouteTable.getPages().get(key) != null && RouteTable.getPages().get(key).getLabel().equals(title)) {
                    attribute = RouteTable.getPages().get(key);
                    break;
                }
            }
        }
        return attribute;
    }

    /**
     * Scans the keys for an exact match with path, which gives the same result as a direct get; a
     * null or empty path returns null.
     */
    public static RouteSpec getPageAttributeByPath(String path) {
        RouteSpec attribute = null;
        ConcurrentHashMap<String, RouteSpec> defaultList = RouteTable.getPages();
        if (!TextUtils.isEmpty(path)) {
            for (String key : defaultList.keySet()) {
                if (key.equals(path)) {
                    attribute = RouteTable.getPages().get(key);
                    break;
                }
            }
        }
        return attribute;
    }

    public static ConcurrentHashMap<String, RouteSpec> getPageAttributes() {
        return RouteTable.getPages();
    }

    /**
     * Resolves the route by label first, so an unknown title still returns MFW_URI_HEAD with any
     * query attached.
     */
    public static String getPageUri(String title, Map params) {
        RouteSpec attribute = getPageAttribute(title);
        return getPageUri(attribute, params);
    }

    public static String getPageUri(RouteSpec attribute, Map params) {
        // Uses getTitle(), not the label that getPageAttribute matches on; a null attribute leaves
        // only the prefix.
        String uri = MFW_URI_HEAD + (attribute != null ? attribute.getTitle() : "");
        // A null or empty map adds no '?'; for example, title "/x" with no params gives
        // MFW_URI_HEAD + "/x".
        if (params != null && params.size() > 0) {
            String query = UrlUtils.buildQuery(params);
            uri += "?" + query;
        }
        return uri;
    }
}
