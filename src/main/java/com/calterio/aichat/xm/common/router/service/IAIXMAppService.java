/*
 * Declares the application services other modules reach through AIXMModuleGlobalManager: the
 * application id, opening a coordinate in a map app, and login and logout flows tagged with a
 * click trigger.
 */
package com.calterio.aichat.xm.common.router.service;

import android.app.Activity;
import android.content.Context;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;

public interface IAIXMAppService {

    /**
     * CameraPermissionUtils appends ".fileprovider" to this value to form the FileProvider
     * authority.
     */
    String getApplicationId();

    /**
     * 地图导航
     *
     * @param poiName  poi 名称
     * @param lat      纬度
     * @param lon      经度
     */
    void locationOpenInMap(Activity activity, String poiName, double lat, double lon);


    /**
     * 执行登录流程
     */
    void appLogin(Context context, ClickTriggerModel triggerModel, ILoginActionObserver observer);


    /**
     * 执行注销流程
     */
    void appLogout(Context context, ClickTriggerModel trigger);


}
