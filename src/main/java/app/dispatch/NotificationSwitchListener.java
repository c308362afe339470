/*
 * Callback that receives an app notification switch setting as an int value.
 */
package app.dispatch;

public interface NotificationSwitchListener {
    void onSetAppNotificationSwitch(int switchValue);
}
