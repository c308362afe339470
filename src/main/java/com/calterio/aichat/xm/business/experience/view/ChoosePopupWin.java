/*
 * A bottom-sheet chooser built on a full-screen, transparent PopupWindow whose inflated layout
 * holds a dimmed background view, a panel of choice rows and a cancel view. Callers set
 * highlighted labels with setImportItems, build the rows with init(String[]), then call
 * show(View), which places the window and slides the panel in while the background fades in.
 * dismiss is overridden so that closing is always animated, and item, cancel and background taps
 * all go through it. An item tap reports its index and text to the OnItemChooseListener.
 */
package com.calterio.aichat.xm.business.experience.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calterio.aichat.xm.R;
import com.calterio.muskmelon.aichatbiz.global.CommonGlobal;

import app.util.DimenUtils;
import font.FontUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ChoosePopupWin extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    /**
     * layout views
     */
    private LinearLayout chooseBtnContents;
    private View chooseBtnLayout;
    private View chooseCancel;
    private View choosePopupBg;

    /**
     * click listener
     */
    private OnItemChooseListener mOnItemChooseListener;

    private View contentView;
    /**
     * Holds the array last passed to init(String[]). It is compared by reference, so passing the
     * same array again skips rebuilding even if its contents changed.
     */
    private String[] buttons;
    /**
     * Holds the labels drawn in the highlight colour, matched by equals against each row's text.
     * When it is null, no row is highlighted.
     */
    private ArrayList<String> importButtons;
    private View cancelTopDivider;

    public ChoosePopupWin(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChoosePopupWin(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ChoosePopupWin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public ChoosePopupWin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Builds one 40dp-high centred TextView per label, with a 1px divider between neighbours. For
     * example, three labels give rows tagged 0, 1 and 2 and two dividers, five children in all.
     */
    public void init(String[] buttons) {
        if (buttons == null || buttons == this.buttons) {
            return;
        }
        this.buttons = buttons;
        // Clears the rows from an earlier call so that a new array replaces them instead of being
        // appended.
        chooseBtnContents.removeAllViews();
        int size = buttons.length;
        Resources resources = mContext.getResources();
        for (int i = 0; i < size; i++) {
            TextView choose = new TextView(mContext);
            // Colour is fixed only at build time, so setImportItems must be called before this
            // method for it to take effect.
            if (importButtons != null && importButtons.contains(buttons[i])) {
                choose.setTextColor(resources.getColor(R.color.c_30a2f3));
            } else {
                choose.setTextColor(resources.getColor(R.color.c_474747));
            }
            choose.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            choose.setGravity(Gravity.CENTER);
            choose.setText(buttons[i]);
            LinearLayout.LayoutParams chooseLayoutParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.toPx(40.0f));
            chooseLayoutParams.weight = 1;
            // The tag holds the row index that onClick reads back. Dividers get no tag and no
            // listener.
            choose.setTag(i);
            choose.setOnClickListener(this);
            FontUtils.applyFont(choose);
            chooseBtnContents.addView(choose, chooseLayoutParams);

            // Adds a divider only between rows, never after the last one.
            if (i < size - 1) {
                View line = new View(mContext);
                line.setBackgroundColor(mContext.getResources().getColor(R.color.c_1e000000));
                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                chooseBtnContents.addView(line, lineLayoutParams);
            }
        }

    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the window itself sizes the content through setWidth and
        // setHeight below.
        contentView = inflater.inflate(R.layout.mfw_choose_popup_layout, null);
        setContentView(contentView);

        chooseBtnContents = contentView.findViewById(R.id.chooseBtnContents);
        choosePopupBg = contentView.findViewById(R.id.choosePopupBg);
        chooseBtnLayout = contentView.findViewById(R.id.chooseBtnLayout);
        chooseCancel = contentView.findViewById(R.id.chooseCancel);
        chooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        choosePopupBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelTopDivider = contentView.findViewById(R.id.cancelTopDivider);

        // The window fills the screen so that the background view can cover everything and catch
        // taps outside the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.c_00000000)));
        // Both views start hidden; showPopup and showBackground make them visible as their
        // animations begin.
        chooseBtnLayout.setVisibility(View.GONE);
        choosePopupBg.setVisibility(View.GONE);
        // With clipping off, the window may extend past the screen edge, which the negative y
        // offset in show relies on.
        setClippingEnabled(false);
    }

    /**
     * Sets the divider above cancel to the size_L1 height and the shared divider colour. It does
     * nothing if the layout has no such view.
     */
    public void changeCancelTopDividerToNormalStyle() {
        if (cancelTopDivider != null) {
            ViewGroup.LayoutParams layoutParams = cancelTopDivider.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.size_L1);
            }
            cancelTopDivider.setLayoutParams(layoutParams);
            cancelTopDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_1e000000));
        }
    }

    private void showBackground(boolean showBackground) {
        Animation bgAnimation = null;
        if (showBackground) {
            choosePopupBg.setVisibility(View.VISIBLE);
            bgAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
            choosePopupBg.startAnimation(bgAnimation);
        } else {
            choosePopupBg.setVisibility(View.GONE);
            bgAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_out_exit);
            choosePopupBg.startAnimation(bgAnimation);
        }
    }

    /**
     * Starts the background fade from the slide-in's onAnimationStart so that both animations run
     * together.
     */
    private void showPopup() {
        chooseBtnLayout.setVisibility(View.VISIBLE);
        Animation chooseAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        chooseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showBackground(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        chooseBtnLayout.startAnimation(chooseAnimation);
    }

    private void hideChoose() {
        Animation chooseAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_bottom);
        chooseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showBackground(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chooseBtnLayout.setVisibility(View.GONE);
                // Calls PopupWindow's own dismiss, because this.dismiss would start the hide
                // animation again instead of closing the window.
                ChoosePopupWin.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        chooseBtnLayout.startAnimation(chooseAnimation);
    }

    /**
     * Every close path ends here, so the window only closes after slide_out_to_bottom finishes.
     */
    @Override
    public void dismiss() {
        hideChoose();
    }

    @Override
    public void onClick(View v) {
        // The hide animation starts before the listener runs, so the listener is called while the
        // window is still showing.
        this.dismiss();
        if (mOnItemChooseListener != null) {
            // Safe to cast because this listener is attached only to the row TextViews, which are
            // tagged with their index.
            int num = (int) v.getTag();
            mOnItemChooseListener.onItemChoose(num, ((TextView) v).getText().toString());
        }
    }


    /**
     * Copies the labels into a new list; a null array leaves the previous highlights in place.
     */
    public void setImportItems(String[] buttons) {
        if (buttons != null) {
            importButtons = new ArrayList<String>(Arrays.asList(buttons));
        }
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        mOnItemChooseListener = listener;
    }

    public void show(View myLoc) {
        // Pins the window to the top-left corner and shifts it up by the navigation bar height;
        // myLoc only supplies the window to attach to.
        showAtLocation(myLoc, Gravity.LEFT |
                Gravity.TOP, 0, -CommonGlobal.NAVIGATION_BAR_HEIGHT);
        showPopup();
    }

    /**
     * Receives the tapped row's index in the array given to init(String[]) and that row's text.
     */
    public interface OnItemChooseListener {
        void onItemChoose(int position, String str);
    }
}
