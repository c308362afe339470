package com.calterio.aichat.xm.common.view.ptr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

/** Pull down to refresh and pull up to load more on a PtrFrameLayout with a plain content view. */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {
    private final List<String> ui = new ArrayList<>();
    private int refreshes;
    private int loads;
    private PtrFrameLayout frame;
    private View header;
    private View content;
    private View footer;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new PtrFrameLayout(activity);
        // The settings MfwRefreshFrameLayout and RefreshRecycleView make.
        frame.setKeepHeaderWhenRefresh(true);
        frame.setRatioOfHeaderHeightToRefresh(1.0f);
        frame.setResistance(1.2f);
        frame.setLoadingMinTime(500);
        frame.setDurationToClose(600);
        header = new Header(activity);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 100));
        frame.setHeaderView(header);
        frame.addPtrUIHandler((PtrUIHandler) header);
        content = new View(activity);
        frame.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footer = new View(activity);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 80));
        frame.setFooterView(footer);
        frame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View c, View h) {
                return !c.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                refreshes++;
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout f, View c, View footer) {
                return !c.canScrollVertically(1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout f) {
                loads++;
            }
        });
        activity.setContentView(frame);
        idle(0);
    }

    @Test
    public void pullPastTheLineRefreshesOnceAndCompleteClosesTheHeader() {
        drag(50, 350);
        assertEquals(1, refreshes);
        idle(1000);
        assertEquals(100, content.getTop());
        assertEquals(100, header.getBottom());
        drag(50, 350); // while refreshing the gesture goes to the content
        frame.autoRefresh();
        assertEquals(1, refreshes);

        frame.refreshComplete();
        idle(1500);
        assertEquals(Arrays.asList("prepare", "begin", "complete", "reset"), ui);
        assertEquals(0, content.getTop());
        assertEquals(0, header.getBottom());

        ui.clear();
        frame.autoRefresh();
        assertEquals(2, refreshes);
        frame.refreshComplete(); // held until the loading min time has passed
        assertEquals(Arrays.asList("prepare", "begin"), ui);
        idle(1500);
        assertEquals(Arrays.asList("prepare", "begin", "complete", "reset"), ui);
        assertEquals(0, content.getTop());
    }

    @Test
    public void shortOrRefusedPullsSpringBackWithoutRefreshing() {
        drag(50, 130);
        idle(1000);
        assertEquals(Arrays.asList("prepare", "reset"), ui);
        assertEquals(0, content.getTop());

        ui.clear();
        frame.disableWhenHorizontalMove(true);
        drag(50, 50, 300, 150);
        frame.setEnableRefresh(false);
        drag(50, 350);
        frame.autoRefresh();
        idle(1000);
        assertEquals(0, refreshes);
        assertEquals(0, ui.size());
        assertEquals(0, content.getTop());
    }

    @Test
    public void pullUpAtTheBottomLoadsMoreUnlessTurnedOff() {
        int bottom = frame.getHeight();
        drag(350, 50);
        idle(1000);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
        assertEquals(-80, content.getTop());
        assertEquals(bottom - 80, footer.getTop());
        frame.refreshComplete();
        idle(1500);
        assertEquals(Arrays.asList("prepare", "begin", "complete", "reset"), ui);
        assertEquals(bottom, footer.getTop());

        frame.setEnableLoadMore(false);
        drag(350, 50);
        idle(1000);
        assertEquals(1, loads);
        assertEquals(0, content.getTop());
    }

    private void drag(float fromY, float toY) {
        drag(100, fromY, 100, toY);
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private class Header extends View implements PtrUIHandler {
        Header(Activity activity) {
            super(activity);
        }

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
}
