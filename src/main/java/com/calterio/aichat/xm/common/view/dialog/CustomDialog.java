/*
 * Shows a dialog whose title, message, banner, checkbox, two buttons and optional custom view are
 * filled into one shared layout. The Builder only collects settings, and create() copies the
 * non-empty and non-zero ones into the dialog's own fields. onCreate, reached through the first
 * super.show(), finds the views and sizes the container, and every show() then binds the stored
 * fields to those views. Most settings must therefore be made before show(). Message gravity and
 * half-screen mode are read only in onCreate, so they must be set before the first show. A button
 * click runs the matching listener and then dismisses the dialog unless auto-dismiss is off.
 */
package com.calterio.aichat.xm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.calterio.aichat.xm.common.CommonSDK;
import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.view.MaxHeightLayout;

public class CustomDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Evaluated once when the class loads, so later screen size changes are not picked up; a
     * screen width of 1080 gives a card width of 864.
     */
    public static final int DIALOG_WIDTH = (int) (CommonSDK.getScreenWidth() * 0.8);
    /**
     * Used as the container's maximum height in both centred and half-screen mode; a screen height
     * of 2400 gives 1680.
     */
    public static final int DIALOG_HEIGHT = (int) (CommonSDK.getScreenHeight() * 0.7);

    /**
     * Overrides the AlertDialog.Builder setters it uses so values land in these local fields
     * instead of the parent's params, and create() hands them to a CustomDialog.
     */
    public static class Builder extends AlertDialog.Builder {
        private int mCustomViewLayoutId;
        private View mCustomView;
        private CharSequence mTitle, mMessage, mPositiveButtonText, mNegativeButtonText, mCheckBoxText;
        private int mTitleSize, mMessageSize;
        private int bannerResId;

        /**
         * Always passed to the dialog by create(); a dialog built without the Builder keeps
         * gravity 0 instead.
         */
        private int mMessageGravity = Gravity.LEFT;
        private DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
        private CheckBoxClickListener mCheckBoxClickListener;
        private boolean messageSelectable = false;
        private boolean messageLinked = false;
        private boolean isCancelable = true;
        private boolean autoDismiss = true;
        /**
         * Defaults to true here but false in the dialog; it only matters once setCheckBox supplies
         * non-empty text.
         */
        private Boolean showCheckBox = true;
        private boolean isHalfScreen = false;

        public Builder(@NonNull Context context) {
            super(context);
        }


        public Builder setBanner(@DrawableRes int bannerResId) {
            this.bannerResId = bannerResId;
            return this;
        }

        public Builder setMessageSelectable(boolean messageSelectable) {
            this.messageSelectable = messageSelectable;
            return this;
        }

        /**
         * 设置message对齐格式
         */
        public Builder setMessageGravity(int messageGravity){
            mMessageGravity = messageGravity;
            return this;
        }

        public Builder setMessageLinked(boolean messageLinked) {
            this.messageLinked = messageLinked;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * 显示checkbox，以及checkbox点击回调
         * @param text 显示的文本
         * @param isDefChecked 是否显示checkbox
         * @param checkBoxClickListener 回调
         */
        public void setCheckBox(CharSequence text, Boolean isDefChecked, @Nullable CheckBoxClickListener checkBoxClickListener) {
            mCheckBoxText = text;
            showCheckBox = isDefChecked;
            mCheckBoxClickListener = checkBoxClickListener;
        }

        /**
         * 是否展示为半屏大小
         */
        public Builder setIsHalfScreen(boolean isHalfScreen) {
            this.isHalfScreen = isHalfScreen;
            return this;
        }

        @NonNull
        @Override
        public CustomDialog create() {
            // Builds the dialog through the one-argument constructor, so the builder's own theme
            // is not used.
            CustomDialog dialog = new CustomDialog(getContext());
            if (!TextUtils.isEmpty(mTitle)) {
                dialog.setTitle(mTitle);
            }

            // Zero means "not set", so the layout's own text size is kept.
            if (mTitleSize != 0) {
                dialog.setTitleSize(mTitleSize);
            }

            if (!TextUtils.isEmpty(mMessage)) {
                dialog.setMessage(mMessage);
            }
            if (mMessageSize != 0) {
                dialog.setMessageSize(mMessageSize);
            }

            if (bannerResId != 0) {
                dialog.setBanner(bannerResId);
            }
            // If both a view and a layout id are set, both are copied; setupCustom inflates the
            // layout and replaces the view, so the layout id wins.
            if (mCustomView != null) {
                dialog.setView(mCustomView);
            }
            if (mCustomViewLayoutId > 0) {
                dialog.setView(mCustomViewLayoutId);
            }
            if (!TextUtils.isEmpty(mPositiveButtonText)) {
                dialog.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            }
            if (!TextUtils.isEmpty(mNegativeButtonText)) {
                dialog.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
            }
            // Without checkbox text nothing is copied and the dialog's checkbox stays hidden.
            if (!TextUtils.isEmpty(mCheckBoxText)) {
                dialog.setCheckBox(mCheckBoxText, showCheckBox, mCheckBoxClickListener);
            }
            // These flags are copied unconditionally, so builder defaults override the dialog's
            // defaults; for example, gravity becomes LEFT.
            dialog.setMessageSelectable(messageSelectable);
            dialog.setMessageLinked(messageLinked);
            dialog.setMessageGravity(mMessageGravity);
            dialog.setAutoDismiss(autoDismiss);
            dialog.setCancelable(isCancelable);
            dialog.setShowHalfScreen(isHalfScreen);
            return dialog;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        @Override
        public Builder setMessage(@Nullable CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        public Builder setNegativeButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        @Override
        public Builder setPositiveButton(@Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        @Override
        public Builder setTitle(@Nullable CharSequence title) {
            mTitle = title;
            return this;
        }

        @Override
        public Builder setView(View view) {
            mCustomView = view;
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            // Uses getString, so styling in the resource is dropped, whereas setTitle(int) uses
            // getText and keeps it.
            mMessage = getContext().getString(messageId);
            return this;
        }

        @Override
        public Builder setTitle(@StringRes int titleId) {
            mTitle = getContext().getText(titleId);
            return this;
        }

        @Override
        public Builder setView(@LayoutRes int layoutResId) {
            mCustomViewLayoutId = layoutResId;
            return this;
        }

        /**
         * The size is applied in dp by show(); passing 0 keeps the layout default.
         */
        public Builder setMessage(@Nullable CharSequence message, int size) {
            mMessage = message;
            mMessageSize = size;
            return this;
        }

        @Override
        public Builder setNegativeButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
            mNegativeButtonText = getContext().getString(textId);
            mNegativeButtonListener = listener;
            return this;
        }

        @Override
        public Builder setPositiveButton(@StringRes int textId, @Nullable DialogInterface.OnClickListener listener) {
            mPositiveButtonText = getContext().getString(textId);
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setTitle(@Nullable CharSequence title, int size) {
            mTitle = title;
            mTitleSize = size;
            return this;
        }

    }


    /**
     * Uses the FullScreenDialog style; the visible card size comes from the container bounds set
     * in onCreate.
     */
    public CustomDialog(@NonNull Context context) {
        this(context, R.style.FullScreenDialog);
    }


    /**
     * Searches depth-first, visiting children from last to first, and returns true at the first
     * view reporting itself as a text editor. A layout holding a TextView and an EditText returns
     * true once the EditText is reached.
     */
    private boolean canTextInput(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            v = vg.getChildAt(i);
            if (canTextInput(v)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null root, as when there is no custom view, or a missing window leaves the input-method
     * flag unchanged.
     */
    private void checkCanTextInput(View rootView) {
        if (rootView == null) {
            return;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }

        // FLAG_ALT_FOCUSABLE_IM is cleared when an editor is found so the custom view can use the
        // soft keyboard; otherwise it is set so the window does not take input-method focus.
        if (canTextInput(rootView)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * These fields mirror the Builder's settings and are read only when onCreate or show() runs.
     */
    private View mCustomView;
    private int mCustomViewLayoutId;
    private FrameLayout mCustomPanel;
    private CharSequence mTitle, mMessage, mPositiveButtonText, mNegativeButtonText, mCheckBoxText;
    private DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
    private CheckBoxClickListener mCheckBoxClickListener;

    private MaxHeightLayout mainContainer;
    private View bottomContainer;
    private TextView mTitleView;
    /**
     * Zero means keep the layout's text size; any other value is applied in dp.
     */
    private int titleSize, messageSize;
    private TextView mMessageView;
    private TextView mPositiveBtn, mNegativeBtn;
    private CheckBox mCheckBox;
    private int bannerResId;
    private ImageView mBannerView;
    private int messageGravity;

    private boolean messageSelectable = false;
    private boolean messageLinked = false;
    private boolean isCancelable = true;
    private boolean autoDismiss = true;
    private boolean showCheckBox = false;
    private boolean showHalfScreen = false;


    /**
     * 居中展示，固定宽度与最大高度
     */
    private void setContainerBounds() {
        ViewGroup.LayoutParams lp = mainContainer.getLayoutParams();
        lp.width = DIALOG_WIDTH;
        mainContainer.setLayoutParams(lp);
        mainContainer.setMaxHeight(DIALOG_HEIGHT);
    }

    /**
     * 半屏展示
     */
    private void setContainerHalfScreen() {
        // The cast requires mainContainer's parent in dialog_custom_layout to be a RelativeLayout.
        // The centre rule is swapped for bottom alignment at full screen width.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
        lp.width = CommonSDK.getScreenWidth();
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainContainer.setLayoutParams(lp);
        mainContainer.setMaxHeight(DIALOG_HEIGHT);
        // Gives the bottom area a solid white background in this mode.
        bottomContainer.setBackgroundColor(Color.WHITE);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    public CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener mOnCancelListener) {
        // Goes through the overridden setCancelable, so the local flag and the framework state
        // stay in step.
        this(context, R.style.FullScreenDialog);
        setCancelable(cancelable);
        setOnCancelListener(mOnCancelListener);
    }

    /**
     * 设置自定义布局View
     */
    @Override
    public void setView(View view) {
        // Only stores the view; it is attached to the custom panel in setupCustom during show().
        mCustomView = view;
    }

    /**
     * 设置自定义布局资源id
     */
    public void setView(int layoutId) {
        // Only ids greater than 0 are inflated, in setupCustom.
        mCustomViewLayoutId = layoutId;
    }

    /**
     * 加入自定义布局
     */
    private void setupCustom() {
        // Inflates against mCustomPanel with attachToRoot false, so the root gets layout params
        // generated by the panel. This runs on every show(), so each show inflates a fresh view.
        if (this.mCustomViewLayoutId > 0) {
            View customView = LayoutInflater.from(getContext())
                    .inflate(mCustomViewLayoutId, mCustomPanel, false);
            if (customView != null) {
                this.mCustomView = customView;
            }
        }

        /* Custom view specified by user */
        if (this.mCustomView != null) {
            // Clearing the panel first keeps repeated show() calls from stacking copies and
            // detaches the view added by the previous show.
            mCustomPanel.removeAllViews();
            // A view without layout params fills the panel in both directions.
            mCustomPanel.addView(mCustomView,
                    (mCustomView.getLayoutParams() == null)
                            ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                            : mCustomView.getLayoutParams());
        } else {
            // With no custom view the panel is hidden so it takes no space.
            mCustomPanel.setVisibility(View.GONE);
        }

        checkCanTextInput(mCustomView);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener in onCreate. Any other click still reaches
        // the auto-dismiss check.
        int id = v.getId();
        if (id == R.id.positiveBtn) {
            if (mPositiveButtonListener != null) {
                // The listener runs before dismiss(), so it still sees the dialog showing. With
                // autoDismiss false the dialog stays open after the click.
                mPositiveButtonListener.onClick(this, BUTTON_POSITIVE);
            }
        } else if (id == R.id.negativeBtn) {
            if (mNegativeButtonListener != null) {
                mNegativeButtonListener.onClick(this, BUTTON_NEGATIVE);
            }
        }

        if (autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window attributes are edited before setContentView, making the window span the
        // screen; the visible card size comes from mainContainer.
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.width = CommonSDK.getScreenWidth();
        windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setContentView(R.layout.dialog_custom_layout);
        mainContainer = findViewById(R.id.mainContainer);
        bottomContainer = findViewById(R.id.bottomContent);
        mTitleView = findViewById(R.id.titleView);
        mMessageView = findViewById(R.id.messageView);
        // Gravity is applied only here, and onCreate runs once, so it must be set before the first
        // show().
        mMessageView.setGravity(messageGravity);
        mBannerView = findViewById(R.id.bannerView);
        mPositiveBtn = findViewById(R.id.positiveBtn);
        mPositiveBtn.setOnClickListener(this);
        mNegativeBtn = findViewById(R.id.negativeBtn);
        mNegativeBtn.setOnClickListener(this);
        mCustomPanel = findViewById(R.id.customPanel);
        mCheckBox = findViewById(R.id.checkbox);

        // showHalfScreen is read only at creation, so changing it after the first show has no
        // effect.
        if (showHalfScreen) {
            setContainerHalfScreen();
        } else {
            setContainerBounds();
        }
    }

    /**
     * 设置消息标题
     */
    @Override
    public void setTitle(CharSequence titleId) {
        // Stores the text without calling super, so the framework title bar is not used; show()
        // puts the text in mTitleView.
        this.mTitle = titleId;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * 设置消息内容
     */
    @Override
    public void setMessage(CharSequence messageId) {
        this.mMessage = messageId;
    }


    public void setBanner(int bannerResId) {
        this.bannerResId = bannerResId;
    }

    public void setMessageSelectable(boolean messageSelectable) {
        this.messageSelectable = messageSelectable;
    }

    public void setMessageGravity(int gravity){
        this.messageGravity = gravity;
    }

    public void setMessageLinked(boolean messageLinked) {
        this.messageLinked = messageLinked;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    @Override
    public void setCancelable(boolean flag) {
        // super is called so back-press and outside-touch behaviour changes at once, not at the
        // next show().
        super.setCancelable(flag);
        isCancelable = flag;
    }

    public void setMessageSize(int size) {
        this.messageSize = size;
    }

    /**
     * 设置左侧按钮
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.mNegativeButtonText = text;
        this.mNegativeButtonListener = listener;
    }

    /**
     * 设置右侧按钮
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.mPositiveButtonText = text;
        this.mPositiveButtonListener = listener;
    }

    /**
     * 设置是否展示半屏样式
     */
    public void setShowHalfScreen(boolean showHalfScreen) {
        this.showHalfScreen = showHalfScreen;
    }

    /**
     * isDefChecked must not be null, because it is unboxed here. The checkbox appears only when
     * the text is non-empty and this flag is true.
     */
    public void setCheckBox(CharSequence text, Boolean isDefChecked, @Nullable CheckBoxClickListener checkBoxClickListener) {
        mCheckBoxText = text;
        showCheckBox = isDefChecked;
        mCheckBoxClickListener = checkBoxClickListener;
    }

    @Override
    public void show() {
        // super.show() comes first because on the first call it triggers onCreate, which finds the
        // views used below.
        super.show();
        setupCustom();

        // With 0 the banner keeps whatever visibility it already has.
        if (bannerResId != 0) {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setImageResource(bannerResId);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitle);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        // The size is applied in dp, so 18 gives 18dp regardless of the layout's unit.
        if (titleSize != 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageView.setText(mMessage);
        } else {
            mMessageView.setVisibility(View.GONE);
        }
        if (messageSize != 0) {
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
        }
        mMessageView.setTextIsSelectable(messageSelectable);
        // LinkMovementMethod makes link spans in the message clickable; without it links show but
        // do not respond.
        if (messageLinked) {
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(mCheckBoxText) && showCheckBox) {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setText(mCheckBoxText);
            // The listener looks up mCheckBoxClickListener at each change, so a listener set after
            // show() is still used, and a null listener is skipped.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (getCheckBoxClickListener(CustomDialog.this) != null) {
                        getCheckBoxClickListener(CustomDialog.this).onClick(CustomDialog.this, isChecked);
                    }
                }
            });
        } else {
            mCheckBox.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mPositiveButtonText)) {
            mPositiveBtn.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(mPositiveButtonText);
        } else {
            mPositiveBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mNegativeButtonText)) {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(mNegativeButtonText);
        } else {
            mNegativeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the dialog's checkbox listener, which may be null.
     */
    public static CheckBoxClickListener getCheckBoxClickListener(CustomDialog dialog) {
        return dialog.mCheckBoxClickListener;
    }

    /**
     * isChecked is the checkbox's new state after the change.
     */
    public interface CheckBoxClickListener {
        void onClick(DialogInterface dialogInterface, boolean isChecked);
    }
}
