/*
 * Finds the ClickableSpan under a touch on a TextView and calls its onClick when the finger lifts.
 * It offers two entry points: onTouch, usable as a View.OnTouchListener on a view whose text is
 * Spanned, and onTouchEvent, the movement-method path given a Spannable, which also selects the
 * span on press and clears the selection on a miss. Both react only to down and up, and other
 * actions return false. getInstance hands out one shared instance, created on its first call.
 */
package com.calterio.aichat.xm.common.view.richtext.ext;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ClickableMovementMethod extends BaseMovementMethod implements View.OnTouchListener {

    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    public ClickableMovementMethod() {
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        TextView mWidget = (TextView) widget;
        CharSequence mText = mWidget.getText();
        if (mText instanceof Spanned) {
            Spanned cbSpanned = (Spanned) mText;
            int cbAction = event.getAction();

            if (cbAction != MotionEvent.ACTION_UP && cbAction != MotionEvent.ACTION_DOWN) {
                return false;
            }

            // Converts view coordinates to layout coordinates: a touch at x=120 with 20px total
            // left padding and a horizontal scroll of 30 gives 120-20+30=130 along the line.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= mWidget.getTotalPaddingLeft();
            y -= mWidget.getTotalPaddingTop();
            x += mWidget.getScrollX();
            y += mWidget.getScrollY();
            Layout cbLayout = mWidget.getLayout();
            int cbLine = cbLayout.getLineForVertical(y);
            int cbOff = cbLayout.getOffsetForHorizontal(cbLine, x);
            ClickableSpan[] cbLinks = cbSpanned.getSpans(cbOff, cbOff, ClickableSpan.class);
            // Returning true on down as well as up marks the whole press as consumed, so the
            // view's own touch handling is skipped for it; a miss returns false and lets other
            // handling run.
            if (cbLinks.length != 0) {
                if (cbAction == MotionEvent.ACTION_UP) {
                    cbLinks[0].onClick(mWidget);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        final int action = motionEvent.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = spannable.getSpans(offset, offset, ClickableSpan.class);

        if (links.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(textView);
            } else {// touch down
                // Selecting the span from start to end gives visual press feedback until the up
                // event.
                Selection.setSelection(spannable, spannable.getSpanStart(links[0]), spannable.getSpanEnd(links[0]));
            }
            return true;
        } else {
            // A miss clears any highlight left by an earlier press.
            Selection.removeSelection(spannable);
        }
        return false;
    }

}
