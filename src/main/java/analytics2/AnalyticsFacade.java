/*
 * Static entry points that forward listener registration, upload switching, event sending and
 * device-info sending to the TrackerManager singleton, with no logic of their own. Each call
 * fetches the instance again, so nothing is held here.
 */
package analytics2;

import android.content.Context;

import app.dispatch.EventCallback;
import app.dispatch.NotificationSwitchListener;

import org.json.JSONObject;

import tracker.TrackerManager;

public class AnalyticsFacade {

    public static void addEvent(NotificationSwitchListener mAnalyticListener) {
        TrackerManager.getInstance().addListener(mAnalyticListener);
    }

    public static void removeEvent(NotificationSwitchListener mAnalyticListener) {
        TrackerManager.getInstance().removeListener(mAnalyticListener);
    }

    public static void setUploadEnabled(Context context,boolean enabled){
        TrackerManager.getInstance().setUploadEnabled(context,enabled);
    }

    public static boolean isUploadEnabled(Context context){
        return TrackerManager.getInstance().isUploadEnabled(context);
    }

    /**
     * Sends an event with no extra parameters by passing null params to sendEventWithData.
     */
    public static void sendEvent(Context context,String uri, String eventCode, EventCallback callback){
        sendEventWithData(context, uri, eventCode, null,callback);
    }

    public static void sendEventWithData(Context context,String uri, String eventCode, JSONObject params,EventCallback callback){
        TrackerManager.getInstance().sendEvent(context,uri, eventCode, params,callback);
    }

    /**
     * Passes null to sendDeviceInfo and leaves it to TrackerManager to decide what null means.
     */
    public static void sendDefaultDeviceInfo(){
        sendDeviceInfo(null);
    }

    public static void sendDeviceInfo(JSONObject deviceInfo){
        TrackerManager.getInstance().sendDeviceInfo(deviceInfo);
    }

}
