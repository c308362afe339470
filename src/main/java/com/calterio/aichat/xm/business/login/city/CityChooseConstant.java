/*
 * Holds the string keys for data-source types and the integer page types used by the picker
 * screen.
 */
package com.calterio.aichat.xm.business.login.city;

public class CityChooseConstant {

    public interface CityChooseRepertoryType {
        String TYPE_MDD = "mdd";
        String TYPE_HOME_STAY = "home_stay";
        String TYPE_PHONE_CODE = "phone_code";
    }

    /**
     * Same value as IPageTypeConstant.PAGE_TYPE_LOCAL.
     */
    public static final int PAGE_TYPE_LOCAL = 1;

    public interface IPageTypeConstant {
        public static final int PAGE_TYPE_LOCAL = 1;
        public static final int PAGE_TYPE_HOMESTAY = 2;
    }
}
