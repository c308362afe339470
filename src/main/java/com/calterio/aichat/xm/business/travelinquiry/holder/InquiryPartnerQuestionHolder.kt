/*
 * Shows a question title above a horizontal row of option buttons, and keeps a single option
 * selected. bindData copies the option list into the inner adapter, which binds each button holder
 * and gives it the shared selection callback. A tap passes the option id up to the callback set in
 * init. That callback clears every other option's isSelected, rebuilds the row and reports the id
 * to the caller.
 */
package com.calterio.aichat.xm.business.travelinquiry.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.net.response.BaseOptionModel
import com.calterio.aichat.xm.net.response.OptionModel
import com.calterio.chihiro.HolderFullSpan
import com.calterio.chihiro.MfwBaseViewHolder
import kotlinx.android.extensions.LayoutContainer

/**
 * 同行问题Holder层
 */
@HolderFullSpan(true)
class InquiryPartnerQuestionHolder(
    parent: ViewGroup,
    trigger: ClickTriggerModel?,
    val selectListener: (id: Int?) -> Unit = {},
    // 标题
    val questionText: String,
    // 是否需要展示分割线
    val needShowSplitLine: Boolean
) : MfwBaseViewHolder<BaseOptionModel>(
    parent, R.layout.ai_inquiry_partner_question
), LayoutContainer {
    // 用来记录上一次选中的id
    private var selectId: Int? = 0

    // Built in init, where its selection callback is also set.
    private val questionAdapter: QuestionAdapter
    // Each view lookup can return null if the layout lacks the id, so every later use goes through
    // a safe call.
    private val questionRV: RecyclerView? = itemView.findViewById(R.id.travelTypeRv)
    private val question: TextView? = itemView.findViewById(R.id.question)
    private val splitLine: View? = itemView.findViewById(R.id.splitLine)

    override val containerView: View?
        get() = itemView

    init {
        questionAdapter = QuestionAdapter(itemView.context)
        // Records the chosen id, marks the tapped option as the only selected one and redraws the
        // buttons (their highlight comes from each option's isSelected), then tells the caller.
        questionAdapter.holderSelectedListener = {
            selectId = it
            questionAdapter.data?.forEach { option -> option.isSelected = option.id == it }
            questionAdapter.notifyDataSetChanged()
            selectListener(it)
        }
        // The options scroll sideways in their normal order.
        questionRV?.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        questionRV?.adapter = questionAdapter
        // Visibility is decided once per holder from the constructor flag; bindData never changes
        // it.
        splitLine?.visibility = if (needShowSplitLine) View.VISIBLE else View.GONE
    }

    /**
     * 绑定数据
     */
    override fun bindData(data: BaseOptionModel?) {
        // The title comes from the constructor, not from the bound data, so every bind shows the
        // same question.
        question?.text = this.questionText
        // Redraws the whole row from each option's isSelected.
        questionAdapter?.data = data?.data?.toMutableList()
        questionAdapter?.notifyDataSetChanged()
    }

    /**
     * 展示内容的适配器
     */
    inner class QuestionAdapter(var context: Context) : RecyclerView.Adapter<TravelTypeHolder>() {
        /**
         * toMutableList gives the adapter its own list but shares the OptionModel objects, so
         * isSelected changes made on tap also reach the bound data.
         */
        var data: MutableList<OptionModel>? = null
        var holderSelectedListener: (id: Int?) -> Unit = {}

        override fun getItemCount(): Int {
            // A null list shows an empty row.
            return data?.size ?: 0
        }

        override fun onBindViewHolder(holder: TravelTypeHolder, position: Int) {
            // The callback is set again on every bind, so a recycled holder always reports to this
            // adapter's current callback.
            holder.selectListener = holderSelectedListener
            holder.setData(data?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelTypeHolder {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            return TravelTypeHolder(LayoutInflater.from(context).inflate(R.layout.ai_inquiry_partner_questions_item, parent, false))
        }
    }

    /**
     * 选择按钮的holder
     */
    inner class TravelTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A no-op until onBindViewHolder sets it, so taps on an unbound holder are ignored.
         */
        var selectListener: (id: Int) -> Unit = {}
        var chooseBtn: TextView? = null
        var model: OptionModel? = null

        init {
            chooseBtn = itemView.findViewById(R.id.chooseBtn)
            chooseBtn?.fastClick {
                // A missing model or id is reported as 0.
                selectListener(model?.id ?: 0)
            }
        }

        /**
         * 设置数据
         *      1.给ui赋值
         *      2. 更新UI显示状态
         */
        fun setData(model: OptionModel?) {
            this.model = model
            chooseBtn?.text = model?.optionName
            // A null model keeps whatever style the recycled button had before, and a null
            // isSelected is drawn as unselected.
            model?.let {
                setStatus(it.isSelected == true)
            }
        }

        /**
         * 设置状态
         */
        fun setStatus(isSelect: Boolean) {
            // The two branches set a different text colour and background drawable for the
            // selected and unselected looks.
            if (isSelect) {
                chooseBtn?.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.context.resources,
                        R.color.c_237BFB,
                        null
                    )
                )
                chooseBtn?.background = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    R.drawable.bg_radius10_border1_237bfb, null
                )
            } else {
                chooseBtn?.setTextColor(itemView.context.resources.getColor(R.color.c_ff6E727A))
                chooseBtn?.background = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    R.drawable.bg_radius10_fff, null
                )
            }
        }
    }
}
