/*
 * Renders an AI card chat message as a nested vertical list inside one chat cell. While the
 * message type is "onStart" it shows only a looping loading animation. Otherwise it shows progress
 * steps, form question blocks, confirm buttons and form results, built from the message's typeLink
 * and cardForms. bindData fills the shared itemList in order (start step, knowledge steps, form
 * content) and hands it to the MultiTypeAdapter. Confirm and cancel callbacks later change the
 * same list in place and send fine-grained adapter notifications. Each addition first checks
 * itemList for an existing entry, so rebinding during streaming does not duplicate rows. Newly
 * added steps also update ChatStateManager.currentLoadingType.
 */
package com.calterio.aichat.xm.business.message.message

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.ChatStateManager
import com.calterio.aichat.xm.business.message.manager.listener.AiCardVHListener
import com.calterio.aichat.xm.business.message.message.card.CardConfirm
import com.calterio.aichat.xm.business.message.message.card.ConfirmCallBack
import com.calterio.aichat.xm.business.message.message.card.ConfirmViewBinder
import com.calterio.aichat.xm.business.message.message.card.FakeEditTextBinder
import com.calterio.aichat.xm.business.message.message.card.FakeEditTextModel
import com.calterio.aichat.xm.business.message.message.card.FormFinishModel
import com.calterio.aichat.xm.business.message.message.card.FormFinishViewBinder
import com.calterio.aichat.xm.business.message.message.card.FormResultModel
import com.calterio.aichat.xm.business.message.message.card.FormResultViewBinder
import com.calterio.aichat.xm.business.message.message.card.GeneralStepModel
import com.calterio.aichat.xm.business.message.message.card.GeneralStepViewBinder
import com.calterio.aichat.xm.business.message.message.card.SingleNumberEditModel
import com.calterio.aichat.xm.business.message.message.card.SingleNumberEditViewBinder
import com.calterio.aichat.xm.business.message.message.card.choice.TextChoiceBinder
import com.calterio.aichat.xm.business.message.message.card.choice.TextChoiceModel
import com.calterio.aichat.xm.business.message.message.card.choice.image.ImageChoiceModel
import com.calterio.aichat.xm.business.message.message.card.choice.image.ImageSelectionBinder
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage
import com.calterio.aichat.xm.business.message.model.message.FormItem
import com.calterio.aichat.xm.business.message.model.message.IFormModel
import com.calterio.aichat.xm.business.message.model.message.InvokeForm
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH
import com.calterio.aichat.xm.databinding.ImMsgAiCardLayoutBinding
import me.drakeet.multitype.MultiTypeAdapter

class AICardMessageVH : BaseMessageVH<AiCardMessage, LeftRightMessageVH<AiCardMessage>>() {
    private lateinit var binding: ImMsgAiCardLayoutBinding
    /**
     * Set only when the base class callback implements AiCardVHListener; while null, generateForm
     * skips the onConfirm notification.
     */
    private var callback: AiCardVHListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private val adapter = MultiTypeAdapter()
    /**
     * The same list instance is passed to the adapter on every bind, so in-place edits followed by
     * notify calls update the nested list. The list survives rebinds of a message with the same
     * hash.
     */
    private val itemList = arrayListOf<Any>()
    /**
     * Hash string of the last bound message, empty before the first bind; compared in bindData to
     * decide whether itemList is cleared.
     */
    private var bindMessageHashCode = ""

    override fun getLayoutResId(): Int {
        return R.layout.im_msg_ai_card_layout
    }

    override fun initView(view: View) {
        super.initView(view)
        binding = ImMsgAiCardLayoutBinding.bind(view)
        // The animation loops until a bind with a type other than "onStart" hides and pauses it.
        binding.aiLoadingView.setAnimation("ai_chat_loading.json")
        binding.aiLoadingView.repeatCount = LottieDrawable.INFINITE
        binding.aiLoadingView.setScale(3f)
        val callback = mCallback
        if (callback is AiCardVHListener) {
            this.callback = callback
        }
        // Each model class is paired with its binder; the adapter picks the binder by the runtime
        // class of each itemList entry.
        adapter.register(GeneralStepModel::class.java, GeneralStepViewBinder())
        adapter.register(FormResultModel::class.java, FormResultViewBinder())
        adapter.register(TextChoiceModel::class.java, TextChoiceBinder())
        adapter.register(SingleNumberEditModel::class.java, SingleNumberEditViewBinder())
        adapter.register(CardConfirm::class.java, ConfirmViewBinder())
        adapter.register(ImageChoiceModel::class.java, ImageSelectionBinder())
        adapter.register(FakeEditTextModel::class.java, FakeEditTextBinder())
        adapter.register(FormFinishModel::class.java, FormFinishViewBinder())
        binding.cardMessageContainer.adapter = adapter
        binding.cardMessageContainer.layoutManager = LinearLayoutManager(view.context)
        itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Positions outside itemList, such as -1 for a view being removed or an index past
                // a list that just shrank, get the default offsets.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition < 0 || childAdapterPosition > itemList.size - 1) {
                    super.getItemOffsets(outRect, view, parent, state)
                    return
                }
                // The type checks are not exclusive and run in sequence, so an item matching
                // several types keeps the last match's offsets. Step rows get 1px right and 4dp
                // bottom, and confirm rows get 8dp right and 1px bottom.
                val item = itemList[childAdapterPosition]
                if (item is GeneralStepModel) {
                    outRect.set(0, 0, 1, parent.resources.getDimensionPixelSize(R.dimen.size_4dp))
                }
                if (item is CardConfirm) {
                    outRect.set(0, 0, parent.resources.getDimensionPixelSize(R.dimen.size_8dp), 1)
                }
                if (item is FormResultModel) {
                    outRect.set(0, 0, 1, parent.resources.getDimensionPixelSize(R.dimen.size_6dp))
                }
                if (item is IFormModel) {
                    outRect.set(0, 0, 1, parent.resources.getDimensionPixelSize(R.dimen.size_12dp))
                }
            }
        }
        binding.cardMessageContainer.addItemDecoration(itemDecoration!!)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(message: AiCardMessage, configModel: IMessage?) {
        super.bindData(message, configModel)
        // itemList is kept on the first bind and while previewFormContentMessage is set. It is
        // cleared only when a message with a different hashCode arrives, so repeated binds of the
        // same message add their new steps to the rows already built.
        if (bindMessageHashCode.isEmpty() || message.previewFormContentMessage != null) {
            bindMessageHashCode = message.hashCode().toString()
        } else if (bindMessageHashCode != message.hashCode().toString()) {
            itemList.clear()
            bindMessageHashCode = message.hashCode().toString()
        }
        // Call order sets the row order: the start step comes before knowledge steps, and those
        // come before form blocks.
        processStart(message)
        processCardSteps(message)
        processFormContentData(message)
        adapter.items = itemList
        // The whole list is redrawn because this bind may have appended rows anywhere after the
        // existing ones.
        adapter.notifyDataSetChanged()
        // Offsets depend on the item type at each position, which may have changed, so the
        // decorations are recomputed.
        binding.cardMessageContainer.invalidateItemDecorations()
    }


    private fun processStart(message: AiCardMessage) {
        val typeOnStart = message.type == "onStart"
        if (!typeOnStart) {
            // Any non-start message widens the bubble, swaps the loader for the content container,
            // and adds at most one opening step.
            contentView.minimumWidth =
                contentView.resources.getDimensionPixelSize(R.dimen.common_ai_text_vh_min_width)
            if (binding.aiLoadingView.visibility == View.VISIBLE) {
                binding.aiLoadingView.visibility = View.GONE
                binding.aiLoadingView.pauseAnimation()
            }
            binding.aiCardContentContainer.visibility = View.VISIBLE
            // The "start" step is added only for non-link messages and "on_link_start" only for
            // link messages. Each is guarded against a second copy.
            if (message.typeLink.contains("start") && !message.isLink) {
                if (!isGeneralStepTypeAdded("start")) {
                    ChatStateManager.currentLoadingType = "start"
                    itemList.add(GeneralStepModel(null, "", "start"))
                }
            } else if (message.typeLink.contains("on_link_start") && message.isLink) {
                if (!isGeneralStepTypeAdded("on_link_start")) {
                    ChatStateManager.currentLoadingType = "on_link_start"
                    itemList.add(GeneralStepModel(null, "地点行程提取中", "on_link_start"))
                }
            }
        } else {
            // The bubble shrinks to wrap the loader. The visibility check keeps the animation from
            // restarting on every rebind.
            contentView.minimumWidth = 0
            val layoutParams = contentView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView.layoutParams = layoutParams
            if (binding.aiLoadingView.visibility == View.GONE) {
                binding.aiLoadingView.visibility = View.VISIBLE
                binding.aiLoadingView.playAnimation()
                binding.aiCardContentContainer.visibility = View.GONE
            }
        }
    }

    private fun processCardSteps(message: AiCardMessage) {
        // Entries are handled in typeLink order and unknown entries are ignored, so
        // currentLoadingType ends as the last step added in this pass. The knowledge count text is
        // fixed when that step is first added; a later resNumber change does not update it,
        // because the duplicate is skipped.
        message.typeLink.forEach {
            when (it) {
                "preparing_inquiry_knowledge" -> processSingleCardStep(
                    it,
                    GeneralStepModel(R.drawable.ic_ques_search, "寻找相关知识", it)
                )

                "prepared_knowledge_status" -> processSingleCardStep(
                    it,
                    GeneralStepModel(
                        R.drawable.ic_ques_res_number,
                        "已获取到${message.resNumber}条相关知识",
                        "prepared_knowledge_status"
                    )
                )

                "preparing_replying" -> processSingleCardStep(
                    it,
                    GeneralStepModel(
                        R.drawable.ic_ques_understanded,
                        "小蚂AI理解知识中...",
                        "preparing_replying"
                    )
                )

                "start_replying" -> processSingleCardStep(
                    it,
                    GeneralStepModel(
                        R.drawable.ic_ques_generating,
                        "知识质检和答案生成中...",
                        "start_replying"
                    )
                )
            }
        }
    }

    /**
     * Adds the step and moves currentLoadingType only the first time this type is seen.
     */
    private fun processSingleCardStep(type: String, model: GeneralStepModel) {
        if (!isGeneralStepTypeAdded(type)) {
            itemList.add(model)
            ChatStateManager.currentLoadingType = type
        }
    }

    private fun processFormContentData(message: AiCardMessage) {
        // Runs only when the message carries form_content and no IFormModel row is present yet,
        // which keeps rebinds from rebuilding shown forms.
        if (message.typeLink.contains("form_content") && !isFormTypeAdded()) {
            message.cardForms.forEach {
                // For an open form that prefill did not complete, generateForm builds the first
                // open form and the loop stops. A canceled or confirmed form gets its result rows
                // without a notify, because bindData calls notifyDataSetChanged afterwards.
                if (!prefillForm(it)) {
                    if (!it.isCanceled && !it.isConfirmed) {
                        ChatStateManager.currentLoadingType = "form_content"
                        generateForm(message)
                        return
                    } else {
                        ChatStateManager.currentLoadingType = ""
                        addGetUserFeedBackLinkStep(it, true)
                    }
                }

            }
        }
    }

    /**
     * Applies answers already present in the form's items.
     * Returns true when every item was answered and the form is confirmed.
     */
    private fun prefillForm(it: InvokeForm): Boolean {
        val finishPairs = mutableListOf<Pair<String, String>>()
        // Splits the form's items into answered ones (non-empty finishTextList) and unanswered
        // ones.
        val finishList = it.formItemList.asSequence()
            .filter { it.finishTextList.isNotEmpty() }
            .onEach { item ->
                finishPairs.addAll(item.finishTextList.map { text -> text to item.unit.orEmpty() })
            }.toMutableList()
        val otherList = it.formItemList.asSequence()
            .filter { it.finishTextList.isEmpty() }
            .toMutableList()
        // A partly answered form is handled once: isHalfPrefill blocks a second pass, and the
        // answered items are folded into one synthetic item at index 0. Example: A with ["2"] and
        // unit "人" plus unanswered B becomes [A' with resultMap {A: [("2","人")]}, B], and false is
        // returned so B is asked.
        if (finishList.isNotEmpty() && otherList.isNotEmpty() && !it.isHalfPrefill) {
            it.isHalfPrefill = true
            itemList.add(GeneralStepModel.generateFeedbackModel())
            it.formItemList.removeAll(finishList.toSet())
            val prefillItem = FormItem(finishList.first().name).apply {
                val usedMap = ArrayMap<String, List<Pair<String, String>>>()
                finishList.onEach {
                    usedMap[it.name] = it.finishTextList.map { text -> text to (it.unit ?: "") }
                }.forEach {
                    finishTextList.addAll(it.finishTextList)
                }
                model = object : IFormModel {
                    override val name: String get() {
                        return this@apply.name
                    }

                    override val resultMap: Map<String, List<Pair<String, String>>> get() {
                        return usedMap
                    }
                }
            }
            it.formItemList.add(0, prefillItem)
            return false
        }
        // When no item is unanswered (also for an empty item list), the form is confirmed and each
        // item exposes its own name-to-(text, unit) result map. Result rows are added without a
        // notify.
        if (otherList.isEmpty()) {
            it.isConfirmed = true
            it.formItemList.forEach { formItem ->
                formItem.model = object : IFormModel {
                    override val name: String get() {
                        return formItem.name
                    }

                    override val resultMap: Map<String, List<Pair<String, String>>> get() {
                        return mapOf(formItem.name to formItem.finishTextList.map { text ->
                            return@map text to (formItem.unit ?: "")
                        })
                    }
                }
            }
            addGetUserFeedBackLinkStep(it, false)
            return true
        } else {
            // Reached when nothing is answered, or when a partly answered form was already folded.
            return false
        }
    }

    private fun isGeneralStepTypeAdded(type: String): Boolean {
        return itemList.any { it is GeneralStepModel && it.type == type }
    }

    private fun isFormTypeAdded(): Boolean {
        return itemList.any { it is IFormModel }
    }

    /**
     * Builds the rows for the first open form: one question block per item and a confirm button.
     * If prefillForm fully answers and confirms that form, it recurses to the next open form.
     * Recursion stops because each step confirms one form.
     */
    private fun generateForm(message: AiCardMessage) {
        val first = getFirstUnConfirmed(message)
        // With no open form left, the listener is told the card is done only once typeLink
        // contains "finish".
        if (first == null && message.typeLink.contains("finish")) {
            callback?.onConfirm(message)
        }
        if (first == null || first.isConfirmed) return
        // For a form not yet folded, prefillForm runs here and may fold it. The rows are then
        // built from the changed item list, synthetic item first.
        if (first.isHalfPrefill || !prefillForm(first)) {
            first.formItemList.forEach {
                addQuestionBlock(it)
            }
        } else {
            // A fully answered form is confirmed by prefillForm, so the next open form is shown.
            generateForm(message)
            return
        }
        addConfirmButtonBlock(first, message)
    }

    private fun getFirstUnConfirmed(message: AiCardMessage): InvokeForm? {
        // An open form is one that is neither confirmed nor canceled.
        return message.cardForms.firstOrNull { !it.isConfirmed && !it.isCanceled }
    }

    private fun addQuestionBlock(formItem: FormItem) {
        // Display types without a case add no row.
        when (formItem.displayType) {
            FormItem.DisplayType.Int -> {
                itemList.add(SingleNumberEditModel.from(formItem))
            }

            FormItem.DisplayType.FakeInput -> {
                itemList.add(FakeEditTextModel.from(formItem))
            }

            FormItem.DisplayType.CheckBox, FormItem.DisplayType.RadioBox -> {
                itemList.add(TextChoiceModel.from(formItem))
            }

            FormItem.DisplayType.Banner -> {
                itemList.add(ImageChoiceModel.from(formItem))
            }

            FormItem.DisplayType.Finish -> itemList.add(FormFinishModel(formItem))
            else -> {}
        }
    }

    private fun isConfirmAdded(): Boolean {
        return itemList.any { it is CardConfirm }
    }

    private fun addConfirmButtonBlock(
        form: InvokeForm,
        message: AiCardMessage,
    ) {
        // The callbacks act on the captured form and message rather than on the resForm argument.
        itemList.add(CardConfirm(form, object : ConfirmCallBack {
            override fun confirmCallBack(resForm: InvokeForm) {
                onConfirmClick(form, message)
            }

            override fun cancelCallBack(resForm: InvokeForm) {
                // A folded (half-prefilled) form is never marked canceled here. Its last optional
                // item is dropped and the form is confirmed instead.
                if (form.isHalfPrefill) {
                    form.formItemList.lastOrNull { !it.required }?.let {
                        form.formItemList.remove(it)
                    }
                    onConfirmClick(form, message)
                } else {
                    form.isCanceled = true
                    removeFormContentSameNameQuesBlock(resForm)
                    removeUserConfirmBlock()
                    // The size is captured before generateForm, so the notification covers only
                    // the appended rows. Example: 5 rows before and 9 after gives
                    // notifyItemRangeInserted(5, 4).
                    val insertStart = itemList.size
                    generateForm(message)
                    adapter.notifyItemRangeInserted(insertStart, itemList.size - insertStart)
                }

            }
        }))
    }

    private fun onConfirmClick(
        form: InvokeForm,
        message: AiCardMessage,
    ) {
        // The form is marked confirmed before generateForm so getFirstUnConfirmed moves past it.
        // Result rows notify themselves before insertStart is read, so they are not counted twice.
        form.isConfirmed = true
        removeFormContentSameNameQuesBlock(form)
        removeUserConfirmBlock()
        addGetUserFeedBackLinkStep(form, true)
        val insertStart = itemList.size
        generateForm(message)
        adapter.notifyItemRangeInserted(insertStart, itemList.size - insertStart)
    }

    private fun addGetUserFeedBackLinkStep(form: InvokeForm, isNotify: Boolean) {
        // Result rows are added once per form name, and only when the form has a non-empty result.
        // isNotify is false during bindData, where a full refresh follows.
        if (!isFeedBackAdded(form) && !form.isFormResultEmpty()) {
            itemList.add(GeneralStepModel.generateFeedbackModel())
            itemList.add(FormResultModel(form))
            if (isNotify) {
                // The two new rows are the last two positions.
                adapter.notifyItemRangeInserted(itemList.size - 2, 2)
            }
        }
    }

    private fun isFeedBackAdded(form: InvokeForm): Boolean {
        return itemList.any { it is FormResultModel && it.form.name == form.name }
    }

    private fun removeFormContentSameNameQuesBlock(invokeForm: InvokeForm) {
        // When a finish row for one of this form's items is found at index i > 0, both removals at
        // i-1 take the row before it and then the finish row that shifted down. Example: [step, X,
        // Finish] drops X, then Finish.
        val finishModelIndex = itemList.indexOfFirst {
            it is FormFinishModel && invokeForm.containsItemName(it.name)
        }
        if (finishModelIndex > 0) {
            itemList.removeAt(finishModelIndex - 1)
            adapter.notifyItemRemoved(finishModelIndex - 1)
            itemList.removeAt(finishModelIndex - 1)
            adapter.notifyItemRemoved(finishModelIndex - 1)
        }
        val iterator = itemList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next is IFormModel && invokeForm.containsItemName(next.name)) {
                // The index is read before iterator.remove, so the notification names the position
                // the row had before removal.
                val removedIndex = itemList.indexOf(next)
                iterator.remove()
                if (removedIndex != -1) {
                    adapter.notifyItemRemoved(removedIndex)
                }
            }
        }
    }

    private fun removeUserConfirmBlock() {
        // Only a trailing confirm row is removed. After removal, itemList.size equals its old
        // position.
        if (itemList.lastOrNull() is CardConfirm) {
            itemList.removeLast()
            adapter.notifyItemRemoved(itemList.size)
        }
    }
}
