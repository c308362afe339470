/*
 * Builds a pull-to-refresh header around a Lottie view that is added in code and anchored
 * bottom-centre. While the user pulls, onUIPositionChange scales the Lottie view's height with the
 * pull distance. During a refresh, a 2-second looping ValueAnimator drives the Lottie progress. An
 * optional HeaderAnimationListener receives each offset change plus the prepare and complete
 * events.
 */
package com.calterio.aichat.xm.common.view.ptr.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appcontext.AppContextHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.calterio.aichat.xm.common.utils.DisplayUtil;
import com.calterio.aichat.xm.common.view.ptr.PtrFrameLayout;
import com.calterio.aichat.xm.common.view.ptr.PtrUIHandler;
import com.calterio.aichat.xm.common.view.ptr.indicator.PtrIndicator;

import app.util.DimenUtils;

public class MRecyclerHeader extends FrameLayout implements PtrUIHandler {
    /**
     * 64dp in pixels. This is both the Lottie view's full size and the base of every header height
     * computed below.
     */
    public static int REFRESH_SIZE = DimenUtils.toPx(64.0F);

    private LottieAnimationView mLottieAnim;
    private ValueAnimator mAnimator;
    /**
     * Height scale for the Lottie view, kept between 0.3 and 1 by onUIPositionChange.
     */
    private float mPercent = 0.3F;
    private FrameLayout.LayoutParams mLottieParams;
    private HeaderAnimationListener mHeaderMoveListener;

    /**
     * isAndroidM always returns true, so this is 8dp + REFRESH_SIZE + the status bar height. For
     * example, at 3x density with a 72px status bar: 24 + 192 + 72 = 288px.
     */
    public static final int HEADER_HEIGHT = DimenUtils.toPx(8.0F) + REFRESH_SIZE + (isAndroidM() ? DisplayUtil.getStatusBarHeightFromResources(AppContextHolder.getContext()) : DimenUtils.toPx(8.0F));

    public MRecyclerHeader(@NonNull Context context) {
        this(context, null);
    }

    public MRecyclerHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRecyclerHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLottieAnim = new LottieAnimationView(context);
        // Not looping, because playback is replaced by mAnimator, which sets the Lottie progress
        // directly.
        mLottieAnim.loop(false);
        mLottieAnim.setVisibility(View.INVISIBLE);
        mLottieAnim.setAnimation("ai_chat_loading.json");
        mLottieParams = new LayoutParams(REFRESH_SIZE, REFRESH_SIZE);
        mLottieParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mLottieParams.setMargins(0, 0, 0, DimenUtils.toPx(8.0F));
        addView(mLottieAnim, mLottieParams);

        // Maps each 2-second cycle's fraction from 0 to 1 onto the Lottie progress, restarting
        // forever until it is cancelled.
        mAnimator = ValueAnimator.ofFloat(0.0F, 1F).setDuration(2000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLottieAnim(MRecyclerHeader.this).setProgress(animation.getAnimatedFraction());
            }
        });
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setHeaderAnimationListener(HeaderAnimationListener listener) {
        this.mHeaderMoveListener = listener;
    }

    private static boolean isAndroidM() {
        return true;
    }

    public static LottieAnimationView getLottieAnim(MRecyclerHeader view) {
        return view.mLottieAnim;
    }

    private void resetLottieAnim() {
        mLottieAnim.cancelAnimation();
        mLottieAnim.setVisibility(View.INVISIBLE);
        mLottieAnim.setProgress(0F);
    }

    /**
     * A fixed header needs no status bar room: 16dp + REFRESH_SIZE, or 80dp.
     */
    public static int getHeaderHeight(boolean isFixedHeader) {
        if (isFixedHeader) {
            return DimenUtils.toPx(16.0F) + REFRESH_SIZE;
        }
        return HEADER_HEIGHT;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The pull distance at which a release triggers a refresh. It is used as the denominator
        // of the scale.
        final int pressDownPullHeight = frame.getOffsetToRefresh();
        final int currentPosY = ptrIndicator.getCurrentPosY();
        if (mHeaderMoveListener != null) {
            // Sends the absolute offset, the change since the last position, and
            // ptrIndicator.isHeader() as the third argument.
            mHeaderMoveListener.headerPositionChange(currentPosY, currentPosY - ptrIndicator.getLastPosY(), ptrIndicator.isHeader());
        }
        if (currentPosY < pressDownPullHeight) {
            // Below the threshold, height follows the pull ratio with a floor of 0.3. For example,
            // with a threshold of 200px, a pull of 50px gives 0.25, which is clamped to 0.3, while
            // a pull of 150px gives 0.75.
            mPercent = Math.max(1.0f * currentPosY / pressDownPullHeight, 0.3F);
        } else {
            // At or past the threshold the scale is pinned at 1. The early return skips relayout
            // while it stays there.
            if (mPercent == 1f) {
                return;
            }
            mPercent = 1F;
        }
        mLottieParams.height = (int) (mPercent * REFRESH_SIZE);
        mLottieAnim.setLayoutParams(mLottieParams);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mAnimator.start();
    }

    /**
     * A failed refresh returns at once and leaves mAnimator running until onUIReset cancels it.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean success) {
        if (!success) {
            return;
        }
        mLottieAnim.setProgress(0F);
        mLottieAnim.cancelAnimation();
        resetLottieAnim();
        mAnimator.cancel();
        if (mHeaderMoveListener != null) {
            mHeaderMoveListener.animationLoadingComplete();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Only shows the view; the progress animation starts later, in onUIRefreshBegin.
        mLottieAnim.setVisibility(View.VISIBLE);
        if (mHeaderMoveListener != null) {
            mHeaderMoveListener.animationLoadingPrepare();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetLottieAnim();
        mAnimator.cancel();
    }
}
