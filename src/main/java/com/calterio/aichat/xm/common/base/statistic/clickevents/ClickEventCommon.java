/*
 * Parameter key names shared by analytics events; ClickEventController uses them as map keys so
 * every event payload spells each field the same way.
 */
package com.calterio.aichat.xm.common.base.statistic.clickevents;

public interface ClickEventCommon {
    /** 常用通用参数 */
    String name = "name";
    String pos_id = "pos_id";
    String item_id = "item_id";
    String item_name = "item_name";
    String item_type = "item_type";
    String item_info = "item_info";
    String module_name = "module_name";
    String item_source = "item_source";

    /** 默认浏览器 */
    String current_url = "current_url";
    String current_title = "current_title";
    String to_url = "to_url";
    String base_url = "base_url";

    /** 页面浏览 */
    String is_back_directly = "is_back_directly";
    String is_last_page = "is_last_page";
    String is_scrolled = "is_scrolled";

}
