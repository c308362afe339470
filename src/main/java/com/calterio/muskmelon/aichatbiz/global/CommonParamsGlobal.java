/*
 * Holds process-wide static device, app, screen and login values that any code can read and
 * overwrite, with no synchronization. Login state is split: the `isLogin` flag and the account are
 * set separately, and `getLoginStateValid` needs both. The user info is cached lazily from the
 * account on first read and then kept until `setAccountUserInfo` replaces it, even if
 * `setAccountInfo` installs another account.
 */
package com.calterio.muskmelon.aichatbiz.global;

import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.utils.ChannelReader;

public class CommonParamsGlobal {

    public static final String DEVICE_TYPE = "android";
    public static final float DEFAULT_DENSITY = 2.0f;

    public final static String OAUTH_VERSION = "1.0";
    public static int ScreenWidth;//获取屏幕宽度
    public static int ScreenHeight;//获取屏幕高度
    /**
     * Stays 2.0 until assigned.
     */
    public static float Density = DEFAULT_DENSITY;//获取屏幕密度
    public static int DensityDPI = 0;//屏幕密度（每寸像素：120/160/240/320）
    public static int timeOffset = 0;
    public static String userAgent;
    public static String AppName;
    public static String AppPackageName;
    //真实 AppPackageName
    public static String RealAppPackageName;
    /**
     * The defaults "0" here and "UnKnown" for `Channel` are what `UniUA` writes when they are
     * never set.
     */
    public static String AppVerName = "0";
    public static int AppVerCode;
    public static String HardwareModel;
    public static String Brand;
    public static String Channel = "UnKnown";
    public static String SystemVersion;
    // oaid
    public static String ANDROID_OAID;
    public static String devVersion;
    // OpenUUID
    public static String OpenUuid;
    //数盟设备id
    public static String ShuMeng_DID;
    public static boolean isDebug;
    public static ChannelReader.ChannelInfo channelInfo;
    private static String uid;
    private static String userName;
    private static boolean isLogin;
    private static LoginAccountModel loginAccount;
    private static LoginAccountModel.AccountUserInfo accountUserInfo;

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setLoginState(boolean isLogin) {
        CommonParamsGlobal.isLogin = isLogin;
    }

    /**
     * True only when the flag is set and an account is present.
     */
    public static boolean getLoginStateValid() {
        return isLogin && loginAccount != null;
    }

    public static LoginAccountModel getAccount() {
        return CommonParamsGlobal.loginAccount;
    }

    public static void setAccountInfo(LoginAccountModel loginAccount) {
        CommonParamsGlobal.loginAccount = loginAccount;
    }

    public static LoginAccountModel.AccountUserInfo getAccountUserInfo() {
        // Throws NullPointerException when neither a cached info nor an account is set.
        if (accountUserInfo == null) {
            accountUserInfo = loginAccount.accountUserInfo;
        }
        return accountUserInfo;
    }

    public static void setAccountUserInfo(LoginAccountModel.AccountUserInfo info) {
        CommonParamsGlobal.accountUserInfo = info;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        CommonParamsGlobal.uid = uid;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        CommonParamsGlobal.userName = userName;
    }
}
