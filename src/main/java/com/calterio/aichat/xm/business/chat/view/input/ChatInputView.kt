/*
 * Both input modes share one bar, and every send or voice event goes out through the one
 * OnInputViewListener given to setViewListener; until it is set, those events are dropped. The
 * voice path shares pressing, voiceChatId and voiceResult between the touch handler and the
 * recognizer callback. A result that comes in while the finger is still down is parked in
 * voiceResult and handed on at the release. One that comes in after the release is handed on at
 * once. The host's disableSend and enableAll flip sendEnabled, which controls text sending and the
 * voice button together.
 */
package com.calterio.aichat.xm.business.chat.view.input

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import asr.SpeechRecognizer
import asr.SpeechRecognizerCallback
import com.calterio.aichat.xm.common.constant.AIChatXMConstant
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.databinding.ViewChatInputViewBinding
import com.google.gson.JsonParser
import java.util.UUID

/**
 * The chat room's input bar: a text field with a send button, and a hold-to-talk voice mode (the mic
 * switches between them). A press on the voice button reports START and starts the speech
 * recognizer (asr.SpeechRecognizer, with the voice token of AIChatXMConstant.voiceConfig), the release
 * END (cancelled when the finger left the button) and stops it; the room turns those into a voice
 * message, which the recognized text then fills ("update") or, when nothing was recognized, removes.
 */
class ChatInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Only START and END are reported from this view; a cancelled press is an END whose isCancel
     * flag is true.
     */
    enum class VoiceInputStatus { START, COUNTDOWN, END, CANCEL }

    interface OnInputViewListener {
        fun onSoftShow()
        fun onSendClick(content: String)
        fun onSendClick(content: String, type: String, voiceChatId: String?)
        fun getConversationId(): String
        fun getAssistantId(): String
        fun showInspirationDialog()
        /**
         * touchInView tells whether the finger was inside the voice button; second is always 0
         * from this view; voiceChatId is the press's id, which later reaches onSendClick with
         * "update" or "remove".
         */
        fun onVoiceInputStatusChange(
            status: VoiceInputStatus, touchInView: Boolean, second: Int, voiceChatId: String?, isCancel: Boolean
        )
    }

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child.
     */
    private val binding = ViewChatInputViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnInputViewListener? = null
    /**
     * Cleared by disableSend and set again by enableAll; it decides whether the send button can be
     * enabled, whether send() does anything and whether the voice button takes a press.
     */
    private var sendEnabled = true
    /**
     * A fresh UUID each press, reported with START and END; the recognizer callback keeps its own
     * copy, so a newer press does not change the id of a pending result.
     */
    private var voiceChatId: String? = null
    private var recognizer: SpeechRecognizer? = null
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the recognizer callback reads it to
     * choose between parking the result and delivering it.
     */
    private var pressing = false
    /** A recognition that ended while the button was still held, handed on at the release. */
    private var voiceResult: (() -> Unit)? = null

    /**
     * Focus alone does not count: the text layout must also be shown, so voice mode always reads
     * as false.
     */
    val isSoftInputShown: Boolean
        get() = binding.inputEt.hasFocus() && binding.inputTextLayout.visibility != View.GONE

    init {
        // The bar starts in text mode with the wave overlay hidden.
        binding.inputVoiceLayout.visibility = View.GONE
        binding.waveVoiceLayout.visibility = View.GONE
        // Checked again after every edit, so the send button follows blank and non-blank text.
        binding.inputEt.doAfterTextChanged { updateSendButton() }
        binding.inputEt.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener?.onSoftShow() }
        // Only the IME send action is consumed; other actions return false and keep the keyboard's
        // default handling.
        binding.inputEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) { send(); true } else false
        }
        binding.inputSendIv.setOnClickListener { send() }
        binding.inputRightMic.setOnClickListener { switchMode(voice = true) }
        binding.inputMicIc.setOnClickListener { switchMode(voice = false) }
        // onVoiceTouch returns true for handled events, so the button keeps receiving the rest of
        // the gesture after ACTION_DOWN.
        binding.waveVoiceButton.setOnTouchListener { v, event -> onVoiceTouch(v, event) }
        // The field starts empty, so the send button starts disabled.
        updateSendButton()
    }

    fun setViewListener(listener: OnInputViewListener) {
        this.listener = listener
    }

    /** guideInput: the text is a suggestion to edit; focusInput: the caret goes into the field. */
    fun setInputText(text: String, guideInput: Boolean = false, focusInput: Boolean = false) {
        // Guide text switches back to text mode so the suggestion can be seen and edited.
        if (guideInput) switchMode(voice = false)
        binding.inputEt.setText(text)
        // Puts the caret after the text.
        binding.inputEt.setSelection(binding.inputEt.text.length)
        if (focusInput) {
            binding.inputEt.requestFocus()
            imm().showSoftInput(binding.inputEt, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideSoftInput() {
        // The keyboard is hidden through the field's window token before focus is cleared, so
        // isSoftInputShown then reads false.
        imm().hideSoftInputFromWindow(binding.inputEt.windowToken, 0)
        binding.inputEt.clearFocus()
    }

    /**
     * Reverses disableSend and also re-enables the field.
     */
    fun enableAll() {
        sendEnabled = true
        binding.inputEt.isEnabled = true
        binding.waveVoiceButton.isEnabled = true
        updateSendButton()
    }

    /** idle: the assistant is not answering, so voice input and suggestions are open. */
    fun setAssistantStatus(idle: Boolean) {
        // Only the switch into voice mode is gated; a user already in voice mode keeps the hold
        // button, which disableSend controls.
        binding.inputRightMic.isEnabled = idle
    }

    fun enableInput() {
        binding.inputEt.isEnabled = true
    }

    /** While an answer streams nothing more is sent. */
    fun disableSend() {
        // The text field stays enabled, so text can still be typed but not sent.
        sendEnabled = false
        binding.waveVoiceButton.isEnabled = false
        updateSendButton()
    }

    fun disableTextSendBtn() {
        // Only the button is greyed: sendEnabled is unchanged, so the next edit enables it again
        // and the IME send action still sends.
        binding.inputSendIv.isEnabled = false
    }

    private fun updateSendButton() {
        // For example, "  " keeps it disabled even while sending is allowed.
        binding.inputSendIv.isEnabled = sendEnabled && binding.inputEt.text.toString().isNotBlank()
    }

    private fun send() {
        // "  hi " is sent as "hi".
        val content = binding.inputEt.text.toString().trim()
        // Checked again because the IME send action reaches this method whatever state the button
        // is in.
        if (!sendEnabled || content.isEmpty()) return
        // Clearing the field first makes doAfterTextChanged grey the button before the listener
        // runs.
        binding.inputEt.setText("")
        listener?.onSendClick(content)
    }

    private fun switchMode(voice: Boolean) {
        // Entering voice mode hides the keyboard; going back to text mode does not reopen it.
        if (voice) hideSoftInput()
        binding.inputTextLayout.visibility = if (voice) View.GONE else View.VISIBLE
        binding.inputEt.visibility = if (voice) View.GONE else View.VISIBLE
        binding.inputSendIv.visibility = if (voice) View.GONE else View.VISIBLE
        binding.inputVoiceLayout.visibility = if (voice) View.VISIBLE else View.GONE
    }

    private fun onVoiceTouch(v: View, event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN refuses the whole gesture, so no START is reported while
        // sending is off.
        if (!sendEnabled) return false
        // Measured in the button's own coordinates: on a 300-pixel-wide button, a release at x =
        // -10 or x = 320 is outside and makes the END a cancel.
        val inView = event.x >= 0 && event.y >= 0 && event.x <= v.width && event.y <= v.height
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                voiceChatId = UUID.randomUUID().toString()
                pressing = true
                // Drops any result left parked by an earlier press.
                voiceResult = null
                binding.waveVoiceLayout.visibility = View.VISIBLE
                listener?.onVoiceInputStatusChange(VoiceInputStatus.START, true, 0, voiceChatId, false)
                // START goes out before recognition begins; without a config or an Activity,
                // startRecognize parks an empty result, so the release yields a "remove" and the
                // toast.
                startRecognize(voiceChatId)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressing = false
                binding.waveVoiceLayout.visibility = View.GONE
                // ACTION_CANCEL always counts as a cancel, even with the finger inside the button.
                val cancel = !inView || event.actionMasked == MotionEvent.ACTION_CANCEL
                listener?.onVoiceInputStatusChange(VoiceInputStatus.END, inView, 0, voiceChatId, cancel)
                if (cancel) {
                    // A cancelled press releases the recognizer instead of stopping it, and any
                    // parked result is dropped below instead of delivered.
                    recognizer?.release()
                    recognizer = null
                } else {
                    // A parked result is delivered now; only when none is parked is the recognizer
                    // stopped, and its callback then comes with pressing false and goes straight
                    // to onRecognized.
                    voiceResult?.invoke() ?: recognizer?.stop()
                }
                voiceResult = null
            }
        }
        // Every event is consumed; ACTION_MOVE is ignored, and each release computes inView again.
        return true
    }

    private fun startRecognize(chatId: String?) {
        val config = AIChatXMConstant.voiceConfig
        val activity = context as? Activity
        // Without a voice config or an Activity context, no recognizer is made.
        if (config == null || activity == null) {
            // An empty result is parked instead, so the release still sends a "remove" for this
            // press.
            voiceResult = { onRecognized(chatId, "") }
            return
        }
        // Any earlier recognizer is released before it is replaced, so this view holds at most
        // one.
        recognizer?.release()
        recognizer = SpeechRecognizer(activity, config.qcAppId, config.qcSecretId, config.qcSecretKey, config.qcToken).apply {
            setCallback(object : SpeechRecognizerCallback {
                override fun recognizeResult(recognizer: SpeechRecognizer, result: String?, e: Exception?) {
                    // Any exception becomes empty text, which onRecognized treats as nothing
                    // heard.
                    val text = if (e == null) textOf(result) else ""
                    // While the finger is down the result waits, so the room gets it only after
                    // END; after the release it is delivered at once.
                    if (pressing) voiceResult = { onRecognized(chatId, text) } else onRecognized(chatId, text)
                }

                override fun didStartRecord() {}

                override fun didStopRecord() {}

                override fun didUpdateVolume(volume: Int) {}
            })
            start()
        }
    }

    /** The service's answer is {"Response": {"Result": text}}. */
    private fun textOf(result: String?): String = runCatching {
        // Any missing piece fails inside runCatching: {"Response":{}} has no "Result", so asString
        // on null throws and the text is "".
        JsonParser.parseString(result).asJsonObject.getAsJsonObject("Response").get("Result").asString
    }.getOrDefault("")

    private fun onRecognized(chatId: String?, text: String) {
        // Blank covers errors, a missing config, an unreadable answer and silence alike: the room
        // removes the voice message and the user is told to try again.
        if (text.isBlank()) {
            listener?.onSendClick("", "remove", chatId)
            MfwToastHelper.show("没有听清，请再说一次")
        } else {
            listener?.onSendClick(text, "update", chatId)
        }
    }

    /**
     * The input method service is looked up again on each call.
     */
    private fun imm() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
