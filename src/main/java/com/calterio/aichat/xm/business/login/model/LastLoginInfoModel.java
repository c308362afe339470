/*
 * Mutable holder for the last login's account, area code, token, name and uid, filled through
 * setters that each return the same instance so calls can chain. getAccount and getAreaCode turn a
 * null field into an empty string and store it, so those two never return null. getName, getToken
 * and getUid return whatever was last set, including null.
 */
package com.calterio.aichat.xm.business.login.model;

public class LastLoginInfoModel {
    private String account;
    private String areaCode;
    private String token;
    private String name;
    private String uid;

    /**
     * Resets fields to empty strings rather than null, so after clear every getter returns ""
     * until a setter runs.
     */
    public void clear() {
        this.account = "";
        this.areaCode = "";
        this.token = "";
        this.name = "";
        this.uid = "";
    }

    public String getAccount() {
        if (this.account == null) {
            this.account = "";
        }
        return account;
    }

    public String getAreaCode() {
        if (this.areaCode == null) {
            this.areaCode = "";
        }
        return areaCode;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public LastLoginInfoModel setAccount(String account) {
        this.account = account;
        // LastLoginInfoModel.this is simply this here; returning it allows chains such as new
        // LastLoginInfoModel().setAccount(a).setToken(t).
        return LastLoginInfoModel.this;
    }

    public LastLoginInfoModel setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return LastLoginInfoModel.this;
    }

    public LastLoginInfoModel setName(String name) {
        this.name = name;
        return LastLoginInfoModel.this;
    }

    public LastLoginInfoModel setToken(String token) {
        this.token = token;
        return LastLoginInfoModel.this;
    }

    public LastLoginInfoModel setUid(String uid) {
        this.uid = uid;
        return LastLoginInfoModel.this;
    }
}
