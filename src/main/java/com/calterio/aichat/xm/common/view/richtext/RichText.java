/*
 * Converts an HTML-like string into styled text for a TextView and makes its images and links
 * clickable. Setters are chained after context(), then into() parses and displays in one step.
 * Images become spans that pass their source list and index to the image listeners. Links, whether
 * from anchor tags or plain URLs in the text, become spans that carry the URL listener and link
 * colour. Because into() reads the listeners and colour while parsing, it must be called last.
 */
package com.calterio.aichat.xm.common.view.richtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.callback.UrlClickListener;

import com.calterio.aichat.xm.common.view.richtext.callback.LongClickable;
import com.calterio.aichat.xm.common.view.richtext.callback.OnImageClickListener;
import com.calterio.aichat.xm.common.view.richtext.callback.OnImageLongClickListener;
import com.calterio.aichat.xm.common.view.richtext.ext.ClickableMovementMethod;
import com.calterio.aichat.xm.common.view.richtext.ext.LongClickableLinkMovementMethod;
import com.calterio.im.implement.module.common.view.richtext.URLSpanWithClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichText {
    private Context mContext;
    private int linkColor;
    private TextView textView;
    private String text;
    private HashMap<String, ImageHolder> mImages;
    private OnImageLongClickListener onImageLongClickListener;
    private OnImageClickListener onImageClickListener;
    private UrlClickListener onURLClickListener;
    /**
     * Matches text that follows "(" up to the next ")", e.g. "b" in "a(b)c".
     */
    private Pattern emojPattern = Pattern.compile("(?<=\\()[^\\)]+");

    private static Pattern IMAGE_TAG_PATTERN = Pattern.compile("<img(.*?)>");
    private static Pattern IMAGE_WIDTH_PATTERN = Pattern.compile("width=\"(.*?)\"");
    private static Pattern IMAGE_HEIGHT_PATTERN = Pattern.compile("height=\"(.*?)\"");
    private static Pattern IMAGE_SRC_PATTERN = Pattern.compile("src=\"(.*?)\"");
    @Nullable
    private static String getTextBetweenQuotation(String html){
        Matcher matcher = Pattern.compile("\"(.*?)\"").matcher(html);
        String ret = null;
        if(matcher.find()){
            ret = matcher.group(1);
        }
        return ret;
    }
    /**
     * The check ignores case, so "pic.GIF" counts as a gif. A dot at index 0 does not count, and
     * neither does a trailing query such as "a.gif?x=1".
     */
    private static boolean isGif(String source) {
        int p = source.lastIndexOf('.');
        if (p > 0 && "gif".toUpperCase().equals(source.substring(p + 1).toUpperCase())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean noImage = false;

    /**
     * Builds a map from image source to holder, covering each <img> tag that has a non-empty src.
     * The index only advances for kept tags. A repeated src replaces the earlier holder.
     */
    private void matchImages(String text) {
        if (!TextUtils.isEmpty(text)) {
            mImages = new HashMap<>();
            Matcher matcher = RichText.IMAGE_TAG_PATTERN.matcher(text);
            int index = 0;
            while (matcher.find()) {
                String img = matcher.group();
                img = img.trim();
                String src = null;
                Matcher srcMatcher = RichText.IMAGE_SRC_PATTERN.matcher(img);
                if (srcMatcher.find()) {
                    src = srcMatcher.group();
                    // Drops the 4-character "src=" prefix and keeps the quoted value, so
                    // src="a.gif" yields a.gif.
                    src = src.trim().substring(4);
                    src = RichText.getTextBetweenQuotation(src);
                }
                if (TextUtils.isEmpty(src)) {
                    continue;
                }
                ImageHolder holder = new ImageHolder(src, (index));
                if (RichText.isGif(src)) {
                    holder.setImageType(1);
                }
                Matcher widthMatcher = RichText.IMAGE_WIDTH_PATTERN.matcher(img);
                if (widthMatcher.find()) {
                    // A missing or non-numeric value gives -1, e.g. width="100px" → -1.
                    int w = RichText.parseStringToInteger(RichText.getTextBetweenQuotation(widthMatcher.group().trim().substring(6)));
                    holder.setWidth(w);
                }
                Matcher heightMatcher = RichText.IMAGE_HEIGHT_PATTERN.matcher(img);
                if (heightMatcher.find()) {
                    int w = RichText.parseStringToInteger(RichText.getTextBetweenQuotation(heightMatcher.group().trim().substring(6)));
                    holder.setHeight(w);
                }
                mImages.put(holder.getSrc(), holder);
                index++;
            }
        }
    }

    /**
     * 解析失败或为空时返回 -1
     */
    private static int parseStringToInteger(String integerStr) {
        if (!TextUtils.isEmpty(integerStr)) {
            try {
                return Integer.parseInt(integerStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * The image spans read the listeners through these getters when a click happens, not when the
     * span is built.
     */
    public static OnImageClickListener getOnImageClickListener(RichText richText) {
        return richText.onImageClickListener;
    }

    public static OnImageLongClickListener getOnImageLongClickListener(RichText richText) {
        return richText.onImageLongClickListener;
    }

    private LongClickable mLongClickListener;

    public static RichText context(Context context) {
        RichText richText = new RichText();
        richText.mContext = context;
        return richText;
    }

    /**
     * The long-click listener reaches the movement method only here, so setLongClickListener must
     * be called before into.
     */
    public void into(TextView textView) {
        LongClickableLinkMovementMethod movementMethod = new LongClickableLinkMovementMethod();
        if (mLongClickListener != null) {
            movementMethod.setContentClickListener(mLongClickListener);
        }
        this.textView = textView;
        textView.setMovementMethod(movementMethod);
        this.textView.setOnTouchListener(ClickableMovementMethod.getInstance());
        matchImages(text);
        textView.setText(parseText());
    }


    public RichText linkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    /**
     * Returns an empty Spanned when no text has been set.
     */
    public Spanned parseText() {
        if (TextUtils.isEmpty(text)) {
            return Html.fromHtml("");
        }
        // Raw line breaks would be collapsed by HTML parsing, so each becomes <br>. "\r\n" is
        // tried first and gives one <br>, while "\n\r" gives two.
        text = text.replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "<br>");
        // With no image getter, each <img> still yields an ImageSpan that keeps its src.
        Spanned spannable = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, null, null);
        SpannableStringBuilder builder = null;
        // When the parse result is already a builder, later span changes apply to it in place.
        if (spannable instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) spannable;
        } else {
            builder = new SpannableStringBuilder(spannable);
        }
        ImageSpan[] spans = builder.getSpans(0, builder.length(), ImageSpan.class);
        int imageIndex = 0;
        // This one list is shared by every image span. Each span's index is the position of its
        // own source in the list, since both advance together.
        List<String> imageSources = new ArrayList<>();
        for (final ImageSpan span : spans) {
            final String imageKey = span.getSource();
            final int finalImageIndex = imageIndex;
            LongClickableSpan myImageSpan = new LongClickableSpan() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns false when no long-click listener is set, so the long press is not
                    // consumed.
                    return getOnImageLongClickListener(RichText.this) != null && getOnImageLongClickListener(RichText.this).imageLongClicked(imageSources, finalImageIndex);
                }

                @Override
                public void onClick(View view) {
                    if (getOnImageClickListener(RichText.this) != null) {
                        getOnImageClickListener(RichText.this).imageClicked(imageSources, finalImageIndex);
                    }
                }
            };
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            // 移除图片范围内已有的点击 span
            ClickableSpan[] clickableSpans = builder.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan clickableSpan : clickableSpans) {
                    builder.removeSpan(clickableSpan);
                }
            }
            builder.setSpan(myImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            imageSources.add(imageKey);
            imageIndex++;
        }

        // The URL spans are collected before the loop starts, so the replacement spans added
        // inside it are not visited again. Each replacement keeps the original URL, the visible
        // text, its position i, the URL listener and the link colour.
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        int urlCount = urlSpans == null ? 0 : urlSpans.length;
        for (int i = 0; i < urlCount; i++) {
            URLSpan urlSpan = urlSpans[i];
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            builder.removeSpan(urlSpan);
            String finalName = builder.subSequence(start, end).toString();
            builder.setSpan(new URLSpanWithClickListener(urlSpan.getURL(), onURLClickListener, i, finalName, linkColor), start, end
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher webUrlMatcher = Patterns.WEB_URL.matcher(spannable);
        while (webUrlMatcher.find()) {
            int index = 0;
            int start = webUrlMatcher.start();
            int end = webUrlMatcher.end();
            URLSpanWithClickListener myURLSpan = new URLSpanWithClickListener(webUrlMatcher.group(0), onURLClickListener, index, webUrlMatcher.group(0), linkColor);
            if (URLUtil.isValidUrl(myURLSpan.getURL())) {
                builder.setSpan(myURLSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        emojPattern.matcher(spannable);
        return spannable;
    }

    /**
     * Must be set before into, which is the only place it is read.
     */
    public RichText setLongClickListener(LongClickable clickable) {
        mLongClickListener = clickable;
        return this;
    }

    public RichText text(String text) {
        this.text = text;
        return this;
    }


    /**
     * The listener is copied into each URL span during parsing, so it has to be set before into.
     */
    public RichText urlClick(UrlClickListener listener) {
        this.onURLClickListener = listener;
        return this;
    }


}
