/*
 * Mutable holder for push settings that MPushManager reads. It carries vendor app keys and ids,
 * default notification text and icon, a resource package name, pass-through message filters, and
 * the list of channel names to start. Every field has a plain getter and setter except the filter
 * list, which only grows through addPushThroughFilter. Unset strings stay null, the icon stays 0
 * and the Google flag stays false. Getters for the two lists return the stored list itself, so
 * changes made through them change this config.
 */
package com.calterio.push;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送的配置类
 */
@SuppressWarnings({"UnusedDeclaration"})
public class MPushConfig {
    /**
     * 友盟app的key
     */
    private String umengAppkey;

    /**
     * 友盟消息密钥
     */
    private String umengMessageSecret;

    // Starts empty; addPushThroughFilter appends in call order and keeps duplicates and nulls.
    private List<PushThroughFilter> pushThroughFilters = new ArrayList<>();

    private boolean isGoogleChannel = false;

    /**
     * 华为push的appid
     */
    private String huaweiAppId;

    private String defalutNotiTitle;

    private String defalutNotiDescription;

    private int smallNotiIcon;

    /**
     * 小米push的key
     */
    private String xiaomiPushKey;

    /**
     * 小米push的id
     */
    private String xiaomiPushId;

    /**
     * 魅族push的key
     */
    private String meizuPushKey;

    /**
     * 魅族push的id
     */
    private String meizuPushId;
    private String resPackageName;

    // Names are matched case-insensitively by PushChannelFactory, so "HUAWEI" and "huawei" start
    // the same channel type. Names it does not know are skipped.
    private List<String> pushChannel = new ArrayList<>();

    public MPushConfig() {
    }

    public void addPushThroughFilter(PushThroughFilter filter) {
        pushThroughFilters.add(filter);
    }

    public String getDefalutNotiDescription() {
        return defalutNotiDescription;
    }

    public String getDefalutNotiTitle() {
        return defalutNotiTitle;
    }

    public String getHuaweiAppId() {
        return huaweiAppId;
    }

    public String getMeizuPushId() {
        return meizuPushId;
    }

    public String getMeizuPushKey() {
        return meizuPushKey;
    }

    // Returns the live list, not a copy. If setPushChannel was given null, this returns null, and
    // MPushManager.init then starts no channel.
    public List<String> getPushChannel() {
        return pushChannel;
    }

    public List<PushThroughFilter> getPushThroughFilters() {
        return pushThroughFilters;
    }

    public String getResPackageName() {
        return resPackageName;
    }

    public int getSmallNotiIcon() {
        return smallNotiIcon;
    }

    public String getUmengAppkey() {
        return umengAppkey;
    }

    public String getUmengMessageSecret() {
        return umengMessageSecret;
    }

    public String getXiaomiPushId() {
        return xiaomiPushId;
    }

    public String getXiaomiPushKey() {
        return xiaomiPushKey;
    }

    public boolean isGoogleChannel() {
        return isGoogleChannel;
    }

    public void setDefalutNotiDescription(String defalutNotiDescription) {
        this.defalutNotiDescription = defalutNotiDescription;
    }

    public void setDefalutNotiTitle(String defalutNotiTitle) {
        this.defalutNotiTitle = defalutNotiTitle;
    }

    public void setGoogleChannel(boolean googleChannel) {
        isGoogleChannel = googleChannel;
    }

    public void setHuaweiAppId(String huaweiAppId) {
        this.huaweiAppId = huaweiAppId;
    }

    public void setMeizuPushId(String meizuPushId) {
        this.meizuPushId = meizuPushId;
    }

    public void setMeizuPushKey(String meizuPushKey) {
        this.meizuPushKey = meizuPushKey;
    }

    // Stores the caller's list by reference, replacing the default empty list; later edits to that
    // list are seen here.
    public void setPushChannel(List<String> pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setResPackageName(String resPackageName) {
        this.resPackageName = resPackageName;
    }

    // Must be a drawable resource id; 0 means no icon was set.
    public void setSmallNotiIcon(@DrawableRes int smallNotiIcon) {
        this.smallNotiIcon = smallNotiIcon;
    }

    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        this.umengMessageSecret = umengMessageSecret;
    }

    public void setXiaomiPushId(String xiaomiPushId) {
        this.xiaomiPushId = xiaomiPushId;
    }

    public void setXiaomiPushKey(String xiaomiPushKey) {
        this.xiaomiPushKey = xiaomiPushKey;
    }
}
