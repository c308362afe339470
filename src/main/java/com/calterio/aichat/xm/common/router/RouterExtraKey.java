/*
 * Holds the string keys under which pages and router requests exchange extras, grouped by target
 * screen into nested interfaces whose fields are implicitly public static final. A sender and a
 * receiver must use the same string, so changing a value breaks every page that reads the old key.
 */
package com.calterio.aichat.xm.common.router;

/**
 * router跳转页面之间传递参数的key
 */
public class RouterExtraKey {

    /**
     * RouterAction stores the original sharejump URI under this same "creator" key.
     */
    public static final String SHARE_JUMP_URL = "creator";

    public interface LoginKey {
        String INTENT_AREA_PHONE = "intent_area_phone";
    }

    public interface VerifyStatusKey {
        /**
         * Shares the value "party_id" with VerifyFindPhotoKey.PARTY_ID, so either constant reads
         * the same extra.
         */
        String INTENT_PAGE_PARAMS_PARTY_ID = "party_id";
        String INTENT_VERIFY_STATUS = "intent_verify_status";
        String INTENT_VERIFY_DEFAULT_NICKNAME = "intent_verify_default_nickname";
        String INTENT_VERIFY_STATUS_CONFIG = "intent_verify_status_config";
        String INTENT_VERIFY_DESC = "intent_verify_desc";
        String INTENT_VERIFY_BOTTOM_DESC = "intent_verify_bottom_desc";
        String INTENT_VERIFY_CUSTOMER_URL = "intent_verify_customer_url";
        String INTENT_VERIFY_TITLE = "intent_verify_title";
    }

    public interface BaseWebViewKey {
        /**
         * "title" also appears as SinglePoiKey.PAREMS_TITLE; keys in different groups can collide
         * if both are put into one bundle.
         */
        String BUNDLE_KEY_URL = "url";
        String BUNDLE_KEY_DATA = "data";
        String BUNDLE_KEY_TITLE = "title";
    }

    /*
     * rn 容器
     */
    public interface RN_BOX_KEY {
        String RN_BOX_PAGE_NAME = "page_name";
        String RN_BOX_PAGE_KEY = "page_key";
        String RN_BOX_PAGE_PROPS = "page_props";
    }

    public interface VerifyFindPhotoKey {
        String AVATAR_ID = "avatar_id";
        String PARTY_ID = "party_id";
        String COMMUNITY_ID = "community_id";
    }

    public interface UserInfoKey {
        /**
         * Same value as VerifyFindPhotoKey.AVATAR_ID.
         */
        String AVATAR_ID = "avatar_id";
        String NICK_NAME = "nick_name";
        String FROM = "from";
    }

    public interface HomePageKey {
        String AI_HELPER_KEY = "ai_helper_id";
        String INQUIRY_SELECTED_MAP = "INQUIRY_SELECTED_MAP";
    }

    public interface SearchPageKey {
        String SEARCH_RELATED_WORDS = "search_related_words";
    }

    public interface CityChooseKey {
        /**
         * This key is written with dots rather than underscores and must be matched exactly as
         * spelled.
         */
        String INTENT_IS_CHINA = "intent.is.china";
        String INTENT_COUNTRY_NAME = "intent_country_name";
        String INTENT_COUNTRY_CODE = "intent_country_code";
        String INTENT_NEEDSHOW_LOCATION_BOOLEAN = "intent_needshow_location_boolean";
        String INTENT_EXTRA_NAME_PAGETYPE = "intent_extra_name_pagetype";
        String INTENT_EXTRA_NAME_DATASOURCE = "intent_extra_name_datasource";
        String INTENT_EXTRA_NAME_SEARCHTIP = "intent_extra_name_searchtip";
    }

    public interface SinglePoiKey {
        String PAREMS_LAT = "lat";
        String PAREMS_LNG = "lng";
        String PAREMS_TITLE = "title";
        String PAREMS_DESC = "desc";
    }
}
