package com.calterio.component.common.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

public class MfwTabLayoutMediator {

    /**
     * A {@link ViewPager2.OnPageChangeCallback} class which contains the necessary calls back to the
     * provided {@link TGMTabScrollControl} so that the tab position is kept in sync.
     *
     * <p>This class stores the provided control weakly, meaning that you can use {@link
     * ViewPager2#registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback)} without removing
     * the callback and not cause a leak.
     */
    public static class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        @NonNull private final WeakReference<TGMTabScrollControl> tabLayoutRef;
        private int previousScrollState;
        private int scrollState;

        /**
         * Only a weak reference is held, so a registered callback does not keep the tab control
         * alive.
         */
        public TabLayoutOnPageChangeCallback(TGMTabScrollControl tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
            reset();
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(
                int position, float positionOffset, int positionOffsetPixels) {
            TGMTabScrollControl tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Only update the text selection if we're not settling, or we are settling after
                // being dragged
                boolean updateText =
                        scrollState != ViewPager2.SCROLL_STATE_SETTLING
                                || previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING;
                // Update the indicator if we're not settling after being idle. This is caused
                // from a setCurrentItem() call and will be handled by an animation from
                // onPageSelected() instead.
                boolean updateIndicator =
                        !(scrollState == ViewPager2.SCROLL_STATE_SETTLING
                                && previousScrollState == ViewPager2.SCROLL_STATE_IDLE);
                // The tab control is given the raw position and offset on every scroll frame. Only
                // the indicator update is gated.
                tabLayout.scrollToPosition(position, positionOffset, updateIndicator);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // Animate the indicator only when idle or when settling straight from idle
            TGMTabScrollControl tabLayout = tabLayoutRef.get();
            // Skips selection when the tab is already at this position, and when the pager has
            // more pages than there are tabs.
            if (tabLayout != null
                    && tabLayout.getSelectedTab().getPosition() != position
                    && position < tabLayout.getTabCount()) {
                boolean updateIndicator =
                        scrollState == ViewPager2.SCROLL_STATE_IDLE
                                || (scrollState == ViewPager2.SCROLL_STATE_SETTLING
                                && previousScrollState == ViewPager2.SCROLL_STATE_IDLE);
                tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator, false, false);
            }
        }

        /**
         * Both states start idle, so the first settle is treated as programmatic until a drag is
         * seen.
         */
        public void reset() {
            scrollState = ViewPager2.SCROLL_STATE_IDLE;
            previousScrollState = ViewPager2.SCROLL_STATE_IDLE;
        }
    }

    public class PagerAdapterObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }
}
