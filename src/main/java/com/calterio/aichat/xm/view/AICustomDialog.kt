/*
 * Shows a modal dialog with an optional banner, title, message, custom view, checkbox and two text
 * buttons inside a width-capped, height-capped container. The container is centered, or pinned to
 * the bottom at full width. Setters on the dialog only store values. onCreate inflates the layout
 * and sizes the container, and each show() pushes the stored values into the views. A nested
 * Builder collects the same options, and create() copies every non-empty or non-zero option onto a
 * fresh dialog. Because views are looked up in onCreate, which super.show() triggers, the !! view
 * accesses in show() depend on calling super.show() first.
 */
package com.calterio.aichat.xm.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.CommonSDK
import com.calterio.aichat.xm.common.view.MaxHeightLayout

class AICustomDialog(context: Context, themeResId: Int = R.style.FullScreenDialog) :
    AlertDialog(context, themeResId), View.OnClickListener {

    companion object {
        /**
         * Computed once, when the companion is first used, from CommonSDK's screen size. For
         * example, a width of 1080 gives 864 and a height of 2340 gives 1638. Later size changes
         * are not reflected.
         */
        val DIALOG_WIDTH = (CommonSDK.getScreenWidth() * 0.8).toInt()
        val DIALOG_HEIGHT = (CommonSDK.getScreenHeight() * 0.7).toInt()
    }

    private var mTitle: CharSequence? = null
    /**
     * A value of 0 means the layout's text size is kept, and other values are applied in dip by
     * show(). The same zero rule holds for mMessageColor and mMessageSize.
     */
    private var mTitleSize = 0

    private var mMessage: CharSequence? = null
    private var mMessageColor = 0
    private var mMessageSize = 0
    private var messageLinked = false
    private var messageSelectable = false
    /**
     * Read only in onCreate, so it must be set before the first show().
     */
    private var messageGravity = 0

    private var bannerResId = 0

    private var mPositiveButtonText: CharSequence? = null
    private var mNegativeButtonText: CharSequence? = null
    private var mPositiveButtonListener: DialogInterface.OnClickListener? = null
    private var mNegativeButtonListener: DialogInterface.OnClickListener? = null

    private var mCustomViewLayoutId = 0
    private var mCustomView: View? = null

    private var mCheckBoxText: CharSequence? = null
    /**
     * The checkbox appears only when this is true and mCheckBoxText is non-empty.
     */
    private var showCheckBox = false
    private var mCheckBoxClickListener: CheckBoxClickListener? = null

    interface CheckBoxClickListener {
        fun onClick(dialog: DialogInterface?, isChecked: Boolean)
    }

    /**
     * Mirrors the flag given to setCancelable, because the root-layout tap handler needs to read
     * it.
     */
    private var isCancelable = true
    /**
     * When true, a tap on either button dismisses the dialog after its listener runs.
     */
    private var autoDismiss = true
    /**
     * Read only in onCreate, to choose between the bottom-aligned and the centered container.
     */
    private var showHalfScreen = false

    /**
     * Walks the hierarchy depth-first, visiting children from last to first, and returns true at
     * the first view that reports itself as a text editor. An empty ViewGroup returns false.
     */
    private fun canTextInput(v: View): Boolean {
        if (v.onCheckIsTextEditor()) {
            return true
        }
        if (v !is ViewGroup) {
            return false
        }
        var i = v.childCount
        while (i > 0) {
            i--
            val child = v.getChildAt(i)
            if (canTextInput(child)) {
                return true
            }
        }
        return false
    }

    /**
     * Setting FLAG_ALT_FOCUSABLE_IM keeps a dialog without editable views from interacting with
     * the soft keyboard. Clearing it lets an editor inside the custom view bring the keyboard up.
     * With a null view or no window, the flags are left unchanged.
     */
    private fun checkCanTextInput(view: View?) {
        if (view == null) {
            return
        }
        val window = window ?: return

        if (canTextInput(view)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
    }

    private var mainContainer: MaxHeightLayout? = null
    private var bottomContainer: View? = null
    private var mTitleView: TextView? = null
    private var mMessageView: TextView? = null
    private var mBannerView: ImageView? = null
    private var mPositiveBtn: TextView? = null
    private var mNegativeBtn: TextView? = null
    private var mCustomPanel: FrameLayout? = null
    private var mCheckBox: CheckBox? = null

    /**
     * Fixes the width at DIALOG_WIDTH and lets MaxHeightLayout cap the height, so long content
     * stays within the dialog's height limit. It requires onCreate to have found mainContainer
     * first.
     */
    private fun setContainerBounds() {
        var lp = mainContainer!!.layoutParams
        lp.width = DIALOG_WIDTH

        mainContainer!!.layoutParams = lp
        mainContainer!!.setMaxHeight(DIALOG_HEIGHT)
    }

    /**
     * The cast requires mainContainer's parent in dialog_ai_custom_layout to be a RelativeLayout,
     * or a ClassCastException is thrown. The container spans the full width, sits at the parent's
     * bottom, and keeps the same height cap.
     */
    private fun setContainerHalfScreen() {
        var lp = mainContainer!!.layoutParams as RelativeLayout.LayoutParams
        lp.width = CommonSDK.getScreenWidth()

        // 取消居中
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT)

        // 添加底部对齐规则
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        mainContainer!!.layoutParams = lp
        mainContainer!!.setMaxHeight(DIALOG_HEIGHT)

        bottomContainer!!.setBackgroundColor(Color.WHITE)
    }

    /**
     * A layout id takes precedence over a view passed to setView(View): the inflated view replaces
     * mCustomView. Inflating with mCustomPanel as the parent but without attaching gives the view
     * layout params from that panel.
     */
    private fun setupCustom() {
        if (mCustomViewLayoutId > 0) {
            val inflated =
                LayoutInflater.from(context).inflate(mCustomViewLayoutId, mCustomPanel, false)
            if (inflated != null) {
                this.mCustomView = inflated
            }
        }

        if (this.mCustomView != null) {
            mCustomPanel!!.visibility = View.VISIBLE
            // Detaching the previous child first means a repeated show() re-adds the same view
            // without the "already has a parent" error.
            mCustomPanel!!.removeAllViews()
            // A view without layout params fills the panel.
            mCustomPanel!!.addView(mCustomView,
                if (mCustomView!!.layoutParams == null) ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) else mCustomView!!.layoutParams)
        } else {
            mCustomPanel!!.visibility = View.GONE
        }

        checkCanTextInput(mCustomView)
    }

    /**
     * The button ids decide which listener runs and with which DialogInterface button constant.
     * Clicks from other views reach only the auto-dismiss check.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.positiveBtn -> {
                this.mPositiveButtonListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }

            R.id.negativeBtn -> {
                this.mNegativeButtonListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }

            else -> {}
        }
        if (autoDismiss) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window attributes are widened to the full width and height. This lets rootLayout
        // cover the screen and catch taps outside the container.
        val layoutParams = window!!.attributes
        layoutParams.width = CommonSDK.getScreenWidth()
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

        setContentView(R.layout.dialog_ai_custom_layout)
        mainContainer = findViewById(R.id.mainContainer)
        val rootLayout = findViewById<View>(R.id.rootLayout)
        // Tapping the area outside mainContainer dismisses the dialog when it is cancelable.
        rootLayout?.setOnClickListener { if (isCancelable) dismiss() }
        // Consuming clicks on the container keeps taps inside it from reaching rootLayout's
        // dismiss listener.
        mainContainer?.setOnClickListener {
            // 拦截点击事件不传递
        }
        bottomContainer = findViewById(R.id.bottomContent)
        mTitleView = findViewById(R.id.titleView)
        mMessageView = findViewById(R.id.messageView)
        // Gravity is applied only here, so a later setMessageGravity has no effect on an already
        // created dialog.
        mMessageView!!.gravity = messageGravity
        mBannerView = findViewById(R.id.bannerView)
        mPositiveBtn = findViewById(R.id.positiveBtn)
        mPositiveBtn!!.setOnClickListener(this)
        mNegativeBtn = findViewById(R.id.negativeBtn)
        mNegativeBtn!!.setOnClickListener(this)
        mCustomPanel = findViewById(R.id.customPanel)
        mCheckBox = findViewById(R.id.checkbox)

        if (showHalfScreen) {
            setContainerHalfScreen()
        } else {
            setContainerBounds()
        }

    }

    /**
     * The flag is also stored locally because rootLayout's own click listener, not the platform
     * outside-touch handling, performs the outside-tap dismiss.
     */
    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        isCancelable = flag
    }

    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    fun setBanner(bannerResId: Int) {
        this.bannerResId = bannerResId
    }

    fun setCheckBox(
        text: CharSequence?, showCheck: Boolean, listener: CheckBoxClickListener?
    ) {
        mCheckBoxText = text
        showCheckBox = showCheck
        mCheckBoxClickListener = listener
    }

    override fun setMessage(message: CharSequence) {
        mMessage = message
    }

    fun setMessageColor(messageColor: Int) {
        mMessageColor = messageColor
    }

    fun setMessageGravity(messageGravity: Int) {
        this.messageGravity = messageGravity
    }

    fun setMessageLinked(messageLinked: Boolean) {
        this.messageLinked = messageLinked
    }

    fun setMessageSelectable(messageSelectable: Boolean) {
        this.messageSelectable = messageSelectable
    }

    fun setMessageSize(messageSize: Int) {
        mMessageSize = messageSize
    }

    fun setNegativeButton(
        btnText: CharSequence?, listener: DialogInterface.OnClickListener?
    ) {
        mNegativeButtonText = btnText
        mNegativeButtonListener = listener
    }

    fun setPositiveButton(
        btnText: CharSequence?, listener: DialogInterface.OnClickListener?
    ) {
        mPositiveButtonText = btnText
        mPositiveButtonListener = listener
    }

    fun setShowHalfScreen(showHalfScreen: Boolean) {
        this.showHalfScreen = showHalfScreen
    }

    override fun setTitle(title: CharSequence?) {
        mTitle = title
    }

    fun setTitleSize(textSize: Int) {
        mTitleSize = textSize
    }

    override fun setView(view: View) {
        mCustomView = view
    }

    /**
     * On the first call, super.show() runs onCreate, so the view fields are set before the !!
     * accesses below. Each call reapplies every stored option, so setter changes made between
     * shows take effect on the next show().
     */
    override fun show() {
        super.show()
        setupCustom()
        // When bannerResId is 0, the banner keeps whatever visibility the layout gives it.
        if (bannerResId != 0) {
            mBannerView!!.visibility = View.VISIBLE
            mBannerView!!.setImageResource(bannerResId)
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView!!.visibility = View.VISIBLE
            mTitleView!!.text = mTitle
        } else {
            mTitleView!!.visibility = View.GONE
        }

        // Sizes are interpreted in dip. For example, 16 renders as 16dp regardless of the user's
        // font scale.
        if (mTitleSize != 0) {
            mTitleView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleSize.toFloat())
        }

        if (!TextUtils.isEmpty(mMessage)) {
            mMessageView!!.visibility = View.VISIBLE
            mMessageView!!.text = mMessage
        } else {
            mMessageView!!.visibility = View.GONE
        }

        if (mMessageSize != 0) {
            mMessageView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mMessageSize.toFloat())
        }

        if (mMessageColor != 0) {
            mMessageView!!.setTextColor(mMessageColor)
        }

        // This is applied on every show, so false also turns off selection that an earlier show
        // enabled.
        mMessageView!!.setTextIsSelectable(messageSelectable)

        if (messageLinked) {
            mMessageView!!.movementMethod = LinkMovementMethod.getInstance()
        }

        if (!TextUtils.isEmpty(mCheckBoxText) && showCheckBox) {
            mCheckBox!!.visibility = View.VISIBLE
            mCheckBox!!.text = mCheckBoxText
            // The listener is replaced on each show, and it reports only the new checked state
            // along with this dialog.
            mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
                mCheckBoxClickListener?.onClick(this@AICustomDialog, isChecked)
            }
        } else {
            mCheckBox!!.visibility = View.GONE
        }

        // An empty or null text hides the button, so its listener can never fire.
        if (!TextUtils.isEmpty(mPositiveButtonText)) {
            mPositiveBtn!!.visibility = View.VISIBLE
            mPositiveBtn!!.text = mPositiveButtonText
        } else {
            mPositiveBtn!!.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(mNegativeButtonText)) {
            mNegativeBtn!!.visibility = View.VISIBLE
            mNegativeBtn!!.text = mNegativeButtonText
        } else {
            mNegativeBtn!!.visibility = View.GONE
        }
    }

    /**
     * The id is inflated in setupCustom on each show() and overrides any view passed to
     * setView(View).
     */
    fun setView(layoutId: Int) {
        mCustomViewLayoutId = layoutId
    }

    /**
     * The Builder holds its own copy of every option and applies them only in create().
     * AlertDialog.Builder.show() calls create(), so it also produces this dialog type.
     */
    class Builder(context: Context) : AlertDialog.Builder(context) {

        private var mTitle: CharSequence? = null
        private var mTitleSize = 0

        private var mMessage: CharSequence? = null
        private var mMessageColor = 0
        private var mMessageSize = 0
        private var messageLinked = false
        private var messageSelectable = false
        /**
         * Unlike the dialog's default of 0, dialogs built here get LEFT gravity unless
         * setMessageGravity is called.
         */
        private var mMessageGravity = Gravity.LEFT

        private var bannerResId = 0

        private var mPositiveButtonText: CharSequence? = null
        private var mNegativeButtonText: CharSequence? = null
        private var mPositiveButtonListener: DialogInterface.OnClickListener? = null
        private var mNegativeButtonListener: DialogInterface.OnClickListener? = null

        private var mCustomViewLayoutId = 0
        private var mCustomView: View? = null

        private var mCheckBoxText: CharSequence? = null
        /**
         * Defaults to true, so a Builder that sets only checkbox text still shows the checkbox.
         * The text and the flag are forwarded to the dialog only when the text is non-empty.
         */
        private var showCheckBox = true
        private var mCheckBoxClickListener: CheckBoxClickListener? = null

        private var isCancelable = true
        private var autoDismiss = true
        private var isHalfScreen = false

        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun setBanner(@DrawableRes bannerResId: Int): Builder {
            this.bannerResId = bannerResId
            return this
        }

        /**
         * Unlike the other Builder setters, this one returns Unit, so it cannot be chained.
         */
        fun setCheckBox(
            text: CharSequence?, showCheck: Boolean, listener: CheckBoxClickListener?
        ) {
            mCheckBoxText = text
            showCheckBox = showCheck
            mCheckBoxClickListener = listener
        }

        override fun setCancelable(flag: Boolean): Builder {
            isCancelable = flag
            return this
        }

        fun setIsHalfScreen(isHalfScreen: Boolean): Builder {
            this.isHalfScreen = isHalfScreen
            return this
        }

        fun setMessageGravity(messageGravity: Int): Builder {
            this.mMessageGravity = messageGravity
            return this
        }

        fun setMessageLinked(messageLinked: Boolean): Builder {
            this.messageLinked = messageLinked
            return this
        }

        fun setMessageSelectable(messageSelectable: Boolean): Builder {
            this.messageSelectable = messageSelectable
            return this
        }

        /**
         * Uses the FullScreenDialog theme by default. Empty text and zero sizes, colors or ids are
         * skipped, so the dialog keeps its own defaults for them. Boolean options and gravity are
         * always copied.
         */
        override fun create(): AICustomDialog {
            val dialog = AICustomDialog(context)

            if (!TextUtils.isEmpty(mTitle)) {
                dialog.setTitle(mTitle)
            }

            if (mTitleSize != 0) {
                dialog.setTitleSize(mTitleSize)
            }

            if (!TextUtils.isEmpty(mMessage)) {
                dialog.setMessage(mMessage!!)
            }

            if (mMessageSize != 0) {
                dialog.setMessageSize(mMessageSize)
            }

            if (mMessageColor != 0) {
                dialog.setMessageColor(mMessageColor)
            }

            if (bannerResId != 0) {
                dialog.setBanner(bannerResId)
            }

            // If both a view and a layout id were set, both are passed on, and the layout id wins
            // when setupCustom runs.
            if (mCustomView != null) {
                dialog.setView(mCustomView!!)
            }

            if (mCustomViewLayoutId > 0) {
                dialog.setView(mCustomViewLayoutId)
            }

            if (!TextUtils.isEmpty(mPositiveButtonText)) {
                dialog.setPositiveButton(mPositiveButtonText, mPositiveButtonListener)
            }

            if (!TextUtils.isEmpty(mNegativeButtonText)) {
                dialog.setNegativeButton(mNegativeButtonText, mNegativeButtonListener)
            }

            if (!TextUtils.isEmpty(mCheckBoxText)) {
                dialog.setCheckBox(mCheckBoxText, showCheckBox, mCheckBoxClickListener)
            }

            dialog.setMessageSelectable(messageSelectable)
            dialog.setMessageLinked(messageLinked)
            dialog.setMessageGravity(mMessageGravity)
            dialog.setAutoDismiss(autoDismiss)
            // This goes through the dialog's setCancelable override, so both the platform flag and
            // the outside-tap handler follow it.
            dialog.setCancelable(isCancelable)
            dialog.setShowHalfScreen(isHalfScreen)

            return dialog
        }

        override fun setMessage(msg: CharSequence?): Builder {
            mMessage = msg
            return this
        }

        override fun setNegativeButton(
            text: CharSequence, listener: DialogInterface.OnClickListener
        ): Builder {
            mNegativeButtonText = text
            mNegativeButtonListener = listener
            return this
        }

        override fun setPositiveButton(
            text: CharSequence, listener: DialogInterface.OnClickListener
        ): Builder {
            mPositiveButtonText = text
            mPositiveButtonListener = listener
            return this
        }

        override fun setTitle(title: CharSequence?): Builder {
            mTitle = title
            return this
        }

        override fun setView(view: View): Builder {
            mCustomView = view
            return this
        }

        /**
         * getString drops text styling from the resource, while setTitle(Int) uses getText and
         * keeps it.
         */
        override fun setMessage(messageId: Int): Builder {
            mMessage = context.getString(messageId)
            return this
        }

        override fun setTitle(@StringRes titleId: Int): Builder {
            mTitle = context.getText(titleId)
            return this
        }

        override fun setView(@LayoutRes layoutResId: Int): Builder {
            mCustomViewLayoutId = layoutResId
            return this
        }

        fun setMessage(msg: CharSequence?, textSize: Int): Builder {
            mMessage = msg
            mMessageSize = textSize
            return this
        }

        override fun setNegativeButton(
            @StringRes textId: Int, listener: DialogInterface.OnClickListener
        ): Builder {
            mNegativeButtonText = context.getString(textId)
            mNegativeButtonListener = listener
            return this
        }

        override fun setPositiveButton(
            @StringRes textId: Int, listener: DialogInterface.OnClickListener
        ): Builder {
            mPositiveButtonText = context.getString(textId)
            mPositiveButtonListener = listener
            return this
        }

        fun setTitle(title: CharSequence?, textSize: Int): Builder {
            mTitle = title
            mTitleSize = textSize
            return this
        }

        /**
         * A textColor of 0 is treated as unset by create(), so a fully transparent color cannot be
         * set this way.
         */
        fun setMessage(msg: CharSequence?, textSize: Int, textColor: Int): Builder {
            mMessage = msg
            mMessageSize = textSize
            mMessageColor = textColor
            return this
        }
    }
}
