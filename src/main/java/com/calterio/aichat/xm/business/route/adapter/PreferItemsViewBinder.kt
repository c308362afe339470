/*
 * Renders selectable tag chips in a multitype list and handles taps that add a tag to a selection
 * capped at three, or remove it. Each bind stores the model in the holder, sets the label, and
 * paints the selected or unselected look from the model's hasSelected flag. A tap edits the
 * model's selectedIds and selectedNames lists when they are present, or the holder's own lists
 * otherwise. It then reports both lists to the PreferTagsInterface callback. The tap handler never
 * calls setStyle, so a chip only changes look once it is rebound with an updated hasSelected.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.base.toast.MfwToast
import me.drakeet.multitype.ItemViewBinder

class PreferItemsViewBinder(
    val callback: PreferTagsInterface
) : ItemViewBinder<BaseMddModel, PreferItemsViewBinder.PreferViewHolder>() {
    override fun onBindViewHolder(vh: PreferViewHolder, t: BaseMddModel) {
        // This must run before any tap, because the click handler reads currenttModel.
        vh.setData(t)
        vh.tagName?.text = t.name
        vh.setStyle(t.hasSelected)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): PreferViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.ai_prefer_item, parent, false)

        return PreferViewHolder(parent.context, view, callback)
    }


    class PreferViewHolder(
        var context: Context,
        itemView: View, val callback: PreferTagsInterface
    ) :
        RecyclerView.ViewHolder(
            itemView
        ) {
        /**
         * The upper limit on chosen tags; reaching it triggers the toast below.
         */
        private var MAX_SELECT_TAG_NUM = 3
        var currenttModel: BaseMddModel? = null
        /**
         * These fallback lists are used only when the model supplies no lists. When it does, the
         * model's ArrayLists are taken by reference, so the edits below change the model's lists
         * directly.
         */
        var selectTagId: ArrayList<Int> = ArrayList()
        var selectTagName: ArrayList<String> = ArrayList()
        var tagName: TextView?
        var checkBtn: ImageView?
        var rootContainer: View?

        //已选状态背景
        private var selectedBtn: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ai_prefer_item_selected_ic)
        private var selectColor: Int? =
            ContextCompat.getColor(context, R.color.c_237BFB)
        private var selectBackGround: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ai_corner20_237bfb)

        //未选状态背景
        private var unSelectBtn: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ai_prefer_unselected_ic)
        private var unSelectColor: Int? =
            ContextCompat.getColor(context, R.color.c_ff6E727A)
        private var unSelectBackGround: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.ai_border1_e8ecf2)

        /**
         * Drawables and colors are resolved once per holder from the context it was created with.
         */
        init {
            tagName = itemView.findViewById(R.id.tagName)
            checkBtn = itemView.findViewById(R.id.checkBtn)
            rootContainer = itemView.findViewById(R.id.rootLayout)
            itemView.fastClick {
                // Taps on a model with a null id or an empty name are ignored.
                if (currenttModel?.id != null && currenttModel?.name?.isNotEmpty() == true) {
                    selectTagId = currenttModel?.selectedIds ?: selectTagId
                    selectTagName = currenttModel?.selectedNames ?: selectTagName
                    // Selected state is read from the id list in use, not from hasSelected.
                    var isSelect: Boolean = selectTagId.contains(
                        currenttModel?.id
                    ) == true
                    if (isSelect) {
                        selectTagId?.let {
                            // Kotlin's remove takes the element, not an index (that is removeAt),
                            // so the tag id's value is removed even though the list holds Ints.
                            val remove = it.firstOrNull {
                                it == currenttModel?.id
                            }
                            if (remove != null) {
                                it.remove(remove)
                            }
                        }
                        selectTagName?.let {
                            // Names are matched by value, so the two lists stay in step only while
                            // tag names are distinct.
                            val remove = it?.firstOrNull {
                                it == currenttModel?.name
                            }
                            if (remove != null) {
                                it.remove(remove)
                            }
                        }
                    } else {
                        // For example, with ids [4, 9, 12] already chosen, a fourth tag shows the
                        // toast and returns without calling back. Removing a tag is never blocked.
                        if ((currenttModel?.selectedIds ?: selectTagId)?.size ?: 0 >= MAX_SELECT_TAG_NUM) {
                            MfwToast.showMessage("我知道世界很大，慢慢来，最多选3类你最想去的地方即可")
                            return@fastClick
                        }
                        // The id and name were checked for null at the top of the handler, and the
                        // two lists receive them in the same order.
                        selectTagId.add(currenttModel?.id!!)
                        selectTagName.add(currenttModel?.name!!)
                    }
                    // Runs after every add or remove, and not after a refused add or an ignored
                    // tap.
                    callback.selectTag(selectTagId, selectTagName)
                }
            }
        }

        fun setData(tag: BaseMddModel) {
            currenttModel = tag
        }

        /**
         * A null flag is treated as unselected.
         */
        fun setStyle(isSelected: Boolean?) {
            if (isSelected == true) {
                rootContainer?.setBackground(selectBackGround)
                selectColor?.let {
                    tagName?.setTextColor(it)
                }
                checkBtn?.setImageDrawable(selectedBtn)
            } else {
                rootContainer?.setBackground(unSelectBackGround)
                unSelectColor?.let {
                    tagName?.setTextColor(it)
                }
                checkBtn?.setImageDrawable(unSelectBtn)
            }
        }
    }
}
