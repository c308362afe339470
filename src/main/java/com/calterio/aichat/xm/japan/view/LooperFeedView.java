/*
 * Cycles through a list of feed items inside a rounded frame, sliding the current entry up and out
 * while the next slides up into place from below. Two FeedViewItem children trade roles on each
 * step: the one not on show is filled with the next item, and both animations start together. The
 * end of the incoming animation triggers the next step, so the loop drives itself for as long as
 * looping stays true. stop clears that flag, cancels both animations and drops any pending
 * restart. start posts a delayed restart, and setTextList resets the index and begins looping
 * unless stop was called before.
 */
package com.calterio.aichat.xm.japan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import app.util.ListUtils;

import app.util.DimenUtils;
import com.calterio.aichat.xm.common.view.RCFrameLayout;
import com.calterio.aichat.xm.japan.FeedItem;

import java.util.List;

public class LooperFeedView extends RCFrameLayout {

    private static final int ANIM_DURATION = 400;

    /**
     * Used both as each animation's start offset and as start's post delay, so a step is a 3000 ms
     * pause followed by a 400 ms slide.
     */
    private static final int ANIM_DELAYED_MILLIONS = 3000;


    private List<FeedItem> tipList;

    private FeedViewItem tv_tip_in;

    private FeedViewItem tv_tip_out;

    private View frontView;

    private FeedItem currentText;

    /**
     * Counts every item fetched by getNextTip; its parity decides which child receives the next
     * item.
     */
    private int curTipIndex = 0;

    private Animation anim_in;

    private Animation anim_out;

    /**
     * Set by stop and cleared by start; while set, setTextList loads the list without starting the
     * loop.
     */
    private boolean isManualStop;

    private boolean looping;

    private Runnable work;

    /**
     * The item of the view recorded as frontView on the last step, or the only item of a one-item
     * list; getCurrentIndex looks it up.
     */
    private FeedItem text;

    /**
     * Time of the last accepted step, used to drop steps that come less than 1000 ms apart.
     */
    private long lastTimeMillis;

    public LooperFeedView(Context context) {
        super(context);
        initView();
    }


    private FeedItem getNextTip() {
        if (ListUtils.isNullOrEmpty(tipList)) return null;
        // The post-increment wraps through the list: with 3 items the calls return items 0, 1, 2,
        // 0 and so on.
        return tipList.get(curTipIndex++ % tipList.size());
    }

    private void initAnimation() {
        // Offsets are fractions of the view's own height: out moves from 0 to -1 (up and away),
        // and in moves from 1 to 0 (from below into place).
        anim_out = newAnimation(0f, -1f);
        anim_in = newAnimation(1f, 0f);
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the incoming animation has this listener, so each cycle schedules exactly
                // one further step.
                updateTipAndPlayAnimationWithCheck();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initTipFrame() {
        tv_tip_in = newTextView();
        tv_tip_out = newTextView();
        addView(tv_tip_in);
        addView(tv_tip_out);
    }

    private void initView() {
        int padding = DimenUtils.dip2px(getContext(), 10);
        int paddingV = DimenUtils.dip2px(getContext(), 4);
        setClipChildren(true);
        setClipToPadding(true);

        // Ten dp on the left and 4 dp on the other sides, with the corner radii given the same
        // values.
        setPadding(padding, paddingV, paddingV, paddingV);
        setRadius(padding, paddingV, paddingV, paddingV);
        initTipFrame();
        initAnimation();
    }


    private Animation newAnimation(float fromYDelta, float toYDelta) {

        TranslateAnimation verticalAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                fromYDelta,
                TranslateAnimation.RELATIVE_TO_SELF,
                toYDelta);
        verticalAnim.setDuration(ANIM_DURATION);
        verticalAnim.setStartOffset(ANIM_DELAYED_MILLIONS);
        verticalAnim.setInterpolator(new DecelerateInterpolator());
        return verticalAnim;
    }

    private FeedViewItem newTextView() {
        FeedViewItem textView = new FeedViewItem(getContext());
        FrameLayout.LayoutParams layoutParms = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParms);
        return textView;
    }

    private void updateTip(FeedViewItem textView) {
        FeedItem item = getNextTip();
        currentText = item;
        if (item != null) {
            textView.setFeedItem(item);
        }
    }

    private void updateTipAndPlayAnimation() {
        if (!looping) return;
        tv_tip_out.setVisibility(VISIBLE);
        tv_tip_in.setVisibility(VISIBLE);
        // After setTextList, curTipIndex is 1 because one item was already fetched, so the first
        // step takes the else branch and fills tv_tip_in with item 1. The index is then 2, so the
        // next step fills tv_tip_out.
        if (curTipIndex % 2 == 0) {
            updateTip(tv_tip_out);
            tv_tip_in.startAnimation(anim_out);
            tv_tip_out.startAnimation(anim_in);
            bringChildToFront(tv_tip_in);
            text = tv_tip_in.getItem();
            frontView = tv_tip_in;
        } else {
            updateTip(tv_tip_in);

            tv_tip_out.startAnimation(anim_out);
            tv_tip_in.startAnimation(anim_in);

            bringChildToFront(tv_tip_out);
            text = tv_tip_out.getItem();
            frontView = tv_tip_out;
        }
    }

    private void updateTipAndPlayAnimationWithCheck() {
        //限定切换动画播放的频率
        if (System.currentTimeMillis() - lastTimeMillis < 1000) return;
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }


    public int getCurrentIndex() {
        // Returns -1 when text is not in the list.
        return tipList.indexOf(text);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping first keeps the posted restart and the animation chain from running after the
        // view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * A null list leaves both views unchanged. A one-item list is shown without animation in
     * tv_tip_out and recorded in text. Longer lists start looping right away unless stop was
     * called.
     */
    public void setTextList(List<FeedItem> list) {
        tipList = list;
        curTipIndex = 0;
        updateTip(tv_tip_out);
        if (tipList != null && tipList.size() != 1) {
            if (!isManualStop) {
                looping = true;
                updateTipAndPlayAnimation();
            }
            return;
        }

        if (tipList != null) {
            text = tipList.get(0);
        }
    }

    public void start() {
        isManualStop = false;
        // Removes any restart still pending, so repeated calls never queue two loops.
        removeCallbacks(work);
        work = new Runnable() {
            @Override
            public void run() {
                looping = true;
                updateTipAndPlayAnimation();
            }
        };
        if (tipList != null && tipList.size() != 1) {
            postDelayed(work, ANIM_DELAYED_MILLIONS);
            return;
        }
        if (tipList != null) {
            text = tipList.get(0);
        }
    }

    public void stop() {
        isManualStop = true;
        looping = false;
        anim_out.cancel();
        anim_in.cancel();
        // Hides whichever child was not recorded as frontView, leaving a single entry visible
        // while stopped.
        if (frontView == tv_tip_out) {
            tv_tip_in.setVisibility(GONE);
        }
        if (frontView == tv_tip_in) {
            tv_tip_out.setVisibility(GONE);
        }
        removeCallbacks(work);
    }

    public LooperFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LooperFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 10f);
        initView();
    }
}
