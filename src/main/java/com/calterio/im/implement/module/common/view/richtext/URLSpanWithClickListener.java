package com.calterio.im.implement.module.common.view.richtext;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import app.callback.UrlClickListener;

/**
 * A link in rich text (the link colour RichText sets, else the theme's): a tap goes to the listener with the link's index among the anchors, its visible
 * text and url; when nobody takes it (no listener, or it returns false) the url opens as URLSpan does.
 */
public class URLSpanWithClickListener extends URLSpan {
    private final UrlClickListener listener;
    private final int index;
    private final String content;
    private final int linkColor;

    public URLSpanWithClickListener(String url, UrlClickListener listener, int index, String content, int linkColor) {
        super(url);
        this.listener = listener;
        this.index = index;
        this.content = content;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        if (listener == null || !listener.urlClicked(index, content, getURL())) {
            super.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor != 0 ? linkColor : ds.linkColor);
        ds.setUnderlineText(false);
    }
}
