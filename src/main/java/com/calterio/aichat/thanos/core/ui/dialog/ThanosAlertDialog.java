/*
 * Builds a custom alert dialog that draws its own layout, mt_thanos_dialog, instead of
 * AlertDialog's built-in one. The setters only store values in fields. onCreate inflates the
 * layout and looks up the views. show() then binds the stored values to those views, so every
 * setter must be called before show() for its value to appear. Taps on the buttons, the close icon
 * and the mask all go through one shared listener. That listener calls the stored DialogInterface
 * callback and then dismisses if auto-dismiss is on. The nested Builder collects the same options
 * and copies the non-empty ones onto a new dialog in create().
 */
package com.calterio.aichat.thanos.core.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.ui.widget.MaxHeightLinearLayout;
import com.calterio.aichat.thanos.core.ui.widget.ThanosCheckBox;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import app.util.DimenUtils;
import util.ShapeDrawableFactory;

public class ThanosAlertDialog extends AlertDialog {
    /**
     * Declares no methods, so an implementation passed in never receives a callback from it.
     */
    public interface SingleChooseListener { }

    /**
     * Read once per instance from the global screen width and truncated by the int cast. For
     * example, a width of 1080 px gives 864 px for the card.
     */
    private final int DIALOG_WIDTH = (int) (CommonParamsGlobal.ScreenWidth * 0.8);
    /**
     * Serves two purposes: it caps the height of mainContainer, and it is the threshold for
     * showing whiteMask. For example, a height of 2340 px gives 1872 px.
     */
    private final int DIALOG_HEIGHT = (int) (CommonParamsGlobal.ScreenHeight * 0.8);
    /**
     * When false, button, close and mask taps still run their callbacks but leave the dialog open,
     * so the caller must dismiss it.
     */
    private boolean isAutoDismiss = true;
    /**
     * Mirrors the flag passed to super.setCancelable so the mask tap handler can read it.
     */
    private boolean cancelable;
    private CharSequence mTitle;
    private CharSequence mMessage;
    /**
     * Defaults to 0 when set directly; the Builder passes Gravity.LEFT instead. It is applied only
     * in initView, so it must be set before the first show().
     */
    private int mMessageGravity;
    public DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    private DialogInterface.OnClickListener mCloseClickListener;
    private CharSequence mPositiveButtonText;
    private CharSequence mNegativeButtonText;
    private View mCustomView;
    /**
     * A value above zero takes precedence over mCustomView: setupCustom inflates this layout and
     * replaces the stored view with it.
     */
    private int mCustomViewLayoutId;
    private boolean messageSelectable = false;

    /**
     * A non-null, non-empty array switches the bottom area from buttons to a clickable list.
     */
    private CharSequence[] items;
    private DialogInterface.OnClickListener mItemsClickListener;

    private boolean imageOnly;
    private boolean showClose;
    private String desc;

    private CharSequence singleChooseItem;
    private SingleChooseListener mSingleChooseListener;

    private View maskBg;
    private ImageView btnClose;
    private LinearLayout textContainer;
    private TextView mTitleView;
    private TextView mMessageView;
    public TextView mPositiveBtn;
    private TextView mNegativeBtn;
    private FrameLayout mCustomPanel;
    private View mBtnDivider;
    private View textBottomView;
    private View iconBottomView;
    private View itemBottomView;
    private ListView listView;
    private TextView negativeBtnForIcon;
    private TextView positiveBtnForIcon;
    private View btnDividerForIcon;
    private TextView descTvForIcon;
    private View whiteMask;
    private MaxHeightLinearLayout mainContainer;
    private View checkBoxLayout;
    private ThanosCheckBox checkbox;
    private TextView checkboxTv;
    /**
     * Text size in dip units; 0 keeps the size defined in the layout.
     */
    private int titleSize;

    public ThanosAlertDialog(@NonNull Context context) {
        super(context);
    }

    public ThanosAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ThanosAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs once from onCreate. It inflates the dialog layout and stores every view reference;
     * these fields stay null until it has run.
     */
    private void initView() {
        setContentView(R.layout.mt_thanos_dialog);
        maskBg = findViewById(R.id.maskBg);
        btnClose = findViewById(R.id.btnClose);
        mainContainer = findViewById(R.id.mainContainer);
        textContainer = findViewById(R.id.textContainer);
        mTitleView = findViewById(R.id.titleView);
        mMessageView = findViewById(R.id.messageView);
        mPositiveBtn = findViewById(R.id.positiveBtn);
        mNegativeBtn = findViewById(R.id.negativeBtn);
        mCustomPanel = findViewById(R.id.customPanel);
        mBtnDivider = findViewById(R.id.btnDivider);
        textBottomView = findViewById(R.id.textBottomView);
        iconBottomView = findViewById(R.id.iconBottomView);
        itemBottomView = findViewById(R.id.itemBottomView);
        listView = findViewById(R.id.listView);
        negativeBtnForIcon = findViewById(R.id.negativeBtnForIcon);
        positiveBtnForIcon = findViewById(R.id.positiveBtnForIcon);
        btnDividerForIcon = findViewById(R.id.btnDividerForIcon);
        descTvForIcon = findViewById(R.id.descTvForIcon);
        whiteMask = findViewById(R.id.whiteMask);
        checkBoxLayout = findViewById(R.id.checkboxLayout);
        checkbox = findViewById(R.id.checkbox);
        checkboxTv = findViewById(R.id.checkboxTv);
        // The gravity is applied only here, so later changes to mMessageGravity do not reach the
        // view.
        mMessageView.setGravity(mMessageGravity);

        // The mask and the close icon share mClickListener, which decides what to do from the id
        // of the tapped view.
        maskBg.setOnClickListener(mClickListener);
        btnClose.setOnClickListener(mClickListener);
        // Makes the card itself clickable, so taps inside it are consumed by it instead of
        // reaching a view behind it such as the mask.
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Checks the card's height once, after its first layout pass, when the measured height is
        // known.
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so that later relayouts do not run
                        // this check again.
                        mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The max height caps the card at DIALOG_HEIGHT, so reaching it means the
                        // content was cut off. For example, with a cap of 1872, a measured 1872
                        // shows whiteMask. This happens only for text content, not when a custom
                        // view is set.
                        if (mainContainer.getHeight() >= DIALOG_HEIGHT && mCustomView == null) {
                            whiteMask.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
        // Applied after the lookups because it needs the mainContainer reference.
        setContainerBounds();
    }

    private void initWindow() {
        // With no dimming and a transparent window background, only the layout's own mask and card
        // are visible.
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = CommonParamsGlobal.ScreenWidth;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void setBottomCornerBg() {
        int radius = DimenUtils.dpToPx(6f);
        textContainer.setBackground(ShapeDrawableFactory.createCornerDrawable(Color.WHITE, 0, 0, radius, radius));
    }

    /**
     * Gives the text area a white background with all corners rounded by 6 dp, converted to pixels
     * for the current display.
     */
    private void setFullCornerBg() {
        int radius = DimenUtils.dpToPx(6f);
        textContainer.setBackground(ShapeDrawableFactory.createRoundDrawable(Color.WHITE, radius));
    }

    /**
     * Fixes the card width to DIALOG_WIDTH and lets MaxHeightLinearLayout limit its height to
     * DIALOG_HEIGHT.
     */
    private void setContainerBounds() {
        ViewGroup.LayoutParams lp = mainContainer.getLayoutParams();
        lp.width = DIALOG_WIDTH;
        mainContainer.setLayoutParams(lp);
        mainContainer.setMaxHeight(DIALOG_HEIGHT);
    }

    private void setupCustom() {
        // The view is inflated against mCustomPanel so its XML layout params are resolved. It is
        // not attached yet (attachToRoot false), because addView below does the attaching.
        if (this.mCustomViewLayoutId > 0) {
            View v = LayoutInflater.from(getContext()).inflate(this.mCustomViewLayoutId, mCustomPanel, false);
            if (v != null) {
                this.mCustomView = v;
            }
        }
        if (this.mCustomView != null) {
            // Clears the panel first, because a second show() re-adds the same view and a view
            // that already has a parent cannot be added again.
            this.mCustomPanel.removeAllViews();
            // Falls back to MATCH_PARENT in both directions only when the view has no layout
            // params of its own.
            this.mCustomPanel.addView(this.mCustomView, this.mCustomView.getLayoutParams() == null
                    ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                    : this.mCustomView.getLayoutParams());
        } else {
            mCustomPanel.setVisibility(View.GONE);
        }
        // Runs after the custom content is final, so the keyboard-related window flag matches what
        // is actually shown.
        checkCanTextInput(mCustomView);
    }

    /**
     * Searches depth-first, visiting children from last to first, and returns true at the first
     * view that reports itself as a text editor. For example, a LinearLayout holding a TextView
     * and an EditText returns true once the EditText is reached. A leaf that is not a text editor
     * returns false.
     */
    private boolean canTextInput(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        } else if (!(v instanceof ViewGroup)) {
            return false;
        } else {
            ViewGroup vg = (ViewGroup)v;

            for(int i = vg.getChildCount() - 1; i >= 0; --i) {
                View child = vg.getChildAt(i);
                if (this.canTextInput(child)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Does nothing without a custom view or a window. Otherwise it clears the window flag 131072
     * when some view in the tree edits text, and sets the flag when none does.
     */
    private void checkCanTextInput(View v) {
        if (v == null) {
            return;
        }
        Window w = this.getWindow();
        if (w == null) {
            return;
        }
        if (this.canTextInput(v)) {
            w.clearFlags(131072);
        } else {
            w.setFlags(131072, 131072);
        }
    }

    /**
     * Returns null until a view is set, or until show() inflates one from a layout id.
     */
    public View getmCustomView() {
        return mCustomView;
    }

    /**
     * Dialog.show() runs onCreate on its first call, so the window and views are prepared before
     * show() binds any values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initView();
    }

    @Override
    public void show() {
        // super.show() must run first, because on the first call it triggers onCreate, which fills
        // the view fields. Binding before it would use null views.
        super.show();
        setupCustom();
        // A null array and a zero-length array are both treated as having no items.
        boolean hasItems = items != null && items.length > 0;
        // Only hides the text container; the title, message and buttons are still bound below.
        if (imageOnly) {
            textContainer.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the checkbox row.
        if (!TextUtils.isEmpty(singleChooseItem)) {
            checkBoxLayout.setVisibility(View.VISIBLE);
            checkboxTv.setText(singleChooseItem);
            checkbox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Check changes are not reported to any listener.
                    }
                }
            );
        } else {
            checkBoxLayout.setVisibility(View.GONE);
        }

        // List mode shows the item area and hides the text and icon bottom areas.
        if (hasItems) {
            itemBottomView.setVisibility(View.VISIBLE);
            textBottomView.setVisibility(View.GONE);
            iconBottomView.setVisibility(View.GONE);
            // Each row uses the mt_dialog_item_text layout, and ArrayAdapter writes the item text
            // into its R.id.text view.
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.mt_dialog_item_text, R.id.text, items) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View rowView = super.getView(position, convertView, parent);
                    TextView textView = rowView.findViewById(R.id.text);
                    // Row colours are set on every call because recycled rows arrive through
                    // convertView still carrying their old colour. For example, with items
                    // {"A","B","C"}, only "A" gets mt_color_4d97ff.
                    if (position == 0) {
                        textView.setTextColor(getContext().getResources().getColor(R.color.mt_color_4d97ff));
                    } else {
                        textView.setTextColor(getContext().getResources().getColor(R.color.mt_color_242629));
                    }
                    // Each row gets its own listener, which captures that row's position. A tap
                    // reports the position to mItemsClickListener, with this dialog as the
                    // interface.
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemsClickListener != null) {
                                mItemsClickListener.onClick(ThanosAlertDialog.this, position);
                            }
                            // A row tap dismisses the dialog whatever isAutoDismiss is set to.
                            dismiss();
                        }
                    });
                    return rowView;
                }
            };
            listView.setAdapter(adapter);
            setFullCornerBg();
        } else {
            itemBottomView.setVisibility(View.GONE);
            setFullCornerBg();
            textBottomView.setVisibility(View.VISIBLE);
            iconBottomView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitle);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        // A non-zero size is applied in dip units. For example, 18 renders the title at 18 dip.
        if (titleSize != 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageView.setText(mMessage);
        } else {
            mMessageView.setVisibility(View.GONE);
        }
        // Applied on every show() call, so the latest flag is used even when the message is empty.
        mMessageView.setTextIsSelectable(messageSelectable);

        // The divider between the buttons appears only when both button texts are non-empty.
        if (!TextUtils.isEmpty(mPositiveButtonText) && !TextUtils.isEmpty(mNegativeButtonText)) {
            mBtnDivider.setVisibility(View.VISIBLE);
        } else {
            mBtnDivider.setVisibility(View.GONE);
        }
        // The listener is attached unconditionally; a button whose text is empty is hidden, so it
        // cannot be tapped.
        mPositiveBtn.setOnClickListener(mClickListener);
        if (!TextUtils.isEmpty(mPositiveButtonText)) {
            mPositiveBtn.setVisibility(View.VISIBLE);
            // The text is converted to a plain string and parsed as HTML, so markup such as
            // <b>OK</b> renders bold. Any spans already on the CharSequence are lost in the
            // toString.
            mPositiveBtn.setText(Html.fromHtml(mPositiveButtonText.toString()));
        } else {
            mPositiveBtn.setVisibility(View.GONE);
        }

        mNegativeBtn.setOnClickListener(mClickListener);
        if (!TextUtils.isEmpty(mNegativeButtonText)) {
            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(Html.fromHtml(mNegativeButtonText.toString()));
        } else {
            mNegativeBtn.setVisibility(View.GONE);
        }

        // The description goes into descTvForIcon and is hidden when null or empty.
        if (!TextUtils.isEmpty(desc)) {
            descTvForIcon.setText(desc);
            descTvForIcon.setVisibility(View.VISIBLE);
        } else {
            descTvForIcon.setVisibility(View.GONE);
        }

        // Only turns the close icon on; a false value leaves its visibility as it is.
        if (showClose) {
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the view id. Each ForIcon id is handled the same way as its plain counterpart.
     * Callbacks run before dismiss(), so they see the dialog still showing.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.positiveBtn || id == R.id.positiveBtnForIcon) {
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(ThanosAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                if (isAutoDismiss) {
                    dismiss();
                }
            } else if (id == R.id.negativeBtn || id == R.id.negativeBtnForIcon) {
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(ThanosAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                if (isAutoDismiss) {
                    dismiss();
                }
            } else if (id == R.id.maskBg) {
                if (cancelable && isAutoDismiss) {
                    dismiss();
                }
            } else if (id == R.id.btnClose) {
                if (mCloseClickListener != null) {
                    mCloseClickListener.onClick(ThanosAlertDialog.this, 0);
                }
                if (isAutoDismiss) {
                    dismiss();
                }
            }
        }
    };

    public void setAutoDismiss(boolean autoDismiss) {
        isAutoDismiss = autoDismiss;
    }

    /**
     * Forwards the value to super, which handles the back key, and keeps a copy for the mask tap
     * handler.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    public void setCloseClickListener(DialogInterface.OnClickListener closeClickListener) {
        this.mCloseClickListener = closeClickListener;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageOnly(boolean imageOnly) {
        this.imageOnly = imageOnly;
    }

    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.mItemsClickListener = listener;
    }

    /**
     * Only stores the message; it appears on the next show().
     */
    @Override
    public void setMessage(CharSequence message) {
        this.mMessage = message;
    }

    public void setMessageGravity(int gravity) {
        this.mMessageGravity = gravity;
    }

    public void setMessageSelectable(boolean messageSelectable) {
        this.messageSelectable = messageSelectable;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
    }

    public void setShowClose(boolean show) {
        this.showClose = show;
    }

    /**
     * The item text is stored. The checked value is not stored: it is applied only when the views
     * already exist. If they do, a null checked value throws when it is unboxed.
     */
    public void setSingleChooseItem(CharSequence item, Boolean checked, SingleChooseListener listener) {
        this.singleChooseItem = item;
        // The checkbox only exists once the content view has been created.
        if (this.checkbox != null) {
            this.checkbox.setChecked(checked);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    public void setTitleSize(int size) {
        this.titleSize = size;
    }

    /**
     * Only stores the view; a layout id set through setView(int) replaces it in setupCustom.
     */
    @Override
    public void setView(View view) {
        this.mCustomView = view;
    }

    public void setView(int layoutId) {
        this.mCustomViewLayoutId = layoutId;
    }

    /**
     * Collects options in its own fields instead of AlertDialog.Builder's, then copies them onto a
     * ThanosAlertDialog in create(). The dialog is built with the single-argument constructor.
     */
    public static class Builder extends AlertDialog.Builder {

        private CharSequence mTitle;
        private CharSequence mMessage;
        /**
         * Gives Builder-made dialogs left-aligned messages unless changed.
         */
        private int mMessageGravity = Gravity.LEFT;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private CharSequence mPositiveButtonText;
        private CharSequence mNegativeButtonText;
        private View mCustomView;
        private Drawable mIcon;
        private int mCustomViewLayoutId;
        /**
         * Builder-made dialogs are cancelable unless changed.
         */
        private boolean mIsCancelable = true;
        private boolean messageSelectable = false;
        private boolean showClose;
        private String desc;
        private boolean imageOnly;//如果只要展示图片，那么不显示title、message等文案信息。

        private CharSequence[] items;
        private DialogInterface.OnClickListener mItemsClickListener;
        private DialogInterface.OnClickListener mCloseClickListener;

        private CharSequence singleChooseItem;
        private SingleChooseListener mSingleChooseListener;
        private int mTitleSize;

        public Builder(@NonNull Context context) {
            super(context);
        }

        public Builder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public Builder setTitle(@StringRes int titleId) {
            // getText keeps any styling from the string resource.
            mTitle = getContext().getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title, int titleSize) {
            mTitle = title;
            mTitleSize = titleSize;
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        public Builder setMessage(@StringRes int messageId) {
            // getString returns plain text, so styling in the resource is dropped.
            mMessage = getContext().getString(messageId);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mMessageGravity = gravity;
            return this;
        }

        public Builder setMessageSelectable(boolean messageSelectable) {
            this.messageSelectable = messageSelectable;
            return this;
        }

        @Override
        public Builder setPositiveButton(@StringRes int textId, OnClickListener listener) {
            // The resource is read as a plain string; show() later parses it as HTML.
            mPositiveButtonText = getContext().getString(textId);
            mPositiveButtonListener = listener;
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        @Override
        public Builder setNegativeButton(@StringRes int textId, OnClickListener listener) {
            mNegativeButtonText = getContext().getString(textId);
            mNegativeButtonListener = listener;
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setCloseClickListener(OnClickListener listener) {
            mCloseClickListener = listener;
            return this;
        }

        @Override
        public Builder setIcon(@DrawableRes int resId) {
            // The drawable is loaded right away from the Builder's context.
            mIcon = getContext().getResources().getDrawable(resId);
            return this;
        }

        @Override
        public Builder setIcon(Drawable drawable) {
            mIcon = drawable;
            return this;
        }

        public Builder setImageOnly(boolean imageOnly) {
            this.imageOnly = imageOnly;
            return this;
        }

        @Override
        public Builder setView(View view) {
            mCustomView = view;
            return this;
        }

        @Override
        public Builder setView(@LayoutRes int viewLayoutResId) {
            mCustomViewLayoutId = viewLayoutResId;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setDesc(String str) {
            this.desc = str;
            return this;
        }

        @Override
        public Builder setItems(CharSequence[] items, OnClickListener listener) {
            this.items = items;
            this.mItemsClickListener = listener;
            return this;
        }

        public Builder setSingleChooseItem(CharSequence item, SingleChooseListener listener) {
            this.singleChooseItem = item;
            return this;
        }

        @Override
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        @Override
        public AlertDialog.Builder setOnCancelListener(OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            mIsCancelable = cancelable;
            return this;
        }

        /**
         * Copies only strings that are non-empty, layout ids above zero and item arrays that are
         * non-empty, so options left unset keep the dialog's own defaults.
         */
        @Override
        public ThanosAlertDialog create() {
            ThanosAlertDialog dialog = new ThanosAlertDialog(getContext());
            if (!TextUtils.isEmpty(desc)) {
                dialog.setDesc(desc);
            }
            if (null != mIcon) {
                dialog.setIcon(mIcon);
            }
            if (!TextUtils.isEmpty(mTitle)) {
                dialog.setTitle(mTitle);
            }
            if (mTitleSize != 0) {
                dialog.setTitleSize(mTitleSize);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                dialog.setMessage(mMessage);
            }
            if (!TextUtils.isEmpty(mPositiveButtonText)) {
                dialog.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            }
            if (!TextUtils.isEmpty(mNegativeButtonText)) {
                dialog.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
            }
            if (null != mCustomView) {
                dialog.setView(mCustomView);
            }
            // When both a view and a layout id are given, both are passed on, and the layout id
            // wins in setupCustom.
            if (mCustomViewLayoutId > 0) {
                dialog.setView(mCustomViewLayoutId);
            }
            if (items != null && items.length > 0) {
                dialog.setItems(items, mItemsClickListener);
            }
            if (singleChooseItem != null) {
                // The dialog's views do not exist yet, so the false checked value is not applied
                // here.
                dialog.setSingleChooseItem(singleChooseItem, false, null);
            }
            // These are passed even when null, so a null dismiss or close listener is stored
            // as-is.
            dialog.setOnDismissListener(mOnDismissListener);
            dialog.setCloseClickListener(mCloseClickListener);
            dialog.setMessageSelectable(messageSelectable);
            dialog.setImageOnly(imageOnly);
            dialog.setShowClose(showClose);

            dialog.setMessageGravity(mMessageGravity);
            // Goes through the dialog's override, so the dialog's own copy and super's flag stay
            // in step.
            dialog.setCancelable(mIsCancelable);
            dialog.setOnCancelListener(mOnCancelListener);
            return dialog;
        }
    }

}
