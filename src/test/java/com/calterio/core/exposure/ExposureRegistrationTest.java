/*
 * Checks that views bound for exposure are reported once, when they first come into the scroll
 * view's visible area. This includes a card inside a row that carries its own nested
 * ExposureManager. The activity-owned manager on the NestedScrollView calls the lambda for each
 * exposed view, and the lambda records that view's data. Exposure runs from main-looper tasks, so
 * nothing is reported until the looper is idled.
 */
package com.calterio.core.exposure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.calterio.aichat.xm.common.base.statistic.exposure.exposurenew.ExposureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ExposureRegistrationTest {

    /**
     * bindExposure marks the 100 px view for tracking, and updateExposure attaches the data the
     * callback later reads back with getExposureData.
     */
    private static View card(FragmentActivity activity, Object data) {
        View card = new View(activity);
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        ExposureHelper.bindExposure(card);
        ExposureHelper.updateExposure(card, data);
        return card;
    }

    @Test
    public void boundViewsAreReportedOnceWhenTheyComeIntoView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NestedScrollView scroll = new NestedScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        List<Object> reported = new ArrayList<>();
        // as the home screen does: one manager on the scroll view, owned by the activity
        new ExposureManager(scroll, activity, (view, manager) -> {
            Object data = ExposureHelper.getExposureData(view);
            // Views without exposure data are skipped, so only the cards' values reach the list.
            if (data != null) reported.add(data);
            return Unit.INSTANCE;
        });

        content.addView(card(activity, "top"));
        View spacer = new View(activity);
        // The 3000 px spacer keeps everything after the top card out of the visible area at first.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        content.addView(spacer);
        // a row hosting its own scrollable, as the tool rows do
        FrameLayout inner = new FrameLayout(activity);
        // The nested card sits under its own manager, which the row exposes through
        // setExposureManagers. The test expects it reported together with the outer cards once
        // they scroll into view.
        ExposureManager innerManager = new ExposureManager(inner);
        inner.addView(card(activity, "nested"));
        LinearLayout row = new LinearLayout(activity);
        row.addView(inner);
        ExposureHelper.setExposureManagers(row, Collections.singletonList(innerManager));
        content.addView(row);
        content.addView(card(activity, "bottom"));

        activity.setContentView(scroll);
        // Setting the content view alone reports nothing. The first pass runs when the looper is
        // idled, and only the top card is visible then.
        assertEquals(Collections.emptyList(), reported);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("top"), reported);

        // Scrolling to the content height brings the lower cards into view. The manager is asked
        // twice to post a pass, and the second pass adds nothing, so each card is reported only
        // once.
        scroll.scrollTo(0, content.getHeight());
        ExposureManager manager = (ExposureManager) ExposureHelperKt.getExposureManager(scroll);
        manager.postExposureWhenLayoutComplete();
        shadowOf(Looper.getMainLooper()).idle();
        manager.postExposureWhenLayoutComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("top", "nested", "bottom"), reported);
    }
}
