package app.push.task;

/**
 * Marker for the data a push-service request carries (AppPushInfo, PushTokenHolder); the fields to
 * send are the ones annotated @g_2.
 */
public interface PushModel {
}
