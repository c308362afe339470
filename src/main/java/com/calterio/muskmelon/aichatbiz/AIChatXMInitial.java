/*
 * Fills the process-wide CommonParamsGlobal fields that network requests read. The values come
 * from the arguments, the package manager, display metrics, Build and the default time zone. init
 * must run first: it stores the debug flags, calls UniLogin.init, then collects app and device
 * data. Only after every global is set does it build the AppBaseParamsHelper singleton, whose
 * cached map reads them. The OpenUDID is read only in privacyAgreeInit, never in init.
 */
package com.calterio.muskmelon.aichatbiz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calterio.muskmelon.aichatbiz.base.AppBaseParamsHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonGlobal;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.global.UniUA;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.utils.ChannelReader;
import com.calterio.muskmelon.aichatbiz.utils.openudid.OpenUDID;
import com.calterio.muskmelon.aichatbiz.utils.openudid.OpenUDIDExtraGenerator;

import java.util.TimeZone;

public class AIChatXMInitial {

    /**
     * 获取OpenUDID并设置到公共参数里
     * 涉及隐私协议
     */
    private static void fetchOpenUDID(Context context) {
        OpenUDID.syncContext(context, new OpenUDIDExtraGenerator());
        CommonParamsGlobal.OpenUuid = OpenUDID.getOpenUDIDInContext();
    }

    public static int getStatusBarHeightFromResources(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 if the platform dimen is absent, and getDimensionPixelSize then
        // throws Resources.NotFoundException, which init does not catch.
        int resourceId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * 初始化方法
     *
     * @param context 应用上下文
     */
    public static void init(Context context, String appCode, String devVer, boolean isDebug) {
        // Set before initCommonData so the base parameter map built at its end already carries
        // dev_ver.
        CommonParamsGlobal.devVersion = devVer;
        CommonParamsGlobal.isDebug = isDebug;
        initOauthSignature();
        UniLogin.init(context);
        initCommonData(context, appCode);
    }

    private static void initCommonData(Context context, String appCode) {
        CommonParamsGlobal.AppPackageName = appCode;
        CommonParamsGlobal.RealAppPackageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        Resources res = context.getResources();
        try {
            // Any failure in this block, such as a missing package or a labelRes of 0, leaves
            // AppVerName, AppVerCode and AppName at their previous values, and init carries on.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            CommonParamsGlobal.AppVerName = pi.versionName;
            CommonParamsGlobal.AppVerCode = pi.versionCode;
            CommonParamsGlobal.AppName = res.getString(pi.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "unknown";
        }
        CommonParamsGlobal.Brand = brand;

        CommonParamsGlobal.channelInfo = ChannelReader.getChannelInfo(context, "XiaoMaAIDefault");
        // getChannelName is called without a null check, so getChannelInfo must return an object
        // here.
        CommonParamsGlobal.Channel = CommonParamsGlobal.channelInfo.getChannelName();

        DisplayMetrics dm = res.getDisplayMetrics();
        // Min and max make the values independent of orientation: a 2400x1080 landscape screen
        // still gives width 1080 and height 2400.
        CommonParamsGlobal.ScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        CommonParamsGlobal.ScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        CommonParamsGlobal.Density = dm.density;
        CommonParamsGlobal.DensityDPI = dm.densityDpi;
        CommonParamsGlobal.SystemVersion = Build.VERSION.RELEASE;
        CommonParamsGlobal.HardwareModel = Build.MODEL;
        // 时区偏移，单位分钟
        TimeZone tz = TimeZone.getDefault();
        // getOffset includes daylight saving at the current instant; UTC+8 gives 28800000 ms /
        // 60000 = 480, and integer division drops any leftover seconds.
        CommonParamsGlobal.timeOffset = tz.getOffset(System.currentTimeMillis()) / (1000 * 60);

        CommonGlobal.STATUS_BAR_HEIGHT = getStatusBarHeightFromResources(context);
        // Runs after AppPackageName and RealAppPackageName are assigned above, because the user
        // agent is built from both.
        CommonParamsGlobal.userAgent = UniUA.getUA(CommonParamsGlobal.AppPackageName, CommonParamsGlobal.RealAppPackageName);

        // Must stay last: the singleton's first map snapshots the globals assigned above, and
        // later calls reuse that cached map.
        initNetBaseParams();
    }

    private static void initNetBaseParams() {
        AppBaseParamsHelper.getInstance();
    }

    private static void initOauthSignature() {
    }

    public static void privacyAgreeInit(Context context) {
        // Base parameters cached before this call lack the new OpenUuid until
        // forceUpdateGenerateBaseParams rebuilds them.
        fetchOpenUDID(context);
    }

}
