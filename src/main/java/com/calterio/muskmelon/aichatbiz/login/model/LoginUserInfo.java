/*
 * Plain holder for a user's id, country code, name and display phone number. Each setter returns
 * the same instance, so values can be set in one chain, such as new
 * LoginUserInfo().setUid(id).setName(name).
 */
package com.calterio.muskmelon.aichatbiz.login.model;

public class LoginUserInfo {
    /**
     * uid : string用户id
     * countryCode : string用户国家编号
     * name : string用户名
     * showPhone ： string被处理过的电话号
     */
    private String uid;

    private String countryCode;

    private String name;

    /**
     * Holds the phone number in the already-processed form for display, as the field comment says.
     */
    private String showPhone;

    public String getCountryCode() {
        return countryCode;
    }

    public String getName() {
        return name;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public String getUid() {
        return uid;
    }

    public LoginUserInfo setCountryCode(String code) {
        countryCode = code;
        return this;
    }

    public LoginUserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public LoginUserInfo setShowPhone(String phone) {
        showPhone = phone;
        return this;
    }

    public LoginUserInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
