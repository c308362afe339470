/*
 * Binds the skip and confirm row shown under a form card in a multitype list. Skip is shown only
 * when no form item is required, and it hands the form to cancelCallBack. Confirm hands the form
 * to confirmCallBack. The exception is when a required item exists and the form result is empty:
 * then it shows a toast and does not call back.
 */
package com.calterio.aichat.xm.business.message.message.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import me.drakeet.multitype.ItemViewBinder

class ConfirmViewBinder : ItemViewBinder<CardConfirm, ConfirmViewBinder.ConfirmViewHolder>() {

    class ConfirmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val skip: TextView = itemView.findViewById(R.id.block_skip)
        val confirm: TextView = itemView.findViewById(R.id.block_confirm)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ConfirmViewHolder {
        // The supplied inflater is ignored and the parent's context is used. attachToRoot is false
        // because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ai_card_confirm_block, parent, false)
        return ConfirmViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConfirmViewHolder, item: CardConfirm) {
        val requireFiled = item.invokeForm.formItemList.firstOrNull { it.required }
        // True when no item is required, which is the case where skip is shown and confirm is
        // never blocked.
        val skipIsGone = requireFiled == null
        holder.skip.visibility =
            if (skipIsGone) View.VISIBLE else View.GONE
        holder.skip.setOnClickListener {
            item.callBack.cancelCallBack(item.invokeForm)
        }
        holder.confirm.setOnClickListener {
            if (!skipIsGone && item.invokeForm.isFormResultEmpty()) {
                val firstEmptyError =
                    item.invokeForm.formItemList.firstOrNull {
                        // An item counts as empty when its model or resultMap is null or all value
                        // lists flatten to nothing. For example, {a=[], b=[]} flattens to [] and
                        // is empty.
                        it.required && it.model?.resultMap?.values?.flatten().isNullOrEmpty()
                    }?.model?.emptyToast
                // Falls back to a fixed message when no empty required item is found or its
                // emptyToast is null.
                val errorTips = firstEmptyError ?: "必填项不能为空"
                MfwToastHelper.show(errorTips)
                return@setOnClickListener
            }
            item.callBack.confirmCallBack(item.invokeForm)
        }
    }
}
