/*
 * A TextView that cuts its text to a configured number of lines and ends it with a suffix that can
 * be colored, bolded, made tappable to expand the text, and followed by an inline drawable. onDraw
 * rebuilds the text once per check cycle: it measures the suffix, trims characters from the last
 * kept line until the suffix fits, then appends the suffix and its spans. setMaxLines,
 * setSingleLine and setTextWithEllipseEnd clear mChecked so the next draw recomputes. onMeasure
 * caps the height with textMaxHeight and, after a check, keeps the recorded height so rewriting
 * the text does not resize the view.
 */
package com.calterio.component.common.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calterio.component.common.R;

import app.util.StringUtils;

import log.Logger;

/**
 * 简单的可以设置多行的ellipsize TextView
 */
public class MutilLinesEllipsizeTextView extends AppCompatTextView {

    public static String TAG = MutilLinesEllipsizeTextView.class.getSimpleName();

    /**
     * Set once onDraw has evaluated truncation for the current text and line settings; while set,
     * onDraw skips truncation and onMeasure reuses measureHeight.
     */
    private boolean mChecked = false;

    /**
     * 在{@link #onDraw(Canvas)}中截断前记录的原始文本
     */
    private CharSequence mOriText;
    /**
     * Suffix appended after the truncated text; the needShowMore overloads replace it, and a null
     * argument becomes "".
     */
    private CharSequence ellipseEnd = ELLIPSE_END;//默认的ellipse效果
    private int ellipseEndColor = ContextCompat.getColor(getContext(), R.color.c_30a2f2);

    /**
     * Pixel width of internalEllipseEnd plus endDrawableSize, measured in onDraw only while it is
     * 0, so later suffix or drawable changes keep the cached width.
     */
    private int mEllipseWidth;

    private int mMaxLines;

    /**
     * Height recorded by onMeasure before the check, then forced on every later measure until
     * mChecked is cleared.
     */
    private int measureHeight = 0;

    /**
     * When above 0, caps the measured height; 0 leaves the measured height unchanged.
     */
    private int textMaxHeight;

    private boolean isEllipsize = false;

    private boolean ellipsizeCanClick = false;

    private boolean isSingleLine = false;

    private boolean needShowMore = false;

    /**
     * When true, "..." is put before ellipseEnd both in internalEllipseEnd and in the text built
     * by onDraw.
     */
    private Boolean showTextAbbreviation = false;

    /**
     * Number of trailing characters of the built text that receive the color, click and bold
     * spans; the default 2 matches the length of the label after "..." in ELLIPSE_END_MORE.
     */
    private int spanLength = 2;



    /**
     * 超过行数时是否已显示更多提示
     */
    private boolean isMoreShown;

    private EllipsizeChangeListener mEllipsizeChangeListener;

    public boolean isEllipsize() {
        return isEllipsize;
    }

    public boolean isMoreShown() {
        return isMoreShown;
    }

    public boolean isNeedShowMore()
    {
        return needShowMore;
    }

    /**
     * spanLength is the suffix length after stripping one leading "...": "...More" gives 4, while
     * "..." or "" gives 0, so no span range is styled.
     */
    public void needShowMore(boolean needShowMore,CharSequence ellipseEnd)
    {
        if (ellipseEnd == null) ellipseEnd = "";
        this.needShowMore = needShowMore;
        this.ellipseEnd = ellipseEnd;
        internalEllipseEnd = showTextAbbreviation?(ELLIPSE_END + ellipseEnd):ellipseEnd.toString();
        if(!StringUtils.isEmptyOrNull(ellipseEnd))
        {
            String span = ellipseEnd.toString();
            if(span.startsWith(ELLIPSE_END))
            {
                span = span.replaceFirst(ELLIPSE_END,"");
            }
            if(!StringUtils.isEmptyOrNull(span))
            {
                spanLength = span.length();
            }else {
                spanLength = 0;
            }
        }else {
            spanLength = 0;
        }
    }

    /**
     * Same as the two-argument overload, but also sets the suffix color directly as a color int
     * rather than a resource id.
     */
    public void needShowMore(boolean needShowMore,CharSequence ellipseEnd,int color)
    {
        if (ellipseEnd == null) ellipseEnd = "";
        this.needShowMore = needShowMore;
        this.ellipseEnd = ellipseEnd;
        this.ellipseEndColor = color;
        internalEllipseEnd = showTextAbbreviation ?(ELLIPSE_END + ellipseEnd):ellipseEnd.toString();
        if(!StringUtils.isEmptyOrNull(ellipseEnd))
        {
            String span = ellipseEnd.toString();
            if(span.startsWith(ELLIPSE_END))
            {
                span = span.replaceFirst(ELLIPSE_END,"");
            }
            if(!StringUtils.isEmptyOrNull(span))
            {
                spanLength = span.length();
            }else {
                spanLength = 0;
            }
        }else {
            spanLength = 0;
        }


    }

    public interface EllipsizeChangeListener {

    }

    public void setEllipsizeChangeListener(EllipsizeChangeListener listener) {
    }

    /**
     * When true and more than one line is allowed, truncation keeps one line fewer and the suffix
     * goes on its own line after a break.
     */
    private boolean ellipsizeWithNewLine = false;

    public void setEllipsizeWithNewLine(boolean ellipsizeWithNewLine) {
        this.ellipsizeWithNewLine = ellipsizeWithNewLine;
    }

    /**
     * Last non-empty text given to setTextWithEllipseEnd; the tappable suffix restores it, and
     * null or empty input keeps the previous value.
     */
    private CharSequence content = "";

    public MutilLinesEllipsizeTextView(Context context) {
        super(context);
    }

    public MutilLinesEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutilLinesEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final String ELLIPSE_END = "...";
    private static final String ELLIPSE_END_MORE = "..."+"全部";

    private String internalEllipseEnd = ELLIPSE_END;

    /**
     * Changes the flag, the end text and internalEllipseEnd. spanLength keeps its previous
     * value.
     */
    public void needShowMore(boolean needShowMore)
    {
        this.needShowMore = needShowMore;
        ellipseEnd = needShowMore?ELLIPSE_END_MORE:ELLIPSE_END;
        internalEllipseEnd = showTextAbbreviation?(ELLIPSE_END + ellipseEnd):ellipseEnd.toString();
    }

    private boolean needBold;

    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (Logger.enabled) {
            Logger.d(TAG, "onDraw  = " + getMeasuredHeight() + " " + getMaxLines() + " "+mEllipseWidth);
        }

        // super.setText below triggers a new layout and draw; without this flag each draw would
        // truncate the already shortened text again.
        if (!mChecked) {
            mChecked = true;

            Layout layout = super.getLayout();

            // An unset max of 0 counts as 1. With ellipsizeWithNewLine and mMaxLines 3, two text
            // lines are kept and the suffix fills the third.
            int maxLine = mMaxLines > 0 ? mMaxLines : 1;
            if(maxLine > 1 && ellipsizeWithNewLine)
            {
                maxLine -= 1;
            }

            if (isSingleLine && maxLine <= 1) {
                isEllipsize = null != layout && layout.getEllipsisCount(0) > 0;
            } else {
                // No layout yet, or text that already fits, means nothing is cut.
                if (layout == null || layout.getLineCount() <= maxLine) {
                    isEllipsize = false;
                } else {
                    float textSize = super.getTextSize();

                    if (mEllipseWidth == 0 && !TextUtils.isEmpty(internalEllipseEnd)) {
                        mEllipseWidth = (int) getPaint().measureText(internalEllipseEnd);
                        if(endDrawableSize != 0)
                        {
                            mEllipseWidth += endDrawableSize;
                        }
                    }

                    mOriText = super.getText();
                    int txtWidth = layout.getWidth();
                    // Width and end offset of the last line that stays visible; trimming works
                    // backwards from that offset.
                    int lastLineWidth = (int)layout.getLineWidth(maxLine - 1);
                    int lastCharAt = layout.getLineEnd(maxLine - 1);

                    // Example: textSize 40, txtWidth 1000, lastLineWidth 950, mEllipseWidth 120
                    // gives an overflow of 70; 70/40 + 0.5 = 2.25, which rounds to 2. The loop
                    // then adds characters until the removed tail is at least as wide as the
                    // suffix.
                    if (lastLineWidth + mEllipseWidth > txtWidth) {// 计算trim掉的字符数
                        int trimCharCount = Math.round(0.5f + (lastLineWidth + mEllipseWidth - txtWidth) / textSize);
                        while (mEllipseWidth > (int) getPaint().measureText(mOriText.subSequence(lastCharAt - trimCharCount,
                                lastCharAt).toString())) {
                            ++trimCharCount;
                        }
                        lastCharAt -= trimCharCount;
                    }
                    // Drops one more character, but an offset of 0 or 1 is left as is.
                    lastCharAt = lastCharAt > 1 ? lastCharAt - 1 : lastCharAt;

                    isEllipsize = true;

                    SpannableStringBuilder span = new SpannableStringBuilder(mOriText.subSequence(0, lastCharAt));

                    if (mMaxLines>1 && ellipsizeWithNewLine) {
                        // Html.fromHtml("<br>") supplies the line break; with
                        // showTextAbbreviation, "..." stays at the end of the cut line before the
                        // break.
                        span.append(Html.fromHtml((showTextAbbreviation?ELLIPSE_END:"")+"<br>")).append(ellipseEnd);
                    } else {
                        span.append((showTextAbbreviation?ELLIPSE_END:"")).append(ellipseEnd);
                    }

                    // Spans cover only the last spanLength characters, so a leading "..." in the
                    // suffix keeps the normal text style.
                    if (needShowMore)
                    {
                        if (ellipsizeCanClick)
                        {
                            span.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // While collapsed (getMaxLines below configured + 1), maxLines
                                    // becomes Integer.MAX_VALUE, which changes mMaxLines and
                                    // clears mChecked. Restoring the full content then leaves
                                    // nothing to cut on the next draw.
                                    setMaxLines(getMaxLines() < getConfiguredMaxLines(MutilLinesEllipsizeTextView.this)+1 ? Integer.MAX_VALUE : getConfiguredMaxLines(MutilLinesEllipsizeTextView.this));
                                    setText(getContent(MutilLinesEllipsizeTextView.this));
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(getEllipseEndColor(MutilLinesEllipsizeTextView.this));
                                    ds.setUnderlineText(false);
                                }
                            }, span.length() - spanLength, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }else
                        {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ellipseEndColor);
                            span.setSpan(foregroundColorSpan,span.length() - spanLength, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        if(needBold)
                        {
                            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                            span.setSpan(boldSpan,span.length() - spanLength, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        isMoreShown = true;
                    }

                    // "[image]" is exactly 7 characters, so the span covering length to length + 7
                    // replaces all of it with the drawable.
                    if (endDrawable != null) {
                        DrawableSpan drawableSpan = new DrawableSpan(endDrawable);
                        int length = span.length();
                        span.append("[image]");
                        span.setSpan(drawableSpan, length, length + 7,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // super.setText leaves content unchanged, so the tap handler can still restore
                    // the full text.
                    super.setText(span);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (Logger.enabled) {
            Logger.d(TAG, "onMeasure  = " + MeasureSpec.getSize(heightMeasureSpec) + " " + getMeasuredHeight());
        }
        // Before the check, the height is taken from the normal measure, capped by textMaxHeight
        // when that is set. After the check, the stored height is forced so the rewritten, shorter
        // text keeps the view's size.
        if (!mChecked) {
            if (textMaxHeight > 0) {

                measureHeight = Math.min(getMeasuredHeight(), textMaxHeight);
                setMeasuredDimension(getMeasuredWidth(), measureHeight);
            } else {
                measureHeight = getMeasuredHeight();
            }
        } else {
            setMeasuredDimension(getMeasuredWidth(), measureHeight);
        }
    }

    public static CharSequence getContent(MutilLinesEllipsizeTextView mutilLinesEllipsizeTextView) {
        return mutilLinesEllipsizeTextView.content;
    }

    public static int getEllipseEndColor(MutilLinesEllipsizeTextView mutilLinesEllipsizeTextView) {
        return mutilLinesEllipsizeTextView.ellipseEndColor;
    }

    public static int getConfiguredMaxLines(MutilLinesEllipsizeTextView mutilLinesEllipsizeTextView) {
        return mutilLinesEllipsizeTextView.mMaxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Only a changed value clears the check; setting the same count again keeps the current
        // truncation.
        if (mMaxLines != maxlines) {
            mChecked = false;
        }
        mMaxLines = maxlines;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        isSingleLine = singleLine;

        // Turning single line on forces mMaxLines to 1; turning it off keeps the previous
        // mMaxLines.
        mMaxLines = singleLine ? 1 : mMaxLines;
        mChecked = false;
        super.setSingleLine(singleLine);
    }

    /**
     * The text is always set and rechecked, but only non-empty text replaces the content used for
     * expanding.
     */
    public void setTextWithEllipseEnd(CharSequence sequence) {
        mChecked = false;
        if(StringUtils.isNotEmptyOrNull(sequence))
        {
            content = sequence;
        }

        super.setText(sequence);
    }

    public void setTextMaxHeight(int height) {
        this.textMaxHeight = height;
    }

    public void setEllipseEndColorId(int ellipseEndColor) {
        this.ellipseEndColor = ContextCompat.getColor(getContext(),ellipseEndColor);
    }

    public void setEllipsizeCanClick(boolean ellipsizeCanClick) {
        this.ellipsizeCanClick = ellipsizeCanClick;
    }

    private Drawable endDrawable;
    private int endDrawableSize;

    /**
     * A null drawable is ignored and keeps any earlier one; a drawable gets square bounds of size
     * by size, and that size is added to the suffix width.
     */
    public void setEndDrawable(Drawable endDrawable, int size) {
        if (endDrawable != null) {
            endDrawable.setBounds(0, 0, size, size);
            this.endDrawable = endDrawable;
            endDrawableSize = size;
        }
    }

    /**
     * ImageSpan that centers its drawable on the text's vertical middle instead of sitting on the
     * baseline.
     */
    public class DrawableSpan extends ImageSpan {

        public DrawableSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            // A missing or recycled bitmap is skipped, since drawing a recycled bitmap throws.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
            }
            canvas.save();
            int ascent = paint.getFontMetricsInt().ascent;
            int descent = paint.getFontMetricsInt().descent;
            // Example: ascent -40 and descent 10 give fontAscent 25 and transY y - 15, the text's
            // middle. A 30px drawable then starts at y - 30 and ends at y.
            int fontAscent = (descent - ascent) / 2;
            int transY = (y + descent) - fontAscent;
            int halfDrawableHeight = (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
            canvas.translate(x, transY - halfDrawableHeight);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            Rect rect = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
                int descent = metricsInt.descent;
                int ascent = metricsInt.ascent;
                // top is the text's middle relative to the baseline. The line metrics are widened
                // to half the drawable height above and below it, so a tall drawable gets room in
                // the line. The returned width is the right edge of the bounds.
                int top = ascent + (descent - ascent) / 2;
                int halfDrawableHeight = (rect.bottom - rect.top) / 2;
                fm.ascent = fm.top = top - halfDrawableHeight;
                fm.descent = fm.bottom = top + halfDrawableHeight;
            }
            return rect.right;
        }
    }

}
