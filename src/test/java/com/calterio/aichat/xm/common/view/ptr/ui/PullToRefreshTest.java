/*
 * Drives the pull-to-refresh frame and the refreshing list with synthetic touch gestures on
 * Robolectric's paused main looper. Each test builds a view and attaches it to the activity, then
 * alternates drag() with idle() so that animations and posted work run. The counters record
 * handler callbacks, and Recorder appends each UI phase to ui, so the phase order can be compared
 * as a list. How far a header or footer is open is read from a child's getTop() once the looper
 * has run.
 */
package com.calterio.aichat.xm.common.view.ptr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.calterio.aichat.xm.common.view.ptr.PtrDefaultHandler;
import com.calterio.aichat.xm.common.view.ptr.PtrFrameLayout;
import com.calterio.aichat.xm.common.view.ptr.PtrUIHandler;
import com.calterio.aichat.xm.common.view.ptr.indicator.PtrIndicator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pull down to refresh on MfwRefreshFrameLayout set up as the home screen sets it up, and pull up to
 * load more on RefreshRecycleView, driven by touches.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    /**
     * Phase names in the order Recorder receives them; tests clear the list between scenarios.
     */
    private final List<String> ui = new ArrayList<>();
    /**
     * Counts refresh starts from either the frame's handler or the list's listener. JUnit builds a
     * new test instance per test, so each test starts at zero.
     */
    private int refreshes;
    private int loads;
    private Activity activity;
    /**
     * The frame's only child; its top offset shows how far the header is open.
     */
    private View content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a frame with one full-size child, load-more turned off, a handler that counts refresh
     * starts, and the Recorder. idle(0) runs the pending layout before the first gesture.
     */
    private MfwRefreshFrameLayout homeFrame() {
        MfwRefreshFrameLayout frame = new MfwRefreshFrameLayout(activity);
        content = new View(activity);
        frame.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.setEnableLoadMore(false);
        frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }
        });
        frame.addPtrUIHandler(new Recorder());
        activity.setContentView(frame);
        idle(0);
        return frame;
    }

    @Test
    public void pullPastTheLineRefreshesOnceAndCompleteClosesTheHeader() {
        MfwRefreshFrameLayout frame = homeFrame();
        // A 350 px pull, from y=50 to y=400, is expected to cross the refresh line.
        drag(frame, 50, 400);
        assertEquals(1, refreshes);
        idle(1000);
        // While refreshing, the content rests below a header of HEADER_HEIGHT.
        assertEquals(MRecyclerHeader.HEADER_HEIGHT, content.getTop()); // header kept open
        drag(frame, 50, 400); // while refreshing the gesture goes to the content
        // autoRefresh during a running refresh does not start another, so the count stays at 1.
        frame.autoRefresh();
        idle(0);
        assertEquals(1, refreshes);

        frame.refreshComplete();
        idle(1500);
        // A full cycle reports prepare, begin, complete and reset, once each and in that order.
        assertEquals(Arrays.asList("prepare", "begin", "complete", "reset"), ui);
        assertEquals(0, content.getTop());

        ui.clear();
        frame.autoRefresh(); // posted
        // Tasks run one at a time, at most 50. The loop stops as soon as the refresh has begun, so
        // the loading minimum time has not passed when refreshComplete is called.
        for (int i = 0; i < 50 && refreshes < 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(2, refreshes);
        frame.refreshComplete(); // held until the loading min time has passed
        assertEquals(Arrays.asList("prepare", "begin"), ui);
        idle(1500);
        assertEquals(Arrays.asList("prepare", "begin", "complete", "reset"), ui);
        assertEquals(0, content.getTop());
    }

    @Test
    public void shortOrRefusedPullsSpringBackWithoutRefreshing() {
        MfwRefreshFrameLayout frame = homeFrame();
        // A pull of only 80 px is too short: the header reports prepare then reset, springs back,
        // and no refresh starts.
        drag(frame, 50, 130);
        idle(1000);
        assertEquals(Arrays.asList("prepare", "reset"), ui);
        assertEquals(0, content.getTop());

        ui.clear();
        // This move is mainly sideways, 200 px across and 100 px down, and is expected to open
        // nothing, since no phase is recorded.
        drag(frame, 50, 50, 300, 150); // sideways
        // With refresh disabled, neither a long drag nor autoRefresh starts a refresh or reports
        // any UI phase.
        frame.setEnableRefresh(false);
        drag(frame, 50, 400);
        frame.autoRefresh();
        idle(1000);
        assertEquals(0, refreshes);
        assertEquals(0, ui.size());
        assertEquals(0, content.getTop());
    }

    @Test
    public void refreshRecycleViewLoadsMoreAtTheBottomAndRefreshesOnlyWhenEnabled() {
        RefreshRecycleView list = new RefreshRecycleView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ThreeRows());
        list.setOnRefreshAndLoadMoreListener(new RefreshRecycleView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }

            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        activity.setContentView(list);
        idle(0);
        RecyclerView rv = list.getRecyclerView();

        // Dragging up from 400 to 50 over three 40 px rows pulls the footer into view and starts
        // one load.
        drag(list, 400, 50);
        idle(1000);
        assertEquals(1, loads);
        assertTrue(list.isPullLoading());
        // While loading, the RecyclerView is shifted up by the footer height.
        assertEquals(-MRecyclerFooter.FOOTER_HEIGHT, rv.getTop()); // footer kept open
        // After stopLoadMore and its animation, the list is back at top 0 and no longer loading.
        list.stopLoadMore();
        idle(1500);
        assertFalse(list.isPullLoading());
        assertEquals(0, rv.getTop());

        // With load-more off, the upward drag loads nothing.
        list.setPullLoadEnable(false);
        drag(list, 400, 50);
        drag(list, 50, 400); // pull to refresh is off until the screen turns it on
        idle(1000);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
        list.setPullRefreshEnable(true);
        drag(list, 50, 400);
        // The count is checked straight after the gesture with no idle, so onRefresh is expected
        // during the touch sequence itself.
        assertEquals(1, refreshes);
    }

    /**
     * Vertical drag at a fixed x of 100.
     */
    private static void drag(View target, float fromY, float toY) {
        drag(target, 100, fromY, 100, toY);
    }

    /**
     * Sends one DOWN, ten MOVEs in equal steps 10 ms apart, and an UP at the end point, all
     * sharing one downTime so they form a single gesture. For a drag from 50 to 400, each move
     * adds 35 px.
     */
    private static void drag(View target, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then. idle(0)
     * runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes into the test's ui list. Position changes are ignored, so only phase changes appear.
     */
    private class Recorder implements PtrUIHandler {
        @Override
        public void onUIReset(PtrFrameLayout f) {
            ui.add("reset");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout f) {
            ui.add("prepare");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout f) {
            ui.add("begin");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout f, boolean success) {
            ui.add("complete");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout f, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        }
    }

    /**
     * Three plain 40 px rows give the list a bottom to pull past; nothing is bound to them.
     */
    private static class ThreeRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }
}
