/*
 * Draws one group view over an ExpandableListView as a pinned header. After the list draws its
 * children, updateHeader reads the group and child at the first visible row and asks the adapter
 * for a state. It builds and measures the header view on first need and shifts it up while pushed.
 * The header is then drawn on top. One header view is made per adapter and reused for every group,
 * so configurePinnedHeader must refill it each frame.
 */
package com.calterio.aichat.xm.business.login.city;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Expandable list that keeps the header of the group at its top pinned while the group scrolls,
 * and pushes it up as the next group's header arrives. The header is one of the adapter's group
 * views; the adapter (a PinnedExpandableListViewAdapter) fills it and tells its state.
 */
public class PinnedExpandableListView extends ExpandableListView {

    /**
     * The three states are GONE (nothing drawn), VISIBLE (drawn at the top) and PUSHED_UP (slid up
     * by the row below). configurePinnedHeader receives an alpha from 0 to 255.
     */
    public interface PinnedExpandableListViewAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        void configurePinnedHeader(View header, int groupPosition, int childPosition, int alpha);

        int getPinnedHeaderState(int groupPosition, int childPosition);
    }

    /**
     * Null when the adapter does not implement PinnedExpandableListViewAdapter; the header is then
     * never drawn.
     */
    private PinnedExpandableListViewAdapter pinnedAdapter;
    private View header;
    private boolean headerVisible;

    public PinnedExpandableListView(Context context) {
        super(context);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(android.widget.ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Dropping the header makes the next draw build it from the new adapter.
        pinnedAdapter = adapter instanceof PinnedExpandableListViewAdapter ? (PinnedExpandableListViewAdapter) adapter : null;
        header = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures the header whenever the list itself is measured, so it follows size changes.
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateHeader();
        // headerVisible is recomputed on every draw, because updateHeader resets it first.
        if (headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    private void updateHeader() {
        headerVisible = false;
        android.widget.ExpandableListAdapter adapter = getExpandableListAdapter();
        // No pinning adapter, no rows on screen or no groups: the header stays hidden.
        if (pinnedAdapter == null || getChildCount() == 0 || adapter.getGroupCount() == 0) {
            return;
        }
        long position = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(position);
        int child = getPackedPositionChild(position);
        int state = pinnedAdapter.getPinnedHeaderState(group, child);
        if (state == PinnedExpandableListViewAdapter.PINNED_HEADER_GONE) {
            return;
        }
        if (header == null) {
            // No convertView is passed, and the view is built as expanded. The view comes from the
            // group on screen at that moment and is not rebuilt for later groups.
            header = adapter.getGroupView(group, true, null, this);
            // Exactly as wide as the list and at most as tall.
            measureChild(header, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        }
        int height = header.getMeasuredHeight();
        int top = 0;
        if (state == PinnedExpandableListViewAdapter.PINNED_HEADER_PUSHED_UP) {
            // In the pushed state the first child's bottom is where the next header starts.
            int bottom = getChildAt(0).getBottom();
            if (bottom < height) {
                top = bottom - height;
            }
        }
        // Example: height 60 and first child bottom 20 give top -40 and alpha 255*20/60 = 85.
        // Unpushed, top is 0 and alpha is 255. Math.max avoids a division by zero when height is
        // 0.
        pinnedAdapter.configurePinnedHeader(header, group, child, 255 * (height + top) / Math.max(height, 1));
        // Lays out again only when the offset or the list width changed, not on every frame.
        if (header.getTop() != top || header.getWidth() != getWidth()) {
            header.layout(0, top, getWidth(), top + height);
        }
        headerVisible = true;
    }
}
