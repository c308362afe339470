/*
 * A white, vertical, bottom-gravity header that inflates a layout holding a hint label and an
 * MRecyclerHeader. It passes each pull-to-refresh callback straight to that MRecyclerHeader, so
 * the loading animation there follows the pull. The label text is driven separately through
 * setState, which maps the four state constants to fixed strings. All three constructors end in
 * init, so the child views exist once construction returns.
 */
package com.calterio.aichat.xm.common.view.ptr.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.utils.DisplayUtil;
import com.calterio.aichat.xm.common.view.ptr.PtrFrameLayout;
import com.calterio.aichat.xm.common.view.ptr.PtrUIHandler;
import com.calterio.aichat.xm.common.view.ptr.indicator.PtrIndicator;

import app.util.DimenUtils;

public class MNormalHeader extends LinearLayout implements PtrUIHandler {
    private Context context;
    private TextView mHintTextView;
    private MRecyclerHeader progressView;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_BACK = 3;
    private final int ROTATE_ANIM_DURATION;
    /**
     * Hint text for each state constant. The keys are the STATE_* values, so a state outside 0 to
     * 3 looks up null.
     */
    private static final SparseArray<String> STATUS_HM = new SparseArray<String>() {{
        put(STATE_NORMAL, "下拉刷新");
        put(STATE_READY, "松开刷新");
        put(STATE_REFRESHING, "正在刷新");
        put(STATE_BACK, "完成刷新");
    }};
    /**
     * Starts at STATE_NORMAL, so calling setState(STATE_NORMAL) first returns early and leaves
     * whatever hint text the layout defines.
     */
    private int mState = STATE_NORMAL;

    public MNormalHeader(Context context) {
        super(context);
        ROTATE_ANIM_DURATION = 300;
        init();
    }

    public TextView getmHintTextView() {
        return mHintTextView;
    }

    /**
     * Skipped in the layout editor, where inflating and looking up the child views would be
     * pointless. In that case mHintTextView and progressView stay null.
     */
    public void init() {
        if (isInEditMode()) {
            return;
        }
        context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(context, R.layout.layout_m_normal_header, this);
        setGravity(Gravity.BOTTOM);
        mHintTextView = findViewById(R.id.xlistview_header_hint_textview);
        progressView = findViewById(R.id.progressView);
        // WRAP_CONTENT lets the progress view's own height, which it changes as the pull grows,
        // decide how tall it is instead of a fixed layout height.
        progressView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        progressView.setPadding(progressView.getPaddingLeft(), DimenUtils.toPx(8.0F), progressView.getPaddingRight(), progressView.getPaddingBottom());
    }

    /**
     * Every PtrUIHandler callback is forwarded unchanged to progressView. That view holds all the
     * animation and listener logic, so behaviour changes belong there.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        progressView.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressView.onUIRefreshBegin(frame);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean success) {
        progressView.onUIRefreshComplete(frame, success);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressView.onUIRefreshPrepare(frame);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressView.onUIReset(frame);
    }

    /**
     * The context is cast to Activity, so this only works when the header was created from an
     * Activity. The status bar height becomes the top padding and pushes the content below the
     * bar.
     */
    public void setFakeStatusBarHeight() {
        setPadding(0, DisplayUtil.getStatusBarHeight((Activity) context), 0, 0);
    }

    /**
     * A repeated state returns early, so the label is only rewritten when the state really
     * changes.
     */
    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mHintTextView.setText(STATUS_HM.get(state));
        this.mState = state;
    }

    public MNormalHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ROTATE_ANIM_DURATION = 300;
        init();
    }

    public MNormalHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ROTATE_ANIM_DURATION = 300;
        init();
    }
}
