/*
 * Checks three helpers: the file name taken from an image url, time formatting in the default
 * zone, and turning a picked media uri into a readable file path. The time test sets the JVM
 * default zone and restores it in finally, so later tests run in the zone they started with. The
 * media test feeds bytes for a content uri through Robolectric's shadow ContentResolver.
 */
package com.calterio.aichat.xm.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import com.calterio.aichat.xm.util.SaveMediaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;

import app.util.DebugConfig;
import util.PageEventReporter;
import utils.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void savedWebImagesAreNamedAfterTheUrlPath() {
        // The name is the last path segment without its extension, with the query and fragment
        // ignored. An empty last segment and a data url both give an empty string.
        assertEquals("photo", PageEventReporter.fileNameFromUrl("https://img.example/a/b/photo.png?w=200&h=100#top"));
        assertEquals("cover", PageEventReporter.fileNameFromUrl("https://img.example/cover?size=large"));
        assertEquals("", PageEventReporter.fileNameFromUrl("https://img.example/?id=3"));
        assertEquals("", PageEventReporter.fileNameFromUrl("data:image/png;base64,iVBORw0KGgo="));
    }

    @Test
    public void timesAreFormattedInTheDeviceZoneAndPushDaysFromSeconds() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // 1250 ms after the epoch is 00:00:01.250 UTC, printed as 08:00:01.250 at GMT+08:00.
            assertEquals("1970-01-01 08:00:01.250", TimeUtils.formatTime(1250L, "yyyy-MM-dd HH:mm:ss.SSS"));
            // In UTC this instant is eight hours earlier, on the previous day, so the printed day
            // and hour come from the default zone.
            assertEquals("2024-03-01 07:59:59", TimeUtils.format(1709251199000L, "yyyy-MM-dd HH:mm:ss"));
            // the push check hands over epoch seconds: 16:00 UTC is already the next day here
            assertEquals("2024-03-02", DebugConfig.formatDate(1709308800L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void pickedMediaResolvesToAReadableFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri picked = Uri.parse("content://media/picker/0/images/1000.jpg");
        byte[] bytes = {1, 2, 3, 4};
        Shadows.shadowOf(context.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));

        // For a content uri, the helper is expected to copy the stream to a file named after the
        // uri's last segment and return that file's path.
        String path = SaveMediaUtils.getPathFromUri(context, picked);
        assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));
        assertEquals("1000.jpg", new File(path).getName());
        // A file uri gives back its path unchanged, and a null uri gives null.
        assertEquals("/sdcard/a.jpg", SaveMediaUtils.getPathFromUri(context, Uri.parse("file:///sdcard/a.jpg")));
        assertNull(SaveMediaUtils.getPathFromUri(context, null));
    }
}
