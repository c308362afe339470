/*
 * Contract for handling one Message2 along with the Android context it arrives in.
 */
package app.dispatch;

import android.content.Context;

import app.message.Message2;

public interface MessageHandler {
    void processMessage(Context context, Message2 message);
}
