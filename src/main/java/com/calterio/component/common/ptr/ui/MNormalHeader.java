/*
 * Header view that inflates its own layout with a hint text and an MRecyclerHeader, then passes
 * every UI callback it gets straight to that inner header. The text is changed only through
 * setState, which maps a state number to one of four fixed hint strings.
 */
package com.calterio.component.common.ptr.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.DimenUtils;
import com.calterio.component.common.R;
import com.calterio.component.common.ptr.PtrFrameLayout;
import com.calterio.component.common.ptr.PtrUiListener;
import indicator.PtrIndicator;

public class MNormalHeader extends LinearLayout implements PtrUiListener {

    /**
     * Keys 0 to 3 are the only states with a hint, so get returns null for any other state.
     */
    public static final SparseArray<String> stateHints = new SparseArray<String>(){
        {
            put(0,"下拉刷新");
            put(1,"松开刷新");
            put(2,"正在刷新");
            put(3,"完成刷新");
        }
    };

    public MRecyclerHeader recyclerHeader;
    public TextView hintTextView;

    public final int duration =300;
    public Context context;

    /**
     * Starts at 0, so a first setState(0) changes nothing and the inflated text stays in place.
     */
    public int state =0;

    public MNormalHeader(Context context) {
        super(context);
        initView();
    }

    public MNormalHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MNormalHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // In the layout editor the method returns early, so context, hintTextView and
        // recyclerHeader stay null.
        if (isInEditMode()){
            return;
        }
        context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        View.inflate(context, R.layout.layout_m_normal_header,this);
        // Bottom gravity keeps the inflated content at the bottom edge when the header is taller
        // than it.
        setGravity(Gravity.BOTTOM);
        hintTextView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        recyclerHeader =(MRecyclerHeader) findViewById(R.id.progressView);
        // The inner header's height is changed to wrap its content and its top padding to 8dp, on
        // top of what the layout sets.
        recyclerHeader.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerHeader.setPadding(
                recyclerHeader.getPaddingLeft(),DimenUtils.toPx(8.0F),
                recyclerHeader.getPaddingRight(),recyclerHeader.getPaddingBottom()
        );
    }

    public TextView getmHintTextView() {
        return hintTextView;
    }

    /**
     * Like the four callbacks after it, this relies on initView having found recyclerHeader.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        recyclerHeader.onUIReset(frame);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame, boolean isPullDown) {
        recyclerHeader.onUIRefreshPrepare(frame,isPullDown);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        recyclerHeader.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        recyclerHeader.onUIRefreshBegin(frame);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        recyclerHeader.onUIRefreshComplete(frame);
    }

    /**
     * Only a change of state updates the text. For example, setState(2) after state 0 shows the
     * hint stored under key 2 and records 2, and a second setState(2) returns at once.
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        hintTextView.setText(stateHints.get(state));
        this.state = state;
    }
}
