/*
 * Groups the string keys for request parameters and headers into interfaces. Classes implement
 * these to use the keys by bare name, as AppBaseParamsHelper and AppBaseHeadersHelper do. Each
 * value is the name sent on the wire, so changing one changes what the server receives.
 */
package com.calterio.muskmelon.aichatbiz.base;

/**
 * 通用接口参数
 */
public class CommonKey {


    public interface IHttpOtherParamsKey {

    }

    /**
     * AppBaseParamsHelper writes every key in this interface into its base parameter map.
     */
    public interface IHttpBaseParamsKey {

        String HTTP_BASE_PARAM_APP_ID = "oauth_app_id";
        String HTTP_BASE_PARAM_OAID = "android_oaid";
        String HTTP_BASE_PARAM_OPEN_UDID = "open_udid";
        String HTTP_BASE_PARAM_SHUMENG_ID = "shumeng_id";
        String HTTP_BASE_PARAM_DEVICE_TYPE = "device_type";
        String HTTP_BASE_PARAM_BRAND = "brand";
        /**
         * 软件发布的渠道号
         */
        String HTTP_BASE_PARAM_CHANNEL_ID = "channel_id";
        String HTTP_BASE_PARAM_APP_CODE = "app_code";
        String HTTP_BASE_PARAM_REAL_APP_CODE = "real_app_code";
        String HTTP_BASE_PARAM_APP_VER_CODE = "app_version_code";

        String HTTP_BASE_PARAM_APP_VER = "app_ver";
        String HTTP_BASE_PARAM_SYS_VER = "sys_ver";
        String HTTP_BASE_PARAM_OAUTH_NONCE = "oauth_nonce";
        String HTTP_BASE_PARAM_OAUTH_VERSION = "oauth_version";
        String HTTP_BASE_PARAM_HARDWARE_MODEL = "hardware_model";

        String HTTP_BASE_PARAM_DEV_VER = "dev_ver";
    }


    /**
     * AppBaseHeadersHelper sets HTTP_BASE_HEADER_CONTENT_TYPE; the other names are for
     * authorization and signing headers.
     */
    public interface IHttpBaseHeadersKey {

        String HTTP_BASE_HEADER_CONTENT_TYPE = "Content-Type";

        String HEADER_LOGOUT_AUTHORIZATION = "Authorization";
        String HTTP_BASE_PARAM_OAUTH_SIGNATURE = "AITA-Signature";
        String HTTP_BASE_PARAM_OAUTH_TIMESTAMP = "AITA-Timestamp";
    }

}
