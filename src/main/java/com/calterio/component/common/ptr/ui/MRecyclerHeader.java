/*
 * Pull-down header that draws a Lottie animation sized by the pull distance and looped by a
 * ValueAnimator while refreshing. Position changes scale the Lottie height between 30% and 100% of
 * headerHeight and report the offset to an optional HeaderAnimationListener. A pull-down prepare
 * resets and shows the view, refresh begin starts the loop, and reset or completion hides the view
 * and cancels the loop. The static sizes are computed in pixels when the class loads.
 */
package com.calterio.component.common.ptr.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DimenUtils;
import appcontext.AppContextHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.calterio.component.common.ptr.PtrFrameLayout;
import com.calterio.component.common.ptr.PtrUiListener;
import indicator.PtrIndicator;
import com.calterio.aichat.xm.common.utils.DisplayUtil;

public class MRecyclerHeader extends FrameLayout implements PtrUiListener {

    /**
     * Mutable, but headerOffset below is fixed from the value it has when the class loads. A later
     * change only affects getOffsetHeight(true) and headers built after it.
     */
    public static int headerHeight =DimenUtils.toPx(64.0F);
    /**
     * Since isLottieEnabled always returns true, this is 8dp + 64dp + the status bar height, in
     * pixels.
     */
    public static final int headerOffset = DimenUtils.toPx(8.0F) + headerHeight +
            (isLottieEnabled()? DisplayUtil.getStatusBarHeight(AppContextHolder.getContext()):DimenUtils.toPx(8.0F));

    public LottieAnimationView lottieView;
    public LayoutParams lottieParams;
    public float refreshRatio =0.3f;

    public HeaderAnimationListener animationListener;
    public ValueAnimator animator;

    public MRecyclerHeader(@NonNull Context context) {
        this(context,null);
    }

    public MRecyclerHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MRecyclerHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lottieView =new LottieAnimationView(context);
        // Lottie's own playback is set not to loop, because the ValueAnimator below sets the frame
        // while refreshing.
        lottieView.loop(false);
        lottieView.setVisibility(INVISIBLE);
        lottieView.setAnimation("datarefresh.json");
        // Starts at the full 64dp square, anchored bottom-centre with 8dp below, so shrinking the
        // height keeps it on the bottom edge.
        lottieParams = new LayoutParams(headerHeight,headerHeight);
        lottieParams.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        lottieParams.setMargins(0,0,0, DimenUtils.toPx(8.0F));
        addView(lottieView,lottieParams);

        // drives the Lottie progress in a loop while refreshing
        animator = ValueAnimator.ofFloat(0,1).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)  {
                // Uses the animated fraction, which runs 0 to 1 within each 2000ms pass and
                // restarts, as the Lottie progress.
                getLottieView(MRecyclerHeader.this).setProgress(animation.getAnimatedFraction());
            }
        });

        // Loops 0 to 1 every 2000ms until cancel() is called in reset, completion or a pull-down
        // prepare.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public static LottieAnimationView getLottieView(MRecyclerHeader header){
        return header.lottieView;
    }


    /**
     * With true this is 16dp + 64dp = 80dp in pixels; with false it is the fixed headerOffset,
     * which includes the status bar height.
     */
    public static int getOffsetHeight(boolean isAnimationEnable){
        return isAnimationEnable? DimenUtils.toPx(16.0F)+headerHeight:headerOffset;
    }

    public static boolean isLottieEnabled() {
        return true;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetAnimation();
        animator.cancel();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame, boolean isPullDown) {
        if (!isPullDown){
            return;
        }
        // Resetting first and showing afterwards matters, because resetAnimation makes the view
        // invisible.
        lottieView.setProgress(0);
        lottieView.cancelAnimation();
        resetAnimation();
        animator.cancel();
        // shown from the pull on, so the loop that refresh begin starts can be seen
        lottieView.setVisibility(VISIBLE);
        if (animationListener!=null){
            // Called when a pull-down is prepared; animationLoadingPrepare is the one called on
            // completion.
            animationListener.animationLoadingComplete();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The frame's offset to refresh serves as the full-size distance; the listener gets the
        // current position, the change since the last position and whether movement has finished.
        int curHeight = frame.getOffsetToRefresh();
        int curOffset = ptrIndicator.getCurrentPosition();
        if (animationListener!=null){
            animationListener.headerPositionChange(curOffset,curOffset-ptrIndicator.getLastPosition(),ptrIndicator.isFinishedMoving());
        }

        // scale the animation with the pull distance, at least 30% of its height
        if (curOffset < curHeight){
            // With an offset to refresh of 200px, a position of 50 gives 0.25, raised to 0.3, and
            // 150 gives 0.75. At 200 or more the ratio becomes 1.0 and later calls return early,
            // so layout is not requested again until the pull drops back.
            refreshRatio = Math.max(curOffset*1.0f/curHeight,0.3f);
        }else if (refreshRatio ==1.0f){
            return;
        }else {
            refreshRatio =1.0f;
        }
        // The width stays at headerHeight, so only the height follows the pull.
        lottieParams.height = (int) (headerHeight * refreshRatio);
        lottieView.setLayoutParams(lottieParams);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Starts the infinite loop, which runs until reset, completion or the next pull-down
        // prepare cancels it.
        animator.start();
    }

    /**
     * Completion hides the view and stops the loop that refresh begin started.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        resetAnimation();
        animator.cancel();
        if (animationListener!=null){
            animationListener.animationLoadingPrepare();
        }
    }

    public void setHeaderAnimationListener(HeaderAnimationListener listener){
        this.animationListener = listener;
    }

    /**
     * Cancels Lottie's own playback, hides the view and rewinds it to frame 0, but leaves the
     * looping ValueAnimator to the caller.
     */
    public final void resetAnimation(){
        lottieView.cancelAnimation();
        lottieView.setVisibility(INVISIBLE);
        lottieView.setProgress(0);
    }



}
