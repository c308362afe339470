/*
 * Executor that runs each task by posting it to an Android Handler, so tasks run on that handler's
 * thread in the order posted.
 */
package app.push.task;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
