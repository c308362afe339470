package channel;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel the packer wrote into the APK: the JSON {"pn", "sf", "ext"} kept as the zip
 * comment of the APK. Null when there is none (an APK as built), and the default channel is used.
 */
public class ChannelSource {

    public static String readChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment != null && comment.trim().startsWith("{") ? comment.trim() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
