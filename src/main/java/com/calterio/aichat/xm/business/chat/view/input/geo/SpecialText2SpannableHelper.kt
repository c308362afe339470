/*
 * Turns text that marks locations with 【 and 】 into spanned text for an EditText. The brackets are
 * removed, and each bracketed run gets a background color, a text color and a GeoClickableSpan.
 * text2spannable finds bracket pairs from left to right and maps each pair's offsets into the
 * bracket-free string. It stores the result in originalText and gives it to the EditText along
 * with ChatLinkMethod.
 */
package com.calterio.aichat.xm.business.chat.view.input.geo

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.EditText
import com.calterio.aichat.xm.business.chat.view.input.ChatLinkMethod

class SpecialText2SpannableHelper(var context: Context, var text: String, var editText: EditText) {

    var originalText: SpannableString? = null


    /**
     * 把文本中的 【】 移除掉
     *
     * 再把【】中的文本根据创建时候的起始结束下标变成span
     */
    fun text2spannable() {

        // Every bracket is removed, paired or not, which matches how the offsets below count
        // brackets.
        val plainText = Regex("】").replace(Regex("【").replace(text, ""), "")

        val spanText = SpannableString(plainText)
        var regionEnd = 0

        // 每处理一对【】，后面的下标就要减去已移除的括号数
        for (extraWordNum in 0 until text.length step 2) {
            // Each search starts at the previous closing bracket, and a missing bracket ends the
            // loop.
            val regionStart = text.indexOf("【", regionEnd)
            if (regionStart <= -1) {
                break
            }
            regionEnd = text.indexOf("】", regionStart)
            if (regionEnd <= -1) {
                break
            }
            // For "a【bc】d", start is 1-0=1 and end is 4-1=3, covering "bc" in "abcd". Each offset
            // subtracts every bracket that precedes it in the text.
            val spanStart = regionStart - text.substring(0, regionStart).count { it == '【' || it == '】' }
            // For "a【b】【c】" the second pair gives 4-2=2 and 6-3=3, which is the "c" in "abc".
            val spanEnd = regionEnd - text.substring(0, regionEnd).count { it == '【' || it == '】' }
            spanText.setSpan(
                GeoBackgroundColorSpan(),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanText.setSpan(
                GeoTextColorSpan(),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //内容可点击Span
            spanText.setSpan(
                GeoClickableSpan(
                    editText, spanStart, spanEnd
                ),
                spanStart,
                spanEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        originalText = spanText
        editText.setText(spanText)
        // Android delivers ClickableSpan clicks only through the movement method.
        editText.movementMethod = ChatLinkMethod.getInstance()
    }
}
