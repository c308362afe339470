/*
 * Service connection that sends one stored Bundle to a bound service as a single Message and then
 * unbinds at once. The caller must set data and context before binding; disconnection clears all
 * three fields.
 */
package app.push.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class MessengerConnection implements ServiceConnection {
    public Messenger messenger;
    public Bundle data;
    public Context context;

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.messenger = new Messenger(iBinder);
        Message message = Message.obtain();
        message.setData(this.data);
        try {
            this.messenger.send(message);
        } catch (Exception e) {
            new StringBuilder().append("message sending failed. ").append(e.getMessage());
        }
        try {
            // Unbinding inside the connect callback makes the connection one-shot, with one
            // message per bind.
            this.context.unbindService(this);
        } catch (Exception ignored) {
            // unbinding failures are ignored
        }
    }

    public void onServiceDisconnected(ComponentName componentName) {
        this.messenger = null;
        this.data = null;
        this.context = null;
    }
}
