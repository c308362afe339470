/*
 * Keeps an EditText's text free of character styles other than IBaseInputSpan. attach registers a
 * TextWatcher on the field. After each edit, the watcher scans the whole text and removes every
 * CharacterStyle span that does not implement that interface. Spans that are not CharacterStyle
 * are never looked at.
 */
package com.calterio.aichat.xm.business.chat.view.input

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.widget.EditText

/**
 * 因为插入的span可能会差生不需要的span，导致显示异常，所以做一下限制。只允许 `IBaseInputSpan` 支持的span类
 */
class ClipSpanCleanHelper private constructor(private val editText: EditText) {

    companion object {
        /**
         * attach to the editText
         */
        fun attach(editText: EditText): ClipSpanCleanHelper {
            return ClipSpanCleanHelper(editText)
        }
    }

    /**
     * The watcher is added in the constructor, so the EditText keeps the helper alive and callers
     * don't need to hold the returned object.
     */
    init {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                cleanUnexpectedSpan(s)
            }

        })
    }

    /**
     * 每次变化以后，遍历span，去除不属于 IBaseInputSpan 的Span
     */
    private fun cleanUnexpectedSpan(editable: Editable?) {
        val spanable = editable as? Spannable
        if (spanable != null) {
            val length = spanable.length
            // The scan covers the full text rather than only the edited range, so styles that
            // arrive through a paste anywhere are caught.
            val spans = spanable.getSpans(0, length, CharacterStyle::class.java)
            spans.forEach { span ->
                if (span !is IBaseInputSpan) {
                    spanable.removeSpan(span)
                }
            }
        }
    }
}
