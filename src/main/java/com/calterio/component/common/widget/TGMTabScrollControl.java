/*
 * Extends TabLayout to pass each change of its scroll position to one listener, and adds thin
 * wrappers for pager linking and selecting a tab by index.
 */
package com.calterio.component.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip that tells a listener when it scrolls horizontally (used for exposure checks).
 */
public class TGMTabScrollControl extends TabLayout {

    public interface TabScrollListener {
        void onTabLayoutScroll(int x, int y);
    }

    /**
     * Only one listener is kept; setting another replaces it and null stops the reports.
     */
    private TabScrollListener tabScrollListener;

    public TGMTabScrollControl(Context context) {
        super(context);
    }

    public TGMTabScrollControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TGMTabScrollControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTabLayoutScrollListener(TabScrollListener listener) {
        tabScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener gets the new scroll offsets, not deltas, after the base class has handled
        // the change.
        if (tabScrollListener != null) {
            tabScrollListener.onTabLayoutScroll(l, t);
        }
    }

    public void setupViewPager(@Nullable ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }

    /**
     * Null while no tab is selected.
     */
    @Nullable
    public Tab getSelectedTab() {
        // getSelectedTabPosition gives -1 then, which getTabAt turns into null.
        return getTabAt(getSelectedTabPosition());
    }

    public void selectTabPosition(int position) {
        // An index out of range gives a null tab, which is passed on to selectTab as is.
        selectTab(getTabAt(position));
    }
}
