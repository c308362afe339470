/*
 * Renders a centred card of suggested questions: three tappable rows and a refresh control that
 * pages through the message's guidingQuestions three at a time. bindData gives all rows one
 * listener that sends the tapped row's text to the listener. It then shows the first page. The
 * refresh click keeps a running start index in a local variable that its closure captures, so each
 * bind starts paging again from index 0.
 */
package com.calterio.aichat.xm.business.message.message.init

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.manager.listener.RecommendQuesVHListener
import com.calterio.aichat.xm.business.message.model.message.RecommendQuesMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.CenterMessageVH

class RecommendMessageVH :
    BaseMessageVH<RecommendQuesMessage, CenterMessageVH<RecommendQuesMessage>>() {
    private var questionFirst: TextView? = null
    private var questionSecond: TextView? = null
    private var questionThird: TextView? = null
    private var firstQuesLayout: LinearLayout? = null
    private var secondQuesLayout: LinearLayout? = null
    private var thirdQuesLayout: LinearLayout? = null
    private var textQues: TextView? = null
    /**
     * Null when mCallback does not implement RecommendQuesVHListener, and row taps are then
     * ignored.
     */
    private var callback: RecommendQuesVHListener? = null
    private var requestTextClick: View.OnClickListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.item_vw_chat_question_tip
    }

    override fun initView(itemView: View) {
        super.initView(itemView)
        questionFirst = itemView.findViewById(R.id.tipFirstText)
        questionSecond = itemView.findViewById(R.id.tipSecondText)
        questionThird = itemView.findViewById(R.id.tipThirdText)
        firstQuesLayout = itemView.findViewById(R.id.questionTipFirst)
        secondQuesLayout = itemView.findViewById(R.id.questionTipSecond)
        thirdQuesLayout = itemView.findViewById(R.id.questionTipThird)
        textQues = itemView.findViewById(R.id.questionTipRefresh)
        if (mCallback is RecommendQuesVHListener) {
            callback = mCallback as RecommendQuesVHListener
        }
    }

    override fun bindData(message: RecommendQuesMessage, configModel: IMessage?) {
        super.bindData(message, configModel)
        // One listener is shared by all three rows. It searches the tapped row for a TextView
        // tagged with the app_name string and forwards that text only when it is non-empty.
        requestTextClick = View.OnClickListener {
            val text =
                it.findViewWithTag<TextView?>(mContext?.getString(R.string.app_name))?.text
            if (text?.isNotEmpty() == true) {
                this.callback?.onItemClick(text)
            }
        }
        firstQuesLayout?.setOnClickListener(requestTextClick)
        secondQuesLayout?.setOnClickListener(requestTextClick)
        thirdQuesLayout?.setOnClickListener(requestTextClick)
        // The refresh lambda below captures and updates currentIndex, and each rebind creates a
        // fresh variable that starts at 0.
        var currentIndex = getNextElements(message.guidingQuestions, 0)
        textQues?.setOnClickListener {
            currentIndex = getNextElements(message.guidingQuestions, currentIndex)
        }
    }


    // Shows the next three questions and returns the index to continue from.
    private fun getNextElements(arr: List<String>, currentIndex: Int): Int {
        // With no questions, all three rows are blanked and paging stays at 0, which also keeps
        // the modulo below from dividing by zero.
        if (arr.isEmpty()) {
            setQuestionText(mutableListOf())
            return 0
        }
        val nextElement = getNextThreeElements(arr, currentIndex)
        if (nextElement != null) {
            setQuestionText(nextElement)
        }
        // Example with 5 questions: from 0 it shows 0, 1, 2 and returns 3, and from 3 it shows 3,
        // 4, 0 and returns 1.
        return (currentIndex + 3) % arr.size
    }

    private fun getNextThreeElements(arr: List<String>, currentIndex: Int): MutableList<String> {
        val result = mutableListOf<String>()
        var index = currentIndex
        // Needs a non-empty arr, which getNextElements ensures. Indices wrap around, so a list
        // shorter than three repeats entries: two questions [a, b] from index 0 give [a, b, a].
        for (i in 0 until 3) {
            result.add(arr[index])
            index = (index + 1) % arr.size
        }
        return result
    }

    private fun setQuestionText(messages: MutableList<String>) {
        // Missing entries become empty text, so a shorter list never leaves questions from an
        // earlier bind on screen.
        questionFirst?.text = if (messages.isNotEmpty()) messages[0] else ""
        questionSecond?.text = if (messages.size >= 2) messages[1] else ""
        questionThird?.text = if (messages.size >= 3) messages[2] else ""
    }
}
