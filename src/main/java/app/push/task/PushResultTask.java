/*
 * Completes a token request task: a success code with a token holder payload sets the result, and
 * anything else sets an exception from the received or substituted error.
 */
package app.push.task;

import com.hihonor.push.sdk.h_2;
import com.hihonor.push.sdk.l_2;

import push.PushTokenHolder;

public class PushResultTask extends BaseTask<PushTokenHolder> {
    public PushResultTask(String uri, PushModel options) {
        super(uri, options);
    }

    @Override
    public void handleResult(h_2 result, Object data) {
        if (result == null) {
            // A missing result is treated as an unknown error rather than dereferenced.
            result = l_2.ERROR_UNKNOWN.a();
        }
        // 0 is the success code
        if (result.a == 0) {
            if (data instanceof PushTokenHolder) {
                taskSource.setResult((PushTokenHolder) data);
                return;
            }
            // Success without a token holder payload is reported as an internal error.
            result = l_2.ERROR_INTERNAL_ERROR.a();
        }

        new StringBuilder().append("task execute failed. error:").append(result.a);
        taskSource.setException(result);
    }
}
