/*
 * Binds a numeric form card. The title, tips and unit come from the model. The number in an
 * EditText can be typed or stepped with plus/minus buttons, and is kept within the model's min and
 * max and written to t.result. Each bind removes the layout listener and text watcher stored on
 * the ViewHolder before adding new ones, so a recycled holder never keeps callbacks for an older
 * model. A shared ClearFocusViewModel receives this card's container id on bind and null when the
 * view detaches.
 */
package com.calterio.aichat.xm.business.message.message.card

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.business.message.message.card.viewmodel.ClearFocusViewModel
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.common.view.hideInputKeyboard
import com.calterio.aichat.xm.databinding.AiCardFormItemContainerIntBinding
import me.drakeet.multitype.ItemViewBinder

class SingleNumberEditViewBinder: ItemViewBinder<SingleNumberEditModel, SingleNumberEditViewBinder.ViewHolder>() {
    companion object {
        private const val DEFAULT_NUMBER = 1
    }
    
    override fun onBindViewHolder(
        vh: ViewHolder,
        t: SingleNumberEditModel
    ) {
        vh.binding.apply { 
            cardNumberTitle.text = t.question
            tipsText.text = t.tips
            tvUnit.text = t.unit

            // Publishes this card's container id through the ViewModel that the holder's delegate
            // supplies. onViewDetachedFromWindow resets it to null.
            vh.clearFocusViewModel?.currentViewId?.value = cardOperateContainer.id

            // Focus marks the whole container as selected. Losing focus also hides the keyboard.
            etNumber.setOnFocusChangeListener { v, hasFocus ->
                cardOperateContainer.isSelected = hasFocus
                if (!hasFocus) {
                    etNumber.hideInputKeyboard()
                }
            }

            // 监听布局变化，当输入框位置变化时清除焦点
            vh.layoutListener?.let { etNumber.removeOnLayoutChangeListener(it) }
            // Any move of the field's top edge drops focus, which then hides the keyboard through
            // the focus listener. The previous listener is removed first, so only one is attached
            // per holder.
            vh.layoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (top != oldTop) {
                    etNumber.clearFocus()
                }
            }.also { etNumber.addOnLayoutChangeListener(it) }

            vh.textWatcher?.let { etNumber.removeTextChangedListener(it) }
            vh.textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Empty or unparsable text, including a lone "-" or a number beyond Int range,
                    // is read as DEFAULT_NUMBER 1. With min 3, clearing the field reads as 1 and
                    // is replaced with "3" at once.
                    val number = s?.toString()?.toIntOrNull() ?: DEFAULT_NUMBER
                    // 检查是否超过最大值
                    t.max?.let { max ->
                        if (number > max) {
                            // setText re-enters this watcher with the clamped value, which then
                            // passes the checks. The cursor is moved to the end because setText
                            // resets it. Example: with max 10, typing "15" leaves "10" in the
                            // field and t.result as "10".
                            etNumber.setText(max.toString())
                            etNumber.setSelection(etNumber.text.length)
                            t.result = max.toString()
                            return
                        }
                    }

                    // 检查是否小于最小值
                    t.min?.let { min ->
                        if (number < min) {
                            etNumber.setText(min.toString())
                            etNumber.setSelection(etNumber.text.length)
                            t.result = min.toString()
                            return
                        }
                    }
                    t.result = number.toString()
                }

            }.also { etNumber.addTextChangedListener(it) }
            // Set after the watcher is attached, so the default goes through the same parse and
            // clamp and fills t.result.
            etNumber.setText(t.default)
            // At max, plus does nothing. With unparsable text it writes "1", which the watcher
            // then checks against min and max.
            ivPlus.setOnClickListener {
                val currentNumber = etNumber.text?.toString()?.toIntOrNull()
                val max = t.max
                if (currentNumber != null) {
                    if (max == null || currentNumber < max) {
                        etNumber.setText((currentNumber + 1).toString())
                    }
                } else {
                    etNumber.setText(DEFAULT_NUMBER.toString())
                }
            }

            // Unparsable text counts as 1. The value only steps down when min is set and the
            // current value is above it, so with min null this button changes nothing.
            ivMinus.setOnClickListener {
                val currentNumber = etNumber.text?.toString()?.toIntOrNull() ?: DEFAULT_NUMBER
                if (t.min != null && currentNumber > t.min) {
                    etNumber.setText((currentNumber - 1).toString())
                }
            }

        }
    }

    /**
     * Keeps the listener and watcher attached by the last bind, so the next bind can detach them.
     */
    class ViewHolder(val binding: AiCardFormItemContainerIntBinding) : RecyclerView.ViewHolder(binding.root) {
        val clearFocusViewModel: ClearFocusViewModel? by ViewHolderViewModelDelegate(ClearFocusViewModel::class.java, this)
        var layoutListener: View.OnLayoutChangeListener? = null
        var textWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val binding = AiCardFormItemContainerIntBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Clears the shared id once this card leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.clearFocusViewModel?.currentViewId?.value = null
        super.onViewDetachedFromWindow(holder)
    }
}
