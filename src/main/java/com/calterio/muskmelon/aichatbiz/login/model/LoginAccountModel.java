/*
 * Gson models for the login reply: a token plus the user profile under the JSON key "user".
 * UniLogin stores the whole model as JSON, checks the uid to accept a login, and merges fresh
 * profile data into it through update. AccountUserInfo is also the result type of the current-user
 * request.
 */
package com.calterio.muskmelon.aichatbiz.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginAccountModel {

    /**
     * The server and the stored JSON both name this object "user", not accountUserInfo.
     */
    @SerializedName("user")
    public AccountUserInfo accountUserInfo;

    /**
     * Passed to UniLogin.saveTokenSecret on login; a null or empty value leaves the previous
     * token.
     */
    public String token;

    public AccountUserInfo getAccountUserInfo() {
        return accountUserInfo;
    }

    public String getToken() {
        return token;
    }

    public void setAccountUserInfo(AccountUserInfo userInfo) {
        accountUserInfo = userInfo;
    }

    public void setToken(String tokenStr) {
        token = tokenStr;
    }

    /**
     * areaCode : string //区号
     * facePath : string //用户头像
     * isFirstVisitApp : boolean //是否首次访问app
     * gender : int //性别
     * name : string //用户名
     * phone : string //手机号
     * uid : string //用户id
     */
    public static class AccountUserInfo {

        private String areaCode;

        private String facePath;

        private boolean isFirstVisitApp;//是否首次访问app

        private int gender;

        private String name;

        private String phone;

        /**
         * Defaults to "" so a reply with no uid yields "", which doLoginSuccess rejects as not
         * logged in.
         */
        private String uid = "";

        public String getAreaCode() {
            return areaCode;
        }

        public String getFacePath() {
            return facePath;
        }

        public int getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUid() {
            return uid;
        }

        public boolean isFirstVisitApp() {
            return isFirstVisitApp;
        }

        public void setAreaCode(String areaCodeStr) {
            areaCode = areaCodeStr;
        }

        public void setFacePath(String facePathStr) {
            facePath = facePathStr;
        }

        public void setFirstVisitApp(boolean firstVisitApp) {
            isFirstVisitApp = firstVisitApp;
        }

        public void setGender(int genderStr) {
            gender = genderStr;
        }

        public void setName(String userName) {
            name = userName;
        }

        public void setPhone(String phoneStr) {
            phone = phoneStr;
        }

        public void setUid(String userId) {
            uid = userId;
        }

        /**
         * Copies only name, facePath and gender, so a partial profile reply cannot wipe the uid or
         * phone; newInfo must not be null.
         */
        public void update(AccountUserInfo newInfo) {
            name = newInfo.getName();
            facePath = newInfo.getFacePath();
            gender = newInfo.getGender();
        }
    }
}
