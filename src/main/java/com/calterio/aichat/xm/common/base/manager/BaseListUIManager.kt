/*
 * Every change to the rows goes the same way: edit mMessageList, then send mAdapter the
 * notification for exactly the rows touched, so the list and the adapter stay in step. manage()
 * must run before any row can show: it gives mRV its layout manager and adapter, turns off
 * load-more and routes pull-to-refresh to onRefresh. The register functions map message classes to
 * cells, and each bind passes mChatConfig and the row's position to the cell. Scrolling, copying
 * and the long-press menu all work on the same list.
 */
package com.calterio.aichat.xm.common.base.manager

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.base.listener.BaseVHListener
import com.calterio.aichat.xm.common.base.listener.LeftRightVHListener
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.CenterMessageVH
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Message list of a chat screen: a MultiType adapter over mMessageList in the pull-to-refresh list mRV.
 * Subclasses register one cell (BaseMessageVH) per message class: sent/received rows sit right/left
 * (im_msg_common_right/left), the others in the middle (im_msg_common_center).
 */
abstract class BaseListUIManager(val mRV: RefreshRecycleView) : IBaseMessageListUIManager {
    /**
     * Order is display order: index 0 is the top row.
     */
    protected val mMessageList: MutableList<IMessage> = ArrayList()
    protected val mAdapter: MultiTypeAdapter = MultiTypeAdapter(mMessageList)
    /**
     * Null until manage() runs; the layout queries below fall back when it is missing.
     */
    protected var mLayoutManager: LinearLayoutManager? = null
    protected var mTrigger: ClickTriggerModel? = null
    protected var mCommonVHListener: LeftRightVHListener? = null
    private var mChatConfig: IMessage? = null
    /**
     * Finds the cell of a left/right holder on bind. Weak keys let holders that the RecyclerView
     * drops leave the map.
     */
    private val rowCells = java.util.WeakHashMap<RecyclerView.ViewHolder, BaseMessageVH<*, *>>()

    abstract fun rollback(message: IMessage, isSave: Boolean)

    open fun onRefresh() {}

    override fun manage() {
        mLayoutManager = LinearLayoutManager(mRV.context)
        mRV.setLayoutManager(mLayoutManager)
        mRV.setAdapter(mAdapter)
        mRV.setPullLoadEnable(false)
        mRV.setOnRefreshAndLoadMoreListener(object : RefreshRecycleView.OnRefreshAndLoadMoreListener {
            override fun onLoadMore() {}
            override fun onRefresh() {
                this@BaseListUIManager.onRefresh()
            }
        })
        // Passes the config stored so far through registerMessagesWhitChatConfig, so an override
        // of that method sees the config once the list is attached.
        registerMessagesWhitChatConfig(mChatConfig)
    }

    override fun registerMessagesWhitChatConfig(chatConfig: IMessage?) {
        mChatConfig = chatConfig
    }

    override fun setConfig(chatConfig: IMessage) {
        mChatConfig = chatConfig
    }

    override fun setChatInfo(trigger: ClickTriggerModel) {
        mTrigger = trigger
    }

    override fun registerCommonVHListener(commonVHListener: LeftRightVHListener): IBaseMessageListUIManager {
        mCommonVHListener = commonVHListener
        return this
    }

    /** Rows of this message class sit right when the message is sent, left when received. */
    fun <M : IMessage, VH : BaseMessageVH<M, LeftRightMessageVH<M>>> registerSendAndReceiveVH(
        messageClass: Class<M>, vhClass: Class<VH>, listener: BaseVHListener?
    ) {
        // One message class gets two binders. The linker returns 0 for a sent message and 1 for a
        // received one, which picks the right-hand or left-hand binder by its place in to(...).
        mAdapter.register(messageClass).to(
            RowBinder(true, vhClass, listener),
            RowBinder(false, vhClass, listener)
        ).withLinker { _, message -> if (message.isSend()) 0 else 1 }
    }

    fun <M : IMessage, VH : BaseMessageVH<M, CenterMessageVH<M>>> registerCenterVH(
        messageClass: Class<M>, vhClass: Class<VH>, listener: BaseVHListener?
    ) {
        mAdapter.register(messageClass, CenterBinder(vhClass, listener))
    }

    private inner class RowBinder<M : IMessage, VH : BaseMessageVH<M, LeftRightMessageVH<M>>>(
        val isSend: Boolean, val vhClass: Class<VH>, val listener: BaseVHListener?
    ) : ItemViewBinder<M, LeftRightMessageVH<M>>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LeftRightMessageVH<M> {
            // Each holder gets a fresh cell from the no-argument constructor of vhClass, and the
            // holder and the cell point at each other.
            val cell = vhClass.newInstance()
            cell.mRecyclerView = mRV.recyclerView
            cell.setIsSend(isSend)
            cell.setVHClickListener(listener)
            val layout = if (isSend) R.layout.im_msg_common_right else R.layout.im_msg_common_left
            val holder = LeftRightMessageVH(isSend, inflater.inflate(layout, parent, false), cell)
            cell.setParentVH(holder)
            rowCells[holder] = cell
            return holder
        }

        override fun onBindViewHolder(holder: LeftRightMessageVH<M>, item: M) {
            // Tells the cell its adapter position on every bind, since recycling moves holders
            // between rows.
            rowCells[holder]?.setPosition(getPosition(holder))
            holder.bindData(item, mChatConfig)
        }
    }

    private inner class CenterBinder<M : IMessage, VH : BaseMessageVH<M, CenterMessageVH<M>>>(
        val vhClass: Class<VH>, val listener: BaseVHListener?
    ) : ItemViewBinder<M, CenterMessageVH<M>>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CenterMessageVH<M> {
            // Center cells get no send/receive flag and no entry in rowCells; their position is
            // set through holder.mMessageVH.
            val cell = vhClass.newInstance()
            cell.mRecyclerView = mRV.recyclerView
            cell.setVHClickListener(listener)
            // A null listener is replaced by an empty BaseVHListener for the holder, while the
            // cell keeps the null.
            val holder = CenterMessageVH(
                inflater.inflate(R.layout.im_msg_common_center, parent, false),
                listener ?: object : BaseVHListener() {}, cell
            )
            cell.setParentVH(holder)
            return holder
        }

        override fun onBindViewHolder(holder: CenterMessageVH<M>, item: M) {
            holder.mMessageVH.setPosition(getPosition(holder))
            holder.bindData(item, mChatConfig)
        }
    }

    override fun stopRefresh() = mRV.stopRefresh()

    override fun setRefreshEnable(isRefreshEnable: Boolean) = mRV.setPullRefreshEnable(isRefreshEnable)

    /**
     * Before manage() there is no layout manager, so the answer is NO_POSITION.
     */
    override fun findLastCompletelyVisibleItemPosition(): Int =
        mLayoutManager?.findLastCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION

    override fun getMessageListSize(): Int = mMessageList.size

    override fun getMessageList(): MutableList<IMessage> = mMessageList

    override fun getLastMessage(): IMessage? = mMessageList.lastOrNull()

    override fun isMessageListEmpty(): Boolean = mMessageList.isEmpty()

    override fun clearMessages() {
        mMessageList.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun clearMsg() = clearMessages()

    override fun removeMessageByPosition(position: Int) {
        // Positions out of range are ignored, so removeLastMessage does nothing on an empty list,
        // where lastIndex is -1.
        if (position in mMessageList.indices) {
            mMessageList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
        }
    }

    override fun removeLastMessage() = removeMessageByPosition(mMessageList.lastIndex)

    fun removeSpecificMessage(position: Int) = removeMessageByPosition(position)

    override fun addMessage(message: IMessage) {
        mMessageList.add(message)
        mAdapter.notifyItemInserted(mMessageList.lastIndex)
    }

    override fun addMessage(index: Int, message: IMessage) {
        mMessageList.add(index, message)
        // index must lie within 0..size, or the add throws IndexOutOfBoundsException before any
        // notification is sent.
        mAdapter.notifyItemInserted(index)
    }

    /** A page of history: older than every row shown, so it goes on top. */
    override fun addMessageList(messageList: List<IMessage>, scrollType: Int) {
        addMessageList(0, messageList, scrollType)
    }

    override fun addMessageList(index: Int, messageList: List<IMessage>, scrollType: Int) {
        mMessageList.addAll(index, messageList)
        mAdapter.notifyItemRangeInserted(index, messageList.size)
        // Only the two bottom types scroll; any other scrollType just inserts.
        when (scrollType) {
            IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM -> scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM)
            IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM -> scrollSmoothToBottom(IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM)
        }
    }

    override fun updateMsgStatus(msgId: Long) {
        // Matches the string form of the id against getMsgId(); an unknown id changes nothing.
        val index = mMessageList.indexOfFirst { it.getMsgId() == msgId.toString() }
        if (index != -1) mAdapter.notifyItemChanged(index)
    }

    /** Puts message where old stands (or appends it when old is gone). */
    fun updateSpecificMessage(message: IMessage, old: IMessage) {
        // Looks old up by identity, not by equals, so an equal copy counts as gone.
        val index = getMessagePosition(old)
        if (index == -1) {
            addMessage(message)
        } else {
            mMessageList[index] = message
            mAdapter.notifyItemChanged(index)
        }
    }

    /** The streamed message replaces the last row when it is that row, else it is appended. */
    fun updateLastItems(message: IMessage) {
        // Identity decides. The same object as the last row is redrawn in place; a different one,
        // even with equal content, becomes a new row.
        if (mMessageList.lastOrNull() === message) notifyLastItemChanged() else addMessage(message)
    }

    fun getMessagePosition(message: IMessage?): Int =
        if (message == null) -1 else mMessageList.indexOfFirst { it === message }

    fun getMessageByMessageId(messageId: String): Pair<Int, IMessage?> {
        // Takes the last row with this id. With none, the index is -1 and getOrNull gives null, so
        // the result is Pair(-1, null).
        val index = mMessageList.indexOfLast { it.getMsgId() == messageId }
        return Pair(index, mMessageList.getOrNull(index))
    }

    /**
     * Lists each row's index and class name: two rows of classes A and B give "0:A, 1:B".
     */
    fun getMessageListIndexString(): String =
        mMessageList.withIndex().joinToString(", ") { "${it.index}:${it.value.javaClass.simpleName}" }

    override fun notifyDataChange() = mAdapter.notifyDataSetChanged()

    fun notifyLastItemChanged() {
        if (mMessageList.isNotEmpty()) mAdapter.notifyItemChanged(mMessageList.lastIndex)
    }

    fun notifySpecificItemChanged(index: Int) {
        if (index in mMessageList.indices) mAdapter.notifyItemChanged(index)
    }

    /** type 1: animated, 2: at once; force also scrolls when the user is dragging. */
    fun scrollSmoothToBottom(type: Int, force: Boolean = false) {
        val rv = mRV.recyclerView ?: return
        if (mMessageList.isEmpty()) return
        // A drag in progress wins unless force is set. A missing RecyclerView or an empty list
        // never scrolls.
        if (!force && rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) return
        // Any type other than TYPE_SCROLL_TO_BOTTOM_ANIM jumps without animation.
        if (type == IMessageListScrollType.TYPE_SCROLL_TO_BOTTOM_ANIM) rv.smoothScrollToPosition(mMessageList.lastIndex) else rv.scrollToPosition(mMessageList.lastIndex)
    }

    fun scrollToPosition(position: Int) {
        if (position in mMessageList.indices) mRV.scrollToPosition(position)
    }

    fun scrollToToTop() = mRV.scrollToPosition(0)

    fun stopScroll() {
        mRV.recyclerView?.stopScroll()
    }

    /** Back to laying rows out from the top (a streamed answer may have stacked them from the end). */
    fun resetLayoutFrom() {
        mLayoutManager?.stackFromEnd = false
    }

    fun copyText(text: String?) {
        val clipboard = mRV.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text is copied as an empty string, under the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /** Long press menu of a row: copy its text. */
    fun showDialogMenu(position: Int, message: IMessage) {
        // The text comes from a public getContentString() on the message's class, found by
        // reflection. If that method is missing, throws or returns no String, text is null and the
        // menu copies an empty string.
        val text = runCatching { message.javaClass.getMethod("getContentString").invoke(message) as? String }.getOrNull()
        AlertDialog.Builder(mRV.context)
            .setItems(arrayOf("复制")) { _, _ -> copyText(text) }
            .show()
    }
}
