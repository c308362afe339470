package com.calterio.aichat.xm.common.utils;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

/**
 * A SpannableStringBuilder whose appends chain: new Spanny().append(year, sizeSpan).append("\n").
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    /**
     * Appends text with span over exactly that text (SPAN_EXCLUSIVE_EXCLUSIVE).
     */
    public Spanny append(CharSequence text, Object span) {
        int start = length();
        super.append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }
}
