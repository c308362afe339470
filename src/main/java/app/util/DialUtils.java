/*
 * Opens the system dialer with the given number already filled in; the number is never dialed
 * automatically.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calterio.base.toast.MfwToast;

public class DialUtils {

    public static void dialPhone(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // resolveActivity returns null when no installed app handles ACTION_DIAL, and starting the
        // intent then would throw, so a toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            MfwToast.showMessage("跳转失败，请手动拨打电话");
        }
    }
}
