package com.calterio.aichat.xm.business.chat.view.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import com.calterio.aichat.xm.databinding.ViewChatInputViewBinding
import java.util.UUID

/**
 * The chat room's input bar: a text field with a send button, and a hold-to-talk voice mode (the mic
 * switches between them). A press on the voice button reports START, the release END (cancelled when
 * the finger left the button); the room turns those into a voice message.
 */
class ChatInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class VoiceInputStatus { START, COUNTDOWN, END, CANCEL }

    interface OnInputViewListener {
        fun onSoftShow()
        fun onSendClick(content: String)
        fun onSendClick(content: String, type: String, voiceChatId: String?)
        fun getConversationId(): String
        fun getAssistantId(): String
        fun showInspirationDialog()
        fun onVoiceInputStatusChange(
            status: VoiceInputStatus, touchInView: Boolean, second: Int, voiceChatId: String?, isCancel: Boolean
        )
    }

    private val binding = ViewChatInputViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnInputViewListener? = null
    private var sendEnabled = true
    private var voiceChatId: String? = null

    val isSoftInputShown: Boolean
        get() = binding.inputEt.hasFocus() && binding.inputTextLayout.visibility != View.GONE

    init {
        binding.inputVoiceLayout.visibility = View.GONE
        binding.waveVoiceLayout.visibility = View.GONE
        binding.inputEt.doAfterTextChanged { updateSendButton() }
        binding.inputEt.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener?.onSoftShow() }
        binding.inputEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) { send(); true } else false
        }
        binding.inputSendIv.setOnClickListener { send() }
        binding.inputRightMic.setOnClickListener { switchMode(voice = true) }
        binding.inputMicIc.setOnClickListener { switchMode(voice = false) }
        binding.waveVoiceButton.setOnTouchListener { v, event -> onVoiceTouch(v, event) }
        updateSendButton()
    }

    fun setViewListener(listener: OnInputViewListener) {
        this.listener = listener
    }

    /** guideInput: the text is a suggestion to edit; focusInput: the caret goes into the field. */
    fun setInputText(text: String, guideInput: Boolean = false, focusInput: Boolean = false) {
        if (guideInput) switchMode(voice = false)
        binding.inputEt.setText(text)
        binding.inputEt.setSelection(binding.inputEt.text.length)
        if (focusInput) {
            binding.inputEt.requestFocus()
            imm().showSoftInput(binding.inputEt, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideSoftInput() {
        imm().hideSoftInputFromWindow(binding.inputEt.windowToken, 0)
        binding.inputEt.clearFocus()
    }

    fun enableAll() {
        sendEnabled = true
        binding.inputEt.isEnabled = true
        binding.waveVoiceButton.isEnabled = true
        updateSendButton()
    }

    /** idle: the assistant is not answering, so voice input and suggestions are open. */
    fun setAssistantStatus(idle: Boolean) {
        binding.inputRightMic.isEnabled = idle
    }

    fun enableInput() {
        binding.inputEt.isEnabled = true
    }

    /** While an answer streams nothing more is sent. */
    fun disableSend() {
        sendEnabled = false
        binding.waveVoiceButton.isEnabled = false
        updateSendButton()
    }

    fun disableTextSendBtn() {
        binding.inputSendIv.isEnabled = false
    }

    private fun updateSendButton() {
        binding.inputSendIv.isEnabled = sendEnabled && binding.inputEt.text.toString().isNotBlank()
    }

    private fun send() {
        val content = binding.inputEt.text.toString().trim()
        if (!sendEnabled || content.isEmpty()) return
        binding.inputEt.setText("")
        listener?.onSendClick(content)
    }

    private fun switchMode(voice: Boolean) {
        if (voice) hideSoftInput()
        binding.inputTextLayout.visibility = if (voice) View.GONE else View.VISIBLE
        binding.inputEt.visibility = if (voice) View.GONE else View.VISIBLE
        binding.inputSendIv.visibility = if (voice) View.GONE else View.VISIBLE
        binding.inputVoiceLayout.visibility = if (voice) View.VISIBLE else View.GONE
    }

    private fun onVoiceTouch(v: View, event: MotionEvent): Boolean {
        if (!sendEnabled) return false
        val inView = event.x >= 0 && event.y >= 0 && event.x <= v.width && event.y <= v.height
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                voiceChatId = UUID.randomUUID().toString()
                binding.waveVoiceLayout.visibility = View.VISIBLE
                listener?.onVoiceInputStatusChange(VoiceInputStatus.START, true, 0, voiceChatId, false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                binding.waveVoiceLayout.visibility = View.GONE
                val cancel = !inView || event.actionMasked == MotionEvent.ACTION_CANCEL
                listener?.onVoiceInputStatusChange(VoiceInputStatus.END, inView, 0, voiceChatId, cancel)
            }
        }
        return true
    }

    private fun imm() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
