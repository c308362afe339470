package app.device;

import android.content.Context;

/**
 * Whether the app runs inside a virtual container (an app that hosts other apps): there the data
 * directory lies under the host's own one, so the path names the package twice or holds a
 * "virtual" folder.
 */
public class VirtualApkDetector {

    public static boolean isVirtualApk(Context context) {
        try {
            String dir = context.getFilesDir().getAbsolutePath();
            String pkg = context.getPackageName();
            return dir.contains("/virtual/") || dir.indexOf(pkg) != dir.lastIndexOf(pkg);
        } catch (Throwable e) {
            return false;
        }
    }
}
