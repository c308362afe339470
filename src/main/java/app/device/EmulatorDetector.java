/*
 * Scores emulator hints from Android system properties and one shell command, and reports an
 * emulator when the score is above two. A single shared INSTANCE is exposed through getInstance,
 * and isEmulator calls detectEmulator with no callback.
 */
package app.device;

import android.text.TextUtils;

public class EmulatorDetector {

    public static final EmulatorDetector INSTANCE = new EmulatorDetector();

    public static EmulatorDetector getInstance() {
        return INSTANCE;
    }

    public boolean isEmulator() {
        return detectEmulator(null);
    }

    // Counts emulator hints from system properties and the shell; more than two means an emulator
    public boolean detectEmulator(final EmulatorCallback callback) {
        boolean isEmulator = false;
        // Score: each matching hint adds one point.
        int ev = 0;

        String phoneNumber = ShellUtils.getSystemProperty("gsm.version.baseband");
        ev += TextUtils.isEmpty(phoneNumber) ? 1 : 0;
        ev += phoneNumber != null && phoneNumber.contains("1.0.0.0") ? 1 : 0;

        phoneNumber = ShellUtils.getSystemProperty("ro.build.flavor");
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The non-short-circuit | evaluates both contains calls; either match adds one point.
            ev += phoneNumber.contains("vbox") | phoneNumber.contains("sdk_gphone") ? 1 : 0;
        } else {
            ev += 1;
        }

        String board = ShellUtils.getSystemProperty("ro.product.board");
        if (TextUtils.isEmpty(board) || board.contains("android") | board.contains("goldfish")) {
            ev += 1;
        }

        String platform = ShellUtils.getSystemProperty("ro.board.platform");
        if (TextUtils.isEmpty(platform) || platform.contains("android")) {
            ev += 1;
        }

        // Board and platform that are both present but differ add one more point.
        if (!TextUtils.isEmpty(board) && !TextUtils.isEmpty(platform)) {
            if (!board.equals(platform)) {
                ev += 1;
            }
        }

        // runShell returns null on failure, and null or empty output counts as a hint.
        String res = ShellUtils.runShell("cat /proc/self/cgroup");
        if (TextUtils.isEmpty(res)) {
            ev += 1;
        }

        // Example: empty baseband, empty flavor and empty cgroup output give 3, enough for true;
        // any two hints alone give false.
        if (ev > 2) {
            isEmulator = true;
        }

        return isEmulator;
    }

    public interface EmulatorCallback {
    }
}
