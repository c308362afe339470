/*
 * Adds a timed long press and stricter span hit tests to link handling. A down event records time
 * and position and posts a delayed long-click callback on the main thread; up or cancel removes
 * it, and so does a move farther than DimenUtils.toPx(5.0F) from the down point. On down and up,
 * the span under the finger is checked against its real extent. A hit selects the span on down,
 * clicks it on up only after a short press, and reports the result to an ISpanTouchFix view. Other
 * events fall through to Touch for scrolling.
 */
package com.calterio.aichat.xm.common.view.richtext.ext;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calterio.aichat.xm.common.view.richtext.callback.LongClickable;

import app.util.DimenUtils;

public class LongClickableLinkMovementMethod extends LinkMovementMethod {
    /**
     * Main-looper handler whose only posts in this class are long-click runnables, so clearing all
     * of its messages cancels a pending long press.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LongClickable mLongClickListener;
    /**
     * Threshold in milliseconds both for firing the long press and for accepting a click: a down
     * at 1000 and an up at 1300 clicks, while an up at 1600 does not, because the long press
     * already fired at 1500.
     */
    private static final int MIN_INTERVAL = 500;// 长按时间差
    private long lastTime = 0;
    private int lastX = 0;
    private int lastY = 0;

    private void setTouchSpanHit(TextView textView, boolean hitSpan) {
        if (textView instanceof ISpanTouchFix) {
            ((ISpanTouchFix) textView).setTouchSpanHit(hitSpan);
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        long currentTime = System.currentTimeMillis();

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            lastTime = currentTime;
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs, so a listener set during the
                    // press is the one called.
                    if (mLongClickListener != null) {
                        mLongClickListener.onLongClick(widget);
                    }
                }
            }, MIN_INTERVAL);

        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (action == MotionEvent.ACTION_MOVE) {
            double distance = Math.sqrt(Math.pow(Math.abs(event.getX() - lastX), 2)
                    + Math.pow(Math.abs(event.getY() - lastY), 2));
            if (distance > DimenUtils.toPx(5.0F)) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                setTouchSpanHit(widget, false);
                // No span here, so the highlight is cleared, no hit is reported and Touch handles
                // scrolling.
                return Touch.onTouchEvent(widget, buffer, event);
            }
            ClickableSpan link = links[0];
            int start = buffer.getSpanStart(link);
            int end = buffer.getSpanEnd(link);
            ImageSpan[] imageSpans = buffer.getSpans(start, end, ImageSpan.class);
            if (imageSpans.length > 0) {
                Rect imageBounds = imageSpans[0].getDrawable().getBounds();
                // Touch x relative to where the image's span starts on its line; for example, a
                // span at 40 and a touch at 300 give 260, which lies outside drawable bounds
                // 0..200 and counts as a miss.
                float imageX = x - layout.getPrimaryHorizontal(buffer.getSpanStart(imageSpans[0]));
                // Image 有实际范围
                if (imageX < imageBounds.left || imageX > imageBounds.right) {
                    Selection.removeSelection(buffer);
                    setTouchSpanHit(widget, false);
                    return false;
                }
            } else if (off < layout
                    .getOffsetToLeftOf(start)
                    || off > layout.getOffsetToLeftOf(end + 1)) {
                Selection.removeSelection(buffer);
                setTouchSpanHit(widget, false);
                return false;
            }

            if (action == MotionEvent.ACTION_UP) {
                if (currentTime - lastTime < MIN_INTERVAL) {
                    link.onClick(widget);
                }
            } else {// touch down
                Selection.setSelection(buffer, start, end);
            }
            setTouchSpanHit(widget, true);
            return true;
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }

    public static LongClickable getLongClickListener(LongClickableLinkMovementMethod linkMovementMethod) {
        return linkMovementMethod.mLongClickListener;
    }

    /**
     * 内容点击事件
     *
     * @param listener 点击事件
     */
    public void setContentClickListener(LongClickable listener) {
        mLongClickListener = listener;
    }
}
