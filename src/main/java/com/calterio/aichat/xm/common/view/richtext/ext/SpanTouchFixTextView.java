/*
 * TextView that holds back its own click, long click and pressed state while a touch lands on a
 * span. A movement method reports hits through setTouchSpanHit. performClick, performLongClick and
 * setPressed consult that flag, and setPressed always records the requested state so it can be
 * reapplied when the flag changes.
 */
package com.calterio.aichat.xm.common.view.richtext.ext;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SpanTouchFixTextView extends AppCompatTextView implements ISpanTouchFix {

    private boolean mIsPressedRecord = false;
    private boolean mTouchSpanHit;

    public SpanTouchFixTextView(Context context) {
        this(context, null);
    }

    public SpanTouchFixTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanTouchFixTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            // Assumes a span hit before super passes the event to the movement method, which may
            // then report the real result.
            mTouchSpanHit = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!mTouchSpanHit) {
            return super.performClick();
        }
        return false;
    }

    @Override
    public boolean performLongClick() {
        if (!mTouchSpanHit) {
            return super.performLongClick();
        }
        return false;
    }

    @Override
    public void setPressed(boolean pressed) {
        mIsPressedRecord = pressed;
        if (!mTouchSpanHit) {
            super.setPressed(pressed);
        }
    }

    @Override
    public void setTouchSpanHit(boolean hit) {
        if (mTouchSpanHit != hit) {
            mTouchSpanHit = hit;
            // Reapplies the last requested press state; it reaches super only when the flag is now
            // false.
            setPressed(mIsPressedRecord);
        }
    }
}
