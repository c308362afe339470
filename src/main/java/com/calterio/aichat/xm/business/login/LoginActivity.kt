/*
 * Runs a phone-number and SMS-code login screen: the user picks an area code, types a phone number
 * and a six-digit code, and must accept the user agreement and privacy policy before a code
 * request or a login starts. Text watchers and onActivityResult update mInputPhoneStr, mAreaCode
 * and mLoginCaptcha, and each update goes through enableSubmitLayout, which enables or disables
 * the send and submit buttons. Clicks pass through showProtocolAlertDialog, which either proceeds
 * at once or first asks for consent, then calls CaptchaGet or LoginPresenter. Their callbacks
 * switch the loading views, start the CountDownPresenter that drives the send button text, and on
 * success or back press notify LoginObserverManager and close the page.
 */
package com.calterio.aichat.xm.business.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.calterio.aichat.xm.business.login.helper.LastLoginInfoPrefUtil
import com.calterio.aichat.xm.business.login.model.LastLoginInfoModel
import com.calterio.aichat.xm.business.login.presenter.CountDownPresenter
import com.calterio.aichat.xm.business.login.presenter.LoginPresenter
import com.calterio.aichat.xm.business.login.view.CountDownView
import com.calterio.aichat.xm.business.login.view.LoginView
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginObserverManager
import com.calterio.aichat.xm.common.base.login.interfaces.OnCaptchaGetCallback
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.Spanny
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.toast
import com.calterio.aichat.xm.common.view.dialog.CustomDialog
import com.calterio.aichat.xm.databinding.ActivityUserLoginBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel
import com.calterio.muskmelon.aichatbiz.utils.security.ProtocolUtils
import com.calterio.muskmelon.exception.ApiException
import com.calterio.router.interfaces.annotation.RouterUri

import font.FontUtils

import router.RouterRequest

import validator.PhoneValidator

/**
 * 手机验证码登录页面
 */
@RouterUri(path = ["/aichatxm/login"], name = ["AI旅行助手登录"])
class LoginActivity : AIChatXMBaseActivity<ActivityUserLoginBinding>(),
    View.OnClickListener,
    LoginView, OnCaptchaGetCallback, CountDownView {

    /**
     * Created on first use, which is getLastLoginInfo; it reads the saved last-login account and
     * area code.
     */
    private val mUserPre: LastLoginInfoPrefUtil by lazy {
        LastLoginInfoPrefUtil()
    }

    /**
     * Set from the root view height on the first global layout pass; later passes leave it
     * unchanged.
     */
    private var mScreenHeight: Int = 0
    /**
     * The phone number as currently typed. It comes from the intent extra, the saved last login,
     * or the account field's text watcher.
     */
    private var mInputPhoneStr: String = ""
    /**
     * Area code without the plus sign. The value "86" switches on the 11-digit length filter, the
     * 11-digit submit check and PhoneValidator; "00" is set when the user picks the
     * other-countries entry.
     */
    private var mAreaCode: String = "86"
    private var mLastLoginInfoModel: LastLoginInfoModel? = null

    private var mLoginPresenter: LoginPresenter? = null
    /**
     * Must be true before initPhone touches the views; initContentView sets it first, so the
     * initPhone call at its end updates the UI.
     */
    private var isInitView : Boolean = false
    /**
     * Holds the area code as it was just before the latest country change or code request.
     */
    private var lastAreaCode : String = "86"

    /**
     * Phone number of the latest code request. It is written when the request starts and again
     * when it succeeds.
     */
    private var lastCodeGetPhone : String = ""

    companion object {
        /**
         * Request code for the country picker; onActivityResult acts only on results carrying this
         * code with RESULT_OK.
         */
        const val ACTIVITY_RESULT_COUNTRY_CODE = 1010

        /**
         * Minimum gap in milliseconds between accepted clicks on agreement links, checked by
         * isQuickClick.
         */
        private const val MIN_CLICK_DELAY_TIME = 500
    }

    private var lastClickTime = 0L
    private var aiTravelInquiryData: AiTravelInquiryData? = null

    private var mCountDownPresenter: CountDownPresenter? = null

    /**
     * Called by the countdown presenter: 0 shows the first-request label, 1 the resend label, 2
     * the live countdown text. Any other status leaves the text unchanged.
     */
    override fun codeBtnText(status: Int, countDownText: String) {
        when (status) {
            0 -> {
                aiChatXMBinding.containerLayout.tvSend.text = "获取验证码"
            }

            1 -> {
                aiChatXMBinding.containerLayout.tvSend.text = "重新发送"
            }

            2 -> {
                aiChatXMBinding.containerLayout.tvSend.text = countDownText
            }
        }
    }

    override fun enableCodeBtn(enable: Boolean) {
        updateTvSendEnable(enable)
    }

    override fun getPageName(): String = "AI旅行助手登录"

    @SuppressLint("SetTextI18n")
    override fun initContentView() {
        isInitView = true
        // A phone number passed by the caller wins over the saved last login, which is read
        // further down only when this is empty.
        mInputPhoneStr = intent.getStringExtra("intent_area_phone") ?: ""

        aiChatXMBinding.rootLayout.setOnClickListener(this)
        // The listener stays registered, but the mScreenHeight check means only the first layout
        // pass records a height.
        aiChatXMBinding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            if (mScreenHeight == 0) {
                mScreenHeight = aiChatXMBinding.rootLayout.rootView.height
            }
        }

        // The send button starts disabled and is enabled only once enableSubmitLayout sees a
        // usable phone number.
        updateTvSendEnable(false)
        aiChatXMBinding.containerLayout.tvSend.setOnClickListener(this)

        aiChatXMBinding.containerLayout.submitLoginLayout.setEnabled(false)
        aiChatXMBinding.containerLayout.submitLoginText.setEnabled(false)
        aiChatXMBinding.containerLayout.submitLoginLayout.setOnClickListener(this)
        aiChatXMBinding.containerLayout.btnClean.setOnClickListener(this)

        aiChatXMBinding.containerLayout.llAreaCode.setOnClickListener {
            //切换城市 和国家/地区
            val request = RouterRequest(this@LoginActivity, "/aichatxm/login/select_city")
            request.putExtra("click_trigger_model", trigger)
            request.putStringExtra("intent_extra_name_datasource", "phone_code")
            request.putStringExtra("intent_extra_name_searchtip", "搜索国家/地区或拼音")
            request.putBooleanExtra("intent_needshow_location_boolean", true)
            request.setRequestCode(ACTIVITY_RESULT_COUNTRY_CODE)
            request.start()
        }
        aiChatXMBinding.containerLayout.submitLoadingView.setImageResource(com.calterio.aichat.xm.R.drawable.loading_login_black)
        aiChatXMBinding.containerLayout.ivLoginLoadingView.setImageResource(com.calterio.aichat.xm.R.drawable.loading_login_white)

        aiChatXMBinding.containerLayout.etAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                mInputPhoneStr = s.toString()
                enableSubmitLayout(mInputPhoneStr) //登录逻辑
                showUserHeaderOrDeleteBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        aiChatXMBinding.containerLayout.inputCodeText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only a code of exactly six characters is kept; anything shorter clears
                // mLoginCaptcha, so submit stays disabled until all six are typed.
                mLoginCaptcha = if (s.isNotEmpty() && s.length == 6) {
                    s.toString()
                } else ""

                enableSubmitLayout(mInputPhoneStr) //登录逻辑
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        if (TextUtils.isEmpty((mInputPhoneStr))) {
            //有历史登录账号则优先回填
            getLastLoginInfo()
        }

        initProtocol()
        aiChatXMBinding.btnProtocolAgree.visibility = View.VISIBLE
        // The agreement checkbox starts ticked when ProtocolUtils reports that no permission
        // dialog is needed. Otherwise the first code request or login shows the consent dialog.
        aiChatXMBinding.btnProtocolAgree.isSelected = !ProtocolUtils.needShowPermissionDialog
        // Applies the area code and phone chosen above to the views and input filter, and
        // recomputes button states.
        initPhone(mAreaCode, mInputPhoneStr)
    }

    /**
     * Builds the agreement line with two tappable links. The first link starts at offset 8: seven
     * characters of the lead-in text plus one non-breaking space. It ends 7 characters later, the
     * length of userAgreement.
     */
    private fun initProtocol() {
        val userAgreement = "示例网用户协议"
        val privacyAgreement = "隐私政策"
        val spanny = Spanny()
        spanny.append("请您阅读并同意", FontUtils.getDefaultSpan(this))
        spanny.append("\u00a0")
        spanny.append(userAgreement, FontUtils.getHighlightSpan(this))
        spanny.append("\u00a0")
        spanny.append("和", FontUtils.getDefaultSpan(this))
        spanny.append("\u00a0")
        spanny.append(privacyAgreement, FontUtils.getHighlightSpan(this))
        spanny.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isQuickClick()) {
                    return
                }
                RouterAction.startShareJump(
                    this@LoginActivity,
                    "https://aichat.example/pages/userAgreement",
                    trigger
                )
            }

            // Left empty so the link does not repaint the text; the look comes from the FontUtils
            // spans appended above.
            override fun updateDrawState(ds: TextPaint) {}
        }, 8, 8 + userAgreement.length, 18)
        spanny.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isQuickClick()) {
                    return
                }
                RouterAction.startShareJump(
                    this@LoginActivity,
                    "https://aichat.example/pages/privacyAgreement",
                    trigger
                )
            }

            override fun updateDrawState(ds: TextPaint) {}
        }, 8 + userAgreement.length + 2, spanny.length, 33)

        aiChatXMBinding.tvProtocolTip.text = spanny
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        aiChatXMBinding.tvProtocolTip.movementMethod = LinkMovementMethod.getInstance()

        aiChatXMBinding.btnProtocolAgree.setOnClickListener(this)
    }

    /**
     * One timestamp is shared by every agreement link, and it is updated even when a click is
     * rejected. For example, taps at 1000 ms and 1300 ms: the second is rejected because 300 <
     * 500. A tap at 1900 ms is accepted because 600 ≥ 500.
     */
    private fun isQuickClick(): Boolean {
        val time = System.currentTimeMillis()
        val ret = time - lastClickTime < MIN_CLICK_DELAY_TIME
        lastClickTime = time
        return ret
    }

    /**
     * Success does three things: it starts the countdown created in onCaptchaGetStart, restores
     * the send controls and records the number the code was sent to.
     */
    override fun onCaptchaGetSuccess(isSuccess: Boolean) {
        if (!isSuccess) {
            return
        }
        mCountDownPresenter?.startCutDown()
        stopCodeGetLoading()
        MfwToastHelper.show("验证码已发送，请注意查收！")
        lastCodeGetPhone = aiChatXMBinding.containerLayout.etAccount.text.toString()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setWindowStyle(this, true)
        StatusBarUtil.setLightStatusBar(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the typed code first, then releases both presenters.
        captchaClear()
        mCountDownPresenter?.onDestroy()
        mLoginPresenter?.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker's result selects the area code. Its "other countries" entry maps to "00"; any
        // other entry needs intent_country_code, and without that extra mAreaCode is kept. Either
        // way the views, input filter and buttons are refreshed below.
        if (requestCode == ACTIVITY_RESULT_COUNTRY_CODE && resultCode == RESULT_OK) {
            if (data == null) return
            if (data.hasExtra("intent_country_name")) {
                if (data.getStringExtra("intent_country_name") == "其他国家") {
                    //其他国家统一使用区号 00
                    lastAreaCode = mAreaCode
                    mAreaCode = "00"
                } else {
                    if (data.hasExtra("intent_country_code")) {
                        lastAreaCode = mAreaCode
                        data.getStringExtra("intent_country_code")?.let {
                            mAreaCode = it
                        }
                    }
                }
            }
            aiChatXMBinding.containerLayout.tvAreaCode.text = "+$mAreaCode"
            initPhone(mAreaCode, mInputPhoneStr)
            //登录逻辑
            enableSubmitLayout(mInputPhoneStr)
            showUserHeaderOrDeleteBtn()
        }
    }

    /**
     * The clear button is shown only while the account field holds text.
     */
    private fun showUserHeaderOrDeleteBtn() {
        if (aiChatXMBinding.containerLayout.etAccount.text.isEmpty()) {
            //不显示删除按钮
            aiChatXMBinding.containerLayout.btnClean.visibility = View.GONE
        } else {
            //显示删除按钮
            aiChatXMBinding.containerLayout.btnClean.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Back goes through back(false), so the cancel notification is sent and finish() is used
        // instead of the default back handling.
        back(false)
    }

    /**
     * Stops if the phone fails validation. Otherwise it creates LoginPresenter on first use and
     * sends the area code, the field's current text and the six-digit code.
     */
    private fun doLogin(loginCaptcha: String) {
        if (!getVerifyPhone()) {
            return
        }
        if (mLoginPresenter == null) {
            mLoginPresenter = LoginPresenter(this)
        }
        mLoginPresenter!!.loginByPhone(
            mAreaCode,
            aiChatXMBinding.containerLayout.etAccount.text.toString(),
            loginCaptcha
        )
    }

    /**
     * Records the area code and phone before the request so they match what was sent. This
     * activity is passed as both CaptchaGet arguments.
     */
    private fun getVerifyCode() {
        val phone = aiChatXMBinding.containerLayout.etAccount.text.toString()
        lastAreaCode = mAreaCode
        lastCodeGetPhone = phone
        CaptchaGet(this, this).getVerifyCode(phone, mAreaCode)
    }

    private fun getVerifyPhone(): Boolean {
        //判断 手机号是否正确
        return phoneNumberCorrect(aiChatXMBinding.containerLayout.etAccount.text.toString())
    }

    /**
     * 如果软键盘处于显示状态，则隐藏
     */
    private fun hideKeyboard(): Boolean {
        val v = currentFocus
        if (v != null && v is EditText) {
            val windowToken: IBinder? = v.windowToken
            if (windowToken != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Returns true only when an EditText has focus, has a window token, and the input
                // method reports that it hid the keyboard.
                return imm.hideSoftInputFromWindow(
                    windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
        return false
    }

    /**
     * Views are compared by identity. Submit and send both go through the consent check. While a
     * code request is running, phoneInputEnable is false, so the clear and send buttons do
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v === aiChatXMBinding.rootLayout) {
            hideKeyboard()
        } else if (v === aiChatXMBinding.containerLayout.submitLoginLayout) {
            showProtocolAlertDialog(IOperateType.TYPE_LOGIN)
        } else if (v === aiChatXMBinding.containerLayout.btnClean) {
            if (phoneInputEnable) {
                //清空已输入用户名
                aiChatXMBinding.containerLayout.etAccount.setText("")
            }
        } else if (v === aiChatXMBinding.btnProtocolAgree) {
            aiChatXMBinding.btnProtocolAgree.isSelected = !aiChatXMBinding.btnProtocolAgree.isSelected
        } else if (v === aiChatXMBinding.containerLayout.tvSend) {
            if (phoneInputEnable) {
                showProtocolAlertDialog(IOperateType.TYPE_CAPTCHA_GET)
            }
        }
    }


    /**
     * Only the "86" area code is checked by PhoneValidator, with a toast on failure. Numbers for
     * other area codes are accepted as typed.
     */
    private fun phoneNumberCorrect(phone: String): Boolean {
        if (isChinesePhone()) {
            if (!PhoneValidator.isMobilePhone(phone)) {
                MfwToastHelper.show("请输入有效手机号!")
                return false
            }
        }
        return true
    }

    private fun isChinesePhone(): Boolean {
        return "86" == mAreaCode
    }

    /**
     * Tells showProtocolAlertDialog whether, after consent, to request a code or to log in.
     */
    interface IOperateType {
        companion object {
            const val TYPE_CAPTCHA_GET = "type_captcha_get"
            const val TYPE_LOGIN = "type_login"
        }
    }

    /**
     * Either empty or exactly six characters, as set by the code field's text watcher;
     * captchaClear resets it.
     */
    private var mLoginCaptcha: String = ""
    /**
     * Set false while a code request is loading, which blocks the send and clear buttons.
     */
    private var phoneInputEnable = true
    /**
     * Stores the values first, so the state holds even before the views are initialised. The field
     * text is set only when the phone is non-empty, so an empty value never clears what the user
     * typed.
     */
    private fun initPhone(area: String, phone: String) {
        mInputPhoneStr = phone
        mAreaCode = area

        if (isInitView) {
            aiChatXMBinding.containerLayout.tvAreaCode.text = "+$mAreaCode"
            if (mInputPhoneStr.isNotEmpty()) {
                aiChatXMBinding.containerLayout.etAccount.setText(mInputPhoneStr)
            }
            enableSubmitLayout(phone)
            setEditInput()
        }
    }

    /**
     * Assigning the filters replaces the old ones. With "86" the field is capped at 11 characters;
     * any other area code gets an empty array, which removes the cap.
     */
    private fun setEditInput() {
        if (isChinesePhone()) {
            //手机好国内是11位
            val textFilters: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(11))
            aiChatXMBinding.containerLayout.etAccount.filters = textFilters
        } else {
            val textFilters: Array<InputFilter> = arrayOf()
            aiChatXMBinding.containerLayout.etAccount.filters = textFilters
        }
    }
    
    /**
     * Send needs only a usable phone; submit also needs the six-digit code. Example: with area 86,
     * an 11-character number and code "123456" enable both; a 10-character number disables both.
     * With area 44, any non-empty number enables send.
     */
    private fun enableSubmitLayout(content: String) {
        val isPhoneEnable = if (isChinesePhone()) {
            content.length == 11
        } else {
            content.isNotEmpty()
        }

        val isEnable = isPhoneEnable && mLoginCaptcha.length == 6 //有验证码输入

        aiChatXMBinding.containerLayout.submitLoginLayout.isEnabled = isEnable
        aiChatXMBinding.containerLayout.submitLoginText.isEnabled = isEnable

        updateTvSendEnable(isPhoneEnable)
    }

    /**
     * Falls back to an empty phone and area code "86" when nothing is saved. initPhone later
     * applies these values to the views.
     */
    private fun getLastLoginInfo() {
        mLastLoginInfoModel = mUserPre.getLastLoginInfo()

        mInputPhoneStr = if (mLastLoginInfoModel?.account.isNullOrEmpty()) {
            ""
        } else {
            mLastLoginInfoModel?.account.toString()
        }

        mAreaCode = if (mLastLoginInfoModel?.areaCode.isNullOrEmpty()) {
            "86"
        } else {
            mLastLoginInfoModel?.areaCode.toString()
        }
    }

    /**
     * If the checkbox is already ticked, the action runs at once. Otherwise a consent dialog
     * opens, and its agree button ticks the checkbox and then runs the same action. Login runs
     * only when a code has been entered.
     */
    private fun showProtocolAlertDialog(operateType: String) {
        //弹出隐私同意协议
        if (aiChatXMBinding.btnProtocolAgree.isSelected) {
            if (operateType == IOperateType.TYPE_CAPTCHA_GET) {
                doGetVerifyCode()
            } else if (operateType == IOperateType.TYPE_LOGIN) {
                if (!TextUtils.isEmpty(mLoginCaptcha)) {
                    doLogin(mLoginCaptcha)
                }
            }
            return
        }

        val onClickListener = DialogInterface.OnClickListener { dialog, _ ->
            aiChatXMBinding.btnProtocolAgree.isSelected = true
            if (operateType == IOperateType.TYPE_CAPTCHA_GET) {
                doGetVerifyCode()
            } else if (operateType == IOperateType.TYPE_LOGIN) {
                if (!TextUtils.isEmpty(mLoginCaptcha)) {
                    doLogin(mLoginCaptcha)
                }
            }
            dialog.dismiss()
        }

        val message =
            SpannableStringBuilder("注册登录需要您阅读并同意我们的《服务协议》、以及《隐私政策》")
        message.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isQuickClick()) {
                    return
                }
                RouterAction.startShareJump(
                    this@LoginActivity,
                    "https://aichat.example/pages/userAgreement", trigger
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color =
                    ContextCompat.getColor(this@LoginActivity, com.calterio.aichat.xm.R.color.c_ff247ffb)
                ds.isUnderlineText = false
            }
        }, 15, 21, 18)
        message.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isQuickClick()) {
                    return
                }
                RouterAction.startShareJump(
                    this@LoginActivity,
                    "https://aichat.example/pages/privacyAgreement",
                    trigger
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color =
                    ContextCompat.getColor(this@LoginActivity, com.calterio.aichat.xm.R.color.c_ff247ffb)
                ds.isUnderlineText = false
            }
        }, 24, message.length, 33)

        CustomDialog.Builder(this@LoginActivity)
            .setTitle("同意隐私条款")
            .setMessageLinked(true)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("我同意", onClickListener)
            .setNegativeButton("不同意") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
        // Hides the keyboard after the dialog is shown, so it does not cover the dialog.
        hideKeyboard()
    }

    private fun doGetVerifyCode() {
        if (!getVerifyPhone()) {
            return

        }
        getVerifyCode()
    }

    private fun finishActivity(isSystem: Boolean) {
        if (isSystem) {
            super.onBackPressed()
        } else {
            finish()
        }
    }

    /**
     * The cancel notification goes to LoginObserverManager before the page closes.
     */
    private fun back(isSystem: Boolean) {
        LoginObserverManager.getInstance().onLoginCancel()
        finishActivity(isSystem)

    }

    /**
     * Clears the stored code and the input field, so a new code must be typed before submit is
     * enabled again.
     */
    private fun captchaClear() {
        mLoginCaptcha = ""
        aiChatXMBinding.containerLayout.inputCodeText.setText("")
    }

    /**
     * Sets phoneInputEnable to false as well as showing the loaders, which blocks the send and
     * clear buttons until stopCodeGetLoading runs.
     */
    private fun showCodeGetLoading() {
        showLoginLoading()
        phoneInputEnable = false
        aiChatXMBinding.containerLayout.submitLoadingView.visibility = View.VISIBLE
        aiChatXMBinding.containerLayout.tvSend.visibility = View.GONE
    }

    private fun showLoginLoading() {
        //申请验证码或登入且均不支持点击
        aiChatXMBinding.containerLayout.ivLoginLoadingView.visibility = View.VISIBLE
        aiChatXMBinding.containerLayout.submitLoadingView.visibility = View.VISIBLE
        aiChatXMBinding.containerLayout.tvSend.visibility = View.GONE
        updateTvSendEnable(false)
    }

    /**
     * Sets the enabled state and the text colour together, so the button's look always follows its
     * state.
     */
    private fun
            updateTvSendEnable(isEnable: Boolean){
        aiChatXMBinding.containerLayout.tvSend.isEnabled = isEnable
        if (isEnable){
            aiChatXMBinding.containerLayout.tvSend.setTextColor(Color.parseColor("#2AADFF"))
        }else{
            aiChatXMBinding.containerLayout.tvSend.setTextColor(Color.parseColor("#FFE5EBF6"))
        }
    }

    /**
     * Turns the send button back on without checking the phone; a later enableSubmitLayout call
     * recomputes the state.
     */
    private fun stopLoginLoading() {
        aiChatXMBinding.containerLayout.ivLoginLoadingView.visibility = View.GONE
        aiChatXMBinding.containerLayout.submitLoadingView.visibility = View.GONE
        aiChatXMBinding.containerLayout.tvSend.visibility = View.VISIBLE
        updateTvSendEnable(true)
    }

    /**
     * Undoes showCodeGetLoading: it hides the loaders and lets the send and clear buttons react
     * again.
     */
    private fun stopCodeGetLoading() {
        stopLoginLoading()
        phoneInputEnable = true
        aiChatXMBinding.containerLayout.submitLoadingView.visibility = View.GONE
        aiChatXMBinding.containerLayout.tvSend.visibility = View.VISIBLE
    }


    /**
     * Creates the countdown presenter on first use with this activity as its view. It resets the
     * presenter before each request so that a success starts from the initial state.
     */
    override fun onCaptchaGetStart() {
        showCodeGetLoading()
        if (mCountDownPresenter == null) {
            mCountDownPresenter = CountDownPresenter(this)
        }
        mCountDownPresenter?.resetInitStatus()
    }

    /**
     * Restores the send controls so the user can try again, then shows the error message.
     */
    override fun onCaptchaGetError(e: ApiException?) {
        stopCodeGetLoading()
        e.toast(e?.message.toString())
    }

    override fun onLoginStart() {
        showLoginLoading()
    }

    /**
     * Every login failure path stops the loaders and clears the code; this one also shows the
     * error text.
     */
    override fun onLoginError(key: Int, error: String, e: Throwable?) {
        stopLoginLoading()
        captchaClear()
        e.toast(error)
    }

    override fun onLoginErrorForUnbind(key: Int, item: LoginAccountModel?) {
        stopLoginLoading()
        captchaClear()
    }

    override fun onLoginErrorForUnsafe(key: Int) {
        stopLoginLoading()
        captchaClear()
    }

    override fun onLoginForbidden(key: Int) {
        stopLoginLoading()
        captchaClear()
    }

    /**
     * A response without a uid is handled as a failure, with key -1, which clears the code and
     * shows a toast. Only a present uid notifies observers of success and closes the page.
     */
    override fun onLoginSuccess(accountModel: LoginAccountModel) {
        aiChatXMBinding.containerLayout.ivLoginLoadingView.visibility = View.GONE
        aiChatXMBinding.containerLayout.submitLoadingView.visibility = View.GONE
        aiChatXMBinding.containerLayout.tvSend.visibility = View.VISIBLE
        updateTvSendEnable(true)

        hideKeyboard()
        if (accountModel.accountUserInfo?.uid.isNullOrEmpty()) {
            onLoginError(-1, "登录失败", null);
        }else{
            LoginObserverManager.getInstance().onLoginSuccess()
            finish()
        }

    }
}
