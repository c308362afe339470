/*
 * Plain data holder for push registration details: app id, certificate fingerprint, push token,
 * package name, SDK version number and device AAID. Each field has a getter and setter that store
 * and return the value as given, with no checks or conversion. As a PushModel it can be passed
 * wherever that type is expected, and each field carries the g_2 annotation. Until set, the
 * strings are null and sdkVersion is 0.
 */
package push;

import com.hihonor.push.sdk.g_2;

import app.push.task.PushModel;

public class AppPushInfo implements PushModel {
    /**
     * appId
     */
    @g_2
    private String appId;
    /**
     * 证书指纹
     */
    @g_2
    private String certificateFingerprint;
    /**
     * 推送 token
     */
    @g_2
    private String pushToken;
    /**
     * 应用包名
     */
    @g_2
    private String packageName;
    /**
     * sdk 版本号
     */
    @g_2
    private int sdkVersion;
    /**
     * 设备AAID
     */
    @g_2
    private String AAID;

    /**
     * Returns null until setAAID has been called.
     */
    public String getAAID() {
        return AAID;
    }

    /**
     * 获取应用id
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取指纹证书
     */
    public String getCertificateFingerprint() {
        return certificateFingerprint;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取pushToken
     */
    public String getPushToken() {
        return pushToken;
    }

    /**
     * 获取sdk版本
     */
    public int getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 设置AAID
     */
    public void setAAID(String AAID) {
        this.AAID = AAID;
    }

    /**
     * 设置appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置指纹证书
     */
    public void setCertificateFingerprint(String certificateFingerprint) {
        this.certificateFingerprint = certificateFingerprint;
    }

    /**
     * 设置包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置pushToken
     */
    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * 设置sdk版本
     */

    public void setSdkVersion(int sdkVersion) {
        // Any int is accepted, including zero or negative values.
        this.sdkVersion = sdkVersion;
    }
}
