/*
 * Shows a full-screen popup with a background layer and a bottom sheet of text choices plus a
 * cancel entry. Every constructor calls init(), which inflates the layout, wires the cancel entry
 * and the background to dismiss, and leaves both the sheet and the background hidden.
 * init(String[]) then fills the sheet with one TextView per label, each tagged with its index.
 * show displays the window, slides the sheet in and fades the background in; the overridden
 * dismiss slides the sheet out and closes the window only afterwards. Tapping a choice dismisses
 * the popup and reports that choice's index and label to the OnItemChooseListener.
 */
package com.calterio.aichat.xm.common.view;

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

import com.calterio.aichat.xm.common.R;

import app.util.DimenUtils;

import java.util.ArrayList;
import java.util.Arrays;

import font.FontUtils;

public class MfwChoosePopupWin extends PopupWindow implements View.OnClickListener {
    /**
     * Labels last passed to init(String[]); the same array reference is used to skip a rebuild.
     */
    private String[] buttons;
    private View contentView;

    private LinearLayout chooseBtnContents;
    private View choosePopupBg, chooseBtnLayout, chooseCancel, cancelTopDivider;


    private Context mContext;

    public MfwChoosePopupWin(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MfwChoosePopupWin(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Dismissals from the cancel entry, the background and item taps all go through the slide-out,
     * and the window closes only when it ends.
     */
    @Override
    public void dismiss() {
        hideChoose();
    }

    public MfwChoosePopupWin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public MfwChoosePopupWin(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Gives the divider above cancel the size_L1 height and the c_1e000000 color; it does nothing
     * when the layout lacks that divider.
     */
    public void changeCancelTopDividerToNormalStyle() {
        if (cancelTopDivider != null) {
            ViewGroup.LayoutParams layoutParams = cancelTopDivider.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen
                        .size_L1);
            }
            cancelTopDivider.setLayoutParams(layoutParams);
            cancelTopDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color
                    .c_1e000000));
        }
    }

    public void init(String[] btns) {

        // Passing the same array reference or null keeps the current buttons, so an array whose
        // contents changed is not rebuilt when passed again.
        if (btns == buttons || btns == null)
            return;
        buttons = btns;
        chooseBtnContents.removeAllViews();
        int len = buttons.length;
        Resources res = mContext.getResources();


        for (int i = 0; i < len; i++) {
            TextView textview = new TextView(mContext);

            // Highlighting is decided while the buttons are built, so setImportItems must be
            // called before this method to affect colors; matching is by label text.
            if (importButtons != null && importButtons.contains(btns[i])) {
                textview.setTextColor(res.getColor(R.color.c_30a2f3));
            } else {
                textview.setTextColor(res.getColor(R.color.c_474747));
            }

            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            textview.setGravity(Gravity.CENTER);
            textview.setText(btns[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.toPx(40.0F));
            params.weight = 1F;
            // The tag holds the button's position, which onClick reads back as the reported index.
            textview.setTag(Integer.valueOf(i));
            textview.setOnClickListener(this);
            FontUtils.applyFont(textview);
            chooseBtnContents.addView(textview, params);

            // 分割线
            if (i < len - 1) {
                View divider = new View(mContext);
                divider.setBackgroundColor(mContext.getResources().getColor(R.color.c_1e000000));
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, 1);

                chooseBtnContents.addView(divider, dlp);
            }
        }

    }

    /**
     * The background fades out as soon as the slide starts. The sheet is hidden and the window
     * really dismissed through super only at animation end, because this class's own dismiss leads
     * back here.
     */
    private void hideChoose() {
        Animation hai = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_bottom);
        hai.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setBackgroundVisible(MfwChoosePopupWin.this, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chooseBtnLayout.setVisibility(View.GONE);
                MfwChoosePopupWin.super.dismiss();
            }
        });
        chooseBtnLayout.startAnimation(hai);
    }

    public void show(View vi) {
        // The window is shown first, so the slide-in animation runs on a view that is already
        // displayed.
        showAtLocation(vi, Gravity.LEFT | Gravity.TOP, 0, 0);
        showPopup();
    }

    private void showPopup() {
        chooseBtnLayout.setVisibility(View.VISIBLE);
        Animation hai = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
        hai.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setBackgroundVisible(MfwChoosePopupWin.this, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        chooseBtnLayout.startAnimation(hai);

    }


    /**
     * The layout is inflated without a parent and fills the screen, so the background view
     * receives taps beside the sheet; both views start GONE until show.
     */
    private void init() {
        contentView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.mfw_choose_popup_layout, null);
        chooseBtnContents = (LinearLayout) contentView
                .findViewById(R.id.chooseBtnContents);
        choosePopupBg = contentView
                .findViewById(R.id.choosePopupBg);
        chooseBtnLayout = contentView.findViewById(R.id.chooseBtnLayout);
        chooseCancel = contentView.findViewById(R.id.chooseCancel);
        chooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        /**
         * 点击popup的背景时，隐藏popup
         */
        choosePopupBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelTopDivider = contentView.findViewById(R.id.cancelTopDivider);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);

        setBackgroundDrawable(new ColorDrawable(mContext.getResources()
                .getColor(R.color.c_00000000)));
        setContentView(contentView);
        chooseBtnLayout.setVisibility(View.GONE);
        choosePopupBg.setVisibility(View.GONE);


    }

    /**
     * 显示或隐藏背景阴影
     */
    private void showBackground(boolean show) {
        if (show) {
            choosePopupBg.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_in);
            choosePopupBg.startAnimation(anim);
        } else {
            choosePopupBg.setVisibility(View.GONE);

            Animation checkoutMouldPopupViewDisAnim = AnimationUtils.loadAnimation(mContext, R
                    .anim.fade_out_exit);
            choosePopupBg.startAnimation(checkoutMouldPopupViewDisAnim);

        }
    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        mOnItemChooseListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Because dismiss only starts the slide-out, the listener runs while the sheet is still
        // animating away; with no listener, the tap just closes the popup.
        dismiss();
        if (null != mOnItemChooseListener) {
            int tag = (Integer) v.getTag();
            mOnItemChooseListener.onItemChoose(tag, ((TextView) v).getText().toString());
        }
    }

    private OnItemChooseListener mOnItemChooseListener;
    private ArrayList<String> importButtons;

    /**
     * These static accessors expose the private background toggle and the sheet view to other
     * code.
     */
    public static void setBackgroundVisible(MfwChoosePopupWin choosePopupWin, boolean show) {
        choosePopupWin.showBackground(show);
    }

    public static View getChooseBtnLayout(MfwChoosePopupWin choosePopupWin) {
        return choosePopupWin.chooseBtnLayout;
    }

    public interface OnItemChooseListener {
        void onItemChoose(int index, String title);
    }


    public void setImportItems(String[] items) {
        // A null argument keeps the previous list; otherwise the labels are copied into a new
        // list.
        if (items != null) {
            importButtons = new ArrayList<>(Arrays.asList(items));
        }
    }
}
