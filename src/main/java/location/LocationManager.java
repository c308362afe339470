/*
 * Runs one-shot AMap location requests through a process-wide singleton and fans each result out
 * to every callback queued since the last delivery. requestLocation queues the callback, tears
 * down any earlier client via stopLocation, then builds a new client in high-accuracy, once-only
 * mode with address lookup on and mock locations off. When a fix or error arrives, the listener
 * stops the client, records the result in GoogleServiceFlags.lastLocation, calls each queued
 * callback with success or failure, and clears the queue. Callbacks added while a request is
 * running share its result, because each new request restarts the client rather than running a
 * second one.
 */
package location;

import android.content.Context;

import app.map.LocationState;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import config.GoogleServiceFlags;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import log.Logger;

import java.util.Vector;

public class LocationManager {
    /**
     * Synchronized list of waiting callbacks, emptied after each delivery.
     */
    public Vector<LocationCallback> callbacks = new Vector<>();

    public static volatile LocationManager instance = null;
    public AMapLocationClient locationClient;

    public static LocationManager getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public AMapLocationClientOption clientOption = null;
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            try {
                if (CommonParamsGlobal.isDebug()) {
                    Logger.e("LocManager",
                            "getLocation end");
                }
                // The client is released as soon as the one-shot result arrives, before callbacks
                // run.
                stopLocation();
                // Recorded even when the result is null or an error.
                GoogleServiceFlags.lastLocation = new LocationState(aMapLocation);
                LocationCallback callback;
                for (int i = 0; i < callbacks.size(); i++) {
                    callback = callbacks.get(i);
                    // Error code 0 means success; a null result or any other code is reported as
                    // failure.
                    if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                        if (CommonParamsGlobal.isDebug()) {
                            Logger.e("LocManager",
                                    "getLocation sucessed " );
                        }
                        callback.onLocationReceived(aMapLocation.getLatitude(),
                                aMapLocation.getLongitude(), aMapLocation);
                    } else {
                        if (CommonParamsGlobal.isDebug()) {
                            if (null != aMapLocation) {
                                Logger.e("LocManager",
                                        aMapLocation.getErrorInfo() );
                            }
                        }
                        // 定位失败
                        callback.onLocationFailed();
                    }
                }
                // Clearing after the loop makes each queued callback fire once per result.
                callbacks.removeAllElements();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * 请求定位
     */
    public void requestLocation(Context context, LocationCallback callback) {
        try {
            if (null != callback) {
                callbacks.add(callback);
            }

            if (CommonParamsGlobal.isDebug()) {
                Logger.e("LocManager", "getLocation start " );
            }

            // The SDK's privacy show and agree flags are set before the client is constructed.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            // Drops any running client so only one listener is registered at a time.
            stopLocation();
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(locationListener);
            clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setNeedAddress(true);
            // Once-only mode makes the listener fire a single time per request.
            clientOption.setOnceLocation(true);
            clientOption.setMockEnable(false);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
            if (CommonParamsGlobal.isDebug()) {
                Logger.e("LocManager", "getLocation starting " );
            }

        } catch (Exception e) {
            // Failures are logged only in debug builds; the callback stays queued for the next
            // result.
            if (CommonParamsGlobal.isDebug()) {
                Logger.e("LocManager", e.getLocalizedMessage() );
            }
        }
    }
    /**
     * 停止定位
     */
    public void stopLocation() {
        try {
            if (null != locationClient) {
                // Stops updates and unregisters the listener before destroying the client, so no
                // late result reaches the listener.
                locationClient.stopLocation();
                locationClient.disableBackgroundLocation(true);
                locationClient.unRegisterLocationListener(locationListener);
                if(clientOption != null){
                    clientOption.setNoLocReqCgiEnable(false);
                }
                locationClient.onDestroy();
            }
            // The field is reset even when there was no client, so requestLocation always builds a
            // fresh one.
            locationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
