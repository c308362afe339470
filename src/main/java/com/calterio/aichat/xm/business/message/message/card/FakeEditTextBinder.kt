/*
 * Binds a form field that looks like a text input but opens SearchActivity when tapped. A tap
 * builds a SearchPrepareModel from the item's default and current result lists. It then registers
 * a forever observer on the holder's SearchResultViewModel.resultList and opens the search screen.
 * When a list arrives, the observer replaces item.resultList, refreshes the shown text and clears
 * the view model's result. The binder keeps a single observer field for all holders, replaced on
 * each tap and removed when a view detaches.
 */
package com.calterio.aichat.xm.business.message.message.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.message.message.card.viewmodel.SearchResultViewModel
import com.calterio.aichat.xm.business.search.SearchActivity
import com.calterio.aichat.xm.business.search.SearchPrepareModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.databinding.AiCardFormFakeInputBinding
import com.calterio.aichat.xm.net.response.BaseMddModel
import me.drakeet.multitype.ItemViewBinder

class FakeEditTextBinder : ItemViewBinder<FakeEditTextModel, FakeEditTextBinder.ViewHolder>() {

    /**
     * There is one field for the whole binder, so only the most recently tapped field's observer
     * is tracked.
     */
    private var observer: Observer<ArrayList<String>?>? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val binding = AiCardFormFakeInputBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FakeEditTextModel) {
        val binding = holder.binding
        binding.tvTitle.setText(item.title)
        binding.tvFakeInput.text = item.getDisplayText()
        binding.tvFakeInput.setOnClickListener {
            val defaultList =
                ArrayList<BaseMddModel>().apply {
                    item.defaultList.forEach {
                        // Each string is wrapped with id 0.
                        add(BaseMddModel(0, it))
                    }
                }
            val resultList =
                ArrayList<BaseMddModel>().apply {
                    item.resultList.forEach {
                        add(BaseMddModel(0, it))
                    }
                }
            val model =
                SearchPrepareModel(
                    defaultList, resultList, item.suggestType,
                    item.suggestTips, item.placeholder,
                    "", item.min, item.max
                )
            // Drops the previous observer from this holder's view model so that repeated taps do
            // not register duplicates that each write results.
            observer?.let {
                holder.searchResultViewModel?.resultList?.removeObserver(it)
            }
            val ob: Observer<ArrayList<String>?> =
                Observer<ArrayList<String>?> {
                    // Null emissions are ignored, so clearing the result does not wipe the field.
                    it?.let { list ->
                        item.resultList.clear()
                        item.resultList.addAll(list)
                        binding.tvFakeInput.text = item.getDisplayText()
                        // 取完清空
                        holder.searchResultViewModel?.clearPreviousResult()
                    }
                }
            // observeForever has no lifecycle owner, so the observer stays registered until
            // removeObserver is called here or in onViewDetachedFromWindow.
            holder.searchResultViewModel?.resultList?.observeForever(ob)
            observer = ob
            // The observer is already registered when activity is null, but the search screen is
            // not opened.
            val ta = holder.activity ?: return@setOnClickListener
            val aiEventTrigger = ta.trigger
            SearchActivity.open(ta, model, aiEventTrigger)
        }
    }

    class ViewHolder(val binding: AiCardFormFakeInputBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mainViewModel: ChatDetailViewModel? by ViewHolderViewModelDelegate(
            ChatDetailViewModel::class.java,
            this
        )
        val searchResultViewModel: SearchResultViewModel? by ViewHolderViewModelDelegate(
            SearchResultViewModel::class.java,
            this
        )
        /**
         * This is null when the view's context is not an AIChatXMBaseActivity, and then taps never
         * open search.
         */
        val activity: AIChatXMBaseActivity<*>? =
            binding.root.context as? AIChatXMBaseActivity<*>
    }

    /**
     * Because the field is shared, this removes whichever observer was registered last, from this
     * holder's view model.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        observer?.let {
            holder.searchResultViewModel?.resultList?.removeObserver(it)
        }
        super.onViewDetachedFromWindow(holder)
    }
}
