/*
 * Load-more footer built in code as a horizontal row: a 16dp progress bar and a text below 30dp of
 * top padding. Reset hides both and swaps in the pause drawable. Refresh complete shows both with
 * the loading drawable. The other three callbacks do nothing, and setFooterText can change the
 * text and show it at any time.
 */
package com.calterio.component.common.ptr.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.DimenUtils;
import com.calterio.component.common.R;
import com.calterio.component.common.ptr.PtrFrameLayout;
import com.calterio.component.common.ptr.PtrUiListener;
import indicator.PtrIndicator;
import font.FontUtils;

public class MRecyclerFooter extends LinearLayout implements PtrUiListener {

    /**
     * Fixed at 56dp converted to pixels once when the class loads; nothing in this class applies
     * it to the view itself.
     */
    public static final int footerHeight = DimenUtils.toPx(56.0F);

    public ProgressBar progressBar;

    public Drawable loadingDrawable;
    public Drawable pauseDrawable;

    public TextView footerText;

    public MRecyclerFooter(@NonNull Context context) {
        // Both shorter constructors call the three-argument one, so the drawables and children are
        // always built.
        this(context,null);
    }

    public MRecyclerFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MRecyclerFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both drawables are loaded once here and then only switched between, not reloaded per
        // callback.
        loadingDrawable = ContextCompat.getDrawable(context,R.drawable.progressbar_of_footer_loading);
        pauseDrawable = ContextCompat.getDrawable(context,R.drawable.progressbar_of_footer_pause);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0,DimenUtils.toPx(30.0F),0,0);
        progressBar = new ProgressBar(context);
        addView(progressBar,new LayoutParams(DimenUtils.toPx(16.0F),DimenUtils.toPx(16.0F)));
        footerText = new TextView(context);
        footerText.setIncludeFontPadding(false);
        FontUtils.applyFont(footerText);
        // getColor(int) on Resources ignores the theme.
        footerText.setTextColor(context.getResources().getColor(R.color.c_21272e));
        footerText.setText("新的旅程正在加载");
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        LayoutParams params =new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DimenUtils.toPx(8.0F),0,0,0);
        addView(footerText,params);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        // The same drawable goes into both the indeterminate and the progress slot, so the bar
        // shows it whichever mode it draws in.
        progressBar.setIndeterminateDrawable(pauseDrawable);
        progressBar.setProgressDrawable(pauseDrawable);
        footerText.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame, boolean isPullDown) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Shows the loading drawable and the text again, undoing the hidden state that reset sets.
        progressBar.setVisibility(VISIBLE);
        progressBar.setIndeterminateDrawable(loadingDrawable);
        progressBar.setProgressDrawable(loadingDrawable);
        footerText.setVisibility(VISIBLE);
    }

    /**
     * Shows the text even when reset has hidden it, while the progress bar stays as it was.
     */
    public void setFooterText(String str){
        footerText.setText(str);
        footerText.setVisibility(VISIBLE);
    }
}
