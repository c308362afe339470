package app.device;

import android.content.Context;
import android.os.Debug;

import com.calterio.aichat.xm.common.utils.check.XposedCheck;

import java.io.File;

/**
 * Risk flags of the device for the device report: a hook framework in the process, a su binary on
 * the system, a debugger attached.
 */
public class DeviceStateChecker {

    private static final DeviceStateChecker INSTANCE = new DeviceStateChecker();

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static DeviceStateChecker getInstance() {
        return INSTANCE;
    }

    public boolean isXposed(Context context) {
        return XposedCheck.checkXposed(context);
    }

    public boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDebugger() {
        return Debug.isDebuggerConnected();
    }
}
