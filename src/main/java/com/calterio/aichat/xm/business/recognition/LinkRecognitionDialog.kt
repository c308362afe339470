/*
 * Shows a bottom sheet where the user types text, with a live count of typed characters against a
 * limit, and hands the text to the caller through the onDismiss callback. A non-empty submit
 * passes the text and sets isFromContent, while an empty one only shows a toast. Every dismissal
 * calls the same callback with an empty string, so callers see both submits and closes through one
 * function. show clears isFromContent, and only a later submit sets it again.
 */
package com.calterio.aichat.xm.business.recognition

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.Spanny
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.base.toast.MfwToast
import color.ColorUtils

/**
 * A sheet that the system recreates has no page and no callback, and its page shows a new one, so
 * it closes.
 */
class LinkRecognitionDialog(
    val activity: Context? = null,
    val onDismiss: ((text: String) -> Unit)? = null
) : BottomSheetDialogFragment() {
    /**
     * Used here only as the right-hand number of the counter text.
     */
    private val MAX_LENGTH = 5000

    /**
     * True after a non-empty submit during the current showing, so code reading it after the sheet
     * closes can tell a submit from a plain close.
     */
    var isFromContent = false

    init {
        isCancelable = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the frame and theme
        // to apply.
        setStyle(
            STYLE_NO_FRAME,
            R.style.adjustResizeBottomSheetDialog
        )
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private var close: ImageView? = null
    private var title: TextView? = null
    private var limitText: TextView? = null
    private var linkRecognitionButton: View? = null
    private var linkRecognitionInput: EditText? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_link_recognition, container, false)

        close = view.findViewById(R.id.close)
        title = view.findViewById(R.id.dialogTitle)
        limitText = view.findViewById(R.id.limitText)
        linkRecognitionButton = view.findViewById(R.id.linkRecognitionButton)
        linkRecognitionInput = view.findViewById(R.id.linkRecognition)
        // Fills the counter before any typing, so it first reads 0/5000.
        setTextLimit(0)
        linkRecognitionInput?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recounts the whole text on each change, so pasting "abc" into an empty field
                // gives 3/5000.
                setTextLimit(s?.length ?: 0)
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        linkRecognitionButton?.fastClick {
            // A null field and empty text both count as no input.
            var inputText = linkRecognitionInput?.text?.isNotEmpty() ?: false

            if (inputText) {
                val input = linkRecognitionInput?.text.toString()
                // The sheet stays open, and whether it closes is left to the caller.
                isFromContent = true
                onDismiss?.invoke(input)
            } else {
                MfwToast.showMessage("请输入有效的文本")
            }
        }

        close?.fastClick {
            dismiss()
        }
        // Focus the input and open the keyboard once the sheet has been laid out
        linkRecognitionInput?.postDelayed({
            // If no Context was passed in, the safe cast yields null and only focus is requested.
            linkRecognitionInput?.requestFocus()
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                linkRecognitionInput,
                InputMethodManager.SHOW_IMPLICIT
            )
        }, 400L)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including one the caller makes after a submit, so the callback
        // then gets "" after its earlier call with the text.
        onDismiss?.invoke("")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Runs after super.show has committed the transaction, so each new showing starts with the
        // flag false.
        isFromContent = false
    }

    private fun setTextLimit(currentLength: Int) {

        // Only the current length and the slash get the colour span, and the limit keeps the
        // view's own text colour.
        val spanny = Spanny()
        spanny.append(
            "$currentLength/",
            ForegroundColorSpan(ColorUtils.parseColor("#AFB1BC"))
        ).append(MAX_LENGTH.toString())
        limitText?.text = spanny
    }
}
