package com.calterio.aichat.xm.common.view.ptr.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.view.ptr.PtrFrameLayout;
import com.calterio.aichat.xm.common.view.ptr.PtrUIHandler;
import com.calterio.aichat.xm.common.view.ptr.indicator.PtrIndicator;

import app.util.DimenUtils;

import font.FontUtils;

/**
 * A horizontal load-more row with a looping Lottie animation and a caption below. The refresh
 * callbacks drive it: prepare shows and plays the animation, complete pauses it, and reset hides
 * it and rewinds to frame zero. The caption stays GONE until setFooterText is called.
 */
public class MRecyclerFooter extends LinearLayout implements PtrUIHandler {
    /**
     * 56dp converted to pixels once, when the class loads.
     */
    public static final int FOOTER_HEIGHT = DimenUtils.toPx(56.0F);
    private LottieAnimationView mLottieAnim;
    private TextView footerDesc;

    public MRecyclerFooter(@NonNull Context context) {
        this(context, null);
    }

    public MRecyclerFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so this is the only place the layout is inflated and
     * styled.
     */
    public MRecyclerFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, 0, 0, 0);
        LayoutInflater.from(context).inflate(R.layout.view_msg_load_more, this, true);
        mLottieAnim = findViewById(R.id.progressView);
        footerDesc = findViewById(R.id.footerText);
        // Loops endlessly from the start, so one playAnimation call runs until it is paused or
        // cancelled.
        mLottieAnim.setRepeatCount(LottieDrawable.INFINITE);
        mLottieAnim.setRepeatMode(LottieDrawable.RESTART);
        // Hidden at first so no spinner shows before a load is prepared.
        mLottieAnim.setVisibility(View.INVISIBLE);
        mLottieAnim.setAnimation("ai_chat_loading.json");
        footerDesc.setIncludeFontPadding(false);
        FontUtils.applyFont(footerDesc);
        footerDesc.setTextColor(context.getResources().getColor(R.color.c_ffffff));
        footerDesc.setText("正在加载");
        // Caption text is preset, but the caption only appears after setFooterText makes it
        // VISIBLE.
        footerDesc.setVisibility(View.GONE);
        footerDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * Cancelling and then setting progress to 0 leaves the animation rewound, so the next
     * playAnimation starts from the first frame.
     */
    private void resetLottieAnim() {
        mLottieAnim.cancelAnimation();
        mLottieAnim.setVisibility(View.INVISIBLE);
        mLottieAnim.setProgress(0F);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean success) {
        // Pausing keeps the current frame on screen instead of rewinding it. A later
        // onUIRefreshPrepare calls playAnimation again.
        mLottieAnim.pauseAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mLottieAnim.setVisibility(View.VISIBLE);
        mLottieAnim.playAnimation();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The GONE set here is overridden to INVISIBLE by resetLottieAnim, so after a reset the
        // animation keeps its layout space.
        mLottieAnim.setVisibility(View.GONE);
        resetLottieAnim();
    }

    public void setFooterText(String text) {
        footerDesc.setText(text);
        footerDesc.setVisibility(View.VISIBLE);
    }
}
