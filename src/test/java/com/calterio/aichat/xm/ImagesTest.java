/*
 * Each test builds a plain Activity, sets one image view as its content, points it at its own path
 * on the rule's loopback server, and waits through ImageServer.awaitShown for a bitmap of the
 * served size. The rule starts and stops the server around every test, and the InBitmap shadow
 * applies to the whole class.
 */
package com.calterio.aichat.xm;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.calterio.aichat.xm.common.glide.AIChatXMGlide;
import com.calterio.component.common.view.RCWebImage;
import com.calterio.web.image.WebImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each kind of image view shows a PNG served from this machine: Fresco set up at start-up
 * (WebImageView, RCWebImage) and Glide (AIChatXMGlide).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageServer.InBitmap.class)
public class ImagesTest {
    /**
     * JUnit requires rule fields to be public; the rule's before() and after() run around every
     * test.
     */
    @Rule
    public final ImageServer server = new ImageServer();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void webImageViewShowsTheImageAtItsUrl() throws Exception {
        WebImageView view = new WebImageView(activity);
        activity.setContentView(view);
        view.setImageUrl(server.url("web.png"));
        view.onVisibilityAggregated(true); // the test window reports itself hidden
        assertNotNull(ImageServer.awaitShown(view));
    }

    @Test
    public void rcWebImageShowsTheImageAtItsUrl() throws Exception {
        RCWebImage image = new RCWebImage(activity);
        activity.setContentView(image);
        image.setImageUrl(server.url("rc.png"));
        // RCWebImage wraps a WebImageView; that inner view gets the visibility call and is the
        // view checked.
        image.getWebImageView().onVisibilityAggregated(true);
        assertNotNull(ImageServer.awaitShown(image.getWebImageView()));
    }

    @Test
    public void glideLoadShowsTheImageAtItsUrl() throws Exception {
        ImageView view = new ImageView(activity);
        // The view is given the image's own dimensions, because Glide sizes its request from the
        // target view.
        activity.setContentView(view, new LayoutParams(ImageServer.WIDTH, ImageServer.HEIGHT));
        AIChatXMGlide.loadImage(view, server.url("glide.png"));
        assertNotNull(ImageServer.awaitShown(view));
    }
}
