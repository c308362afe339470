/*
 * Shows helper entries in a RecyclerView, followed by one extra placeholder entry that carries
 * only a label. mList holds the caller's items, and showList is what the adapter displays: the
 * same objects plus that placeholder. setData loads new items, rebuilds showList through unfold,
 * and then reports the fold flag stored in preferences to the caller. Tapping a regular entry that
 * has an icon moves the single isCurrent mark onto it, redraws every row and hands the entry to
 * clickCallBack.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.common.glide.loadCircleImage
import com.calterio.aichat.xm.common.utils.PrefUtils
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ItemChatHelperLayoutBinding
import com.calterio.aichat.xm.databinding.ItemChatHelperLayoutTypeMoreBinding
import com.calterio.aichat.xm.net.response.HelperItemModel

class ChatHelperListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Preference key read by setData for the fold state that it reports to the caller.
         */
        const val KEY_AI_HELPER_STATE = "key_ai_helper_state"
    }

    private val mList = ArrayList<HelperItemModel>()
    private val showList = ArrayList<HelperItemModel>()

    var clickCallBack: ((HelperItemModel) -> Unit)? = null
    var isFold: Boolean = false
    private val MAX_FOLD_SIZE = 4

    /**
     * Returns the public isFold field unchanged; nothing in this adapter assigns it.
     */
    fun getFoldStatus(): Boolean {
        return isFold
    }

    override fun getItemCount(): Int {
        return showList.size
    }

    // The last entry is always the "more" placeholder item
    override fun getItemViewType(position: Int): Int {
        // For example, with three helpers showList holds 4 entries, so position 3 gets type 1 and
        // positions 0 to 2 get type 0.
        return if (position == showList.size-1) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HelperItemViewHolder) {
            holder.bindData(showList[position])
        }
        if (holder is MoreItemViewHolder) {
            holder.bindData(showList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder receives the clickCallBack value current at the moment it is created, so set
        // clickCallBack before the list is first laid out.
        return if (viewType == 0) {
            val binding = ItemChatHelperLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HelperItemViewHolder(binding, clickCallBack)
        } else {
            val binding = ItemChatHelperLayoutTypeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MoreItemViewHolder(binding)
        }
    }

    fun setData(list: List<HelperItemModel>, callBack: FoldStateChange) {
        showList.clear()
        mList.clear()
        mList.addAll(list)
        unfold()
        // Reports the stored flag, which defaults to false when it was never saved; the adapter's
        // own isFold is left as it is.
        callBack.foldChange(PrefUtils.getBoolean(KEY_AI_HELPER_STATE, false))
    }

    /**
     * Copies mList into showList, appends a fresh placeholder model that has only shortName set,
     * and then refreshes the whole list.
     */
    private fun unfold() {
        showList.clear()
        showList.addAll(mList)
        val moreItem = HelperItemModel().apply {
            shortName = "更多目的地敬请期待..."
        }
        showList.add(moreItem)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so the click handler can reach mList and notifyDataSetChanged.
     */
    inner class HelperItemViewHolder(val binding: ItemChatHelperLayoutBinding, clickCallBack: ((HelperItemModel) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {
        private var helperItemModel: HelperItemModel? = null
        init {
            // The listener is installed once per holder and reads whichever model bindData stored
            // most recently. Taps on the current entry, or on an entry with an empty icon, do
            // nothing.
            binding.root.fastClick {
                helperItemModel?.run {
                    if (!this.isCurrent) {
                        if (icon.isNotEmpty()) {
                            // showList holds the same objects as mList, so clearing the old mark
                            // here also clears it on the row being displayed.
                            mList.find { it.isCurrent }?.isCurrent = false
                            this.isCurrent = true
                            // A full refresh redraws both the previously selected row and the
                            // newly selected one.
                            notifyDataSetChanged()
                            clickCallBack?.invoke(helperItemModel!!)
                        }
                    }
                }
            }
        }

        fun bindData(helperItemModel: HelperItemModel){
            this.helperItemModel = helperItemModel
            binding.helperName.text = helperItemModel.shortName
            // isSelected mirrors isCurrent, so selected-state styling in the layout follows the
            // current entry.
            binding.root.isSelected = helperItemModel.isCurrent
            if (helperItemModel.icon.isNotEmpty()) {
                binding.helperIcon.loadCircleImage(helperItemModel.icon)
            }
        }
    }

    /**
     * Shows only the placeholder's label; no click handler is attached to it.
     */
    inner class MoreItemViewHolder(val binding: ItemChatHelperLayoutTypeMoreBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(helperItemModel: HelperItemModel) {
            binding.helperName.text = helperItemModel.shortName
        }
    }

}
