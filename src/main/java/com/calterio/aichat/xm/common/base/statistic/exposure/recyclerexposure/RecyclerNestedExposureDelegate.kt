/*
 * Tracks which items of a RecyclerView are fully shown on screen and reports them through the base
 * delegate, while also driving exposure for nested lists held by visible items. Each visible item
 * that implements NestedExposureItem, either as the view holder or as its item view, gets its own
 * child delegate, cached by adapter position, whose parent points back here. When a child reports
 * positions, the parent's nestExposureAction receives the parent position and each child position.
 * Registering adds a scroll listener, plus a layout-completed hook that runs
 * exposureWhenLayoutComplete for layout managers implementing CompleteCallback.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.calterio.aichat.xm.common.base.statistic.exposure.BaseExposureDelegate
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal
import java.util.UUID

/**
 * 多层嵌套的曝光算法
 * 注意事项：nestExposureAction 和 checkExposureAction 和 interceptorExposure 的区别
 * 第一个是通知父曝光代理 这个在子代理里面曝光了 需要把自己标记为已曝光，防止滑动的时候父父代理再次曝光回调
 * 第二个是作为第一个的补充，在外层手动滑动的时候如果已经曝过了，回调这个函数，让开发者自己判断有没有曝光过，是否要继续通知延伸后续功能
 * 第三个是拦截自身的曝光，当自身和子曝光发生冲突，这里拦截后就不会在单独去曝光自身类型
 */
class RecyclerNestedExposureDelegate @JvmOverloads constructor(var recyclerView: RecyclerView,
                                                               exposureEventCallback: BaseExposureDelegate.ExposureEventCallback? = null,
                                                               //这个代理用于告诉自己嵌套的代理 这个在子代理里面曝光了 需要把自己标记为已曝光
                                                               var nestExposureAction: ((childPos: Int, nestPos: Int) -> Unit)? = null,
                                                               val orientation:Int = VERTICAL
) : BaseExposureDelegate(exposureEventCallback) {

    /**
     * Secondary constructor for callers that pass an orientation without a nest action;
     * nestExposureAction becomes null.
     */
    constructor(recyclerView: RecyclerView,
                exposureEventCallback: BaseExposureDelegate.ExposureEventCallback?,
                orientation: Int) : this(recyclerView, exposureEventCallback, null, orientation)

    companion object{
        const val VERTICAL = 1
        const val HORIZONTAL = 0
    }

    //有时候叠加了子曝光并且手动去唯一标记Item曝光还是无法避免外层重复曝光
    //这个函数作为兜底使用，能提供一个在外层最终的判断，没曝光的情况再去触发子曝光通知
    private var checkExposureAction: ((Int) -> Boolean)? = null
    //父曝光大类和子曝光会发生冲突，这个拦截用于拦截自身重复曝光
    private var interceptorExposure: ((Int) -> Boolean)? = null

    /**
     * Set by unBind; once true, exposureWhenLayoutComplete returns without exposing anything, and
     * nothing here clears it.
     */
    private var unBind: Boolean = false
    var customPageCycleId = false //为true时重置曝光数据不会重置cycleId
    /**
     * Identifies the current exposure cycle; resetExposureCycle replaces it with a new random
     * UUID, and resetExposureData does so too unless customPageCycleId is true.
     */
    var cycleId: String = UUID.randomUUID().toString()
        private set
    /**
     * Set by the parent in doNestedDelegate; null only for the outermost delegate, which is how
     * getParentCycleId finds the root.
     */
    private var parent: RecyclerNestedExposureDelegate? = null
    /**
     * Window-coordinate bounds an item must fit inside to count as exposed; recomputed by
     * initBorderRect on every location-checked pass.
     */
    private var borderRect: Rect = Rect()
    private var resetListener: OnUserResetListener? = null
    /**
     * Child delegates keyed by this list's adapter position; cleared in resetExposureData so fresh
     * ones are created on the next dispatch.
     */
    private val childrenDelegate = mutableMapOf<Int, RecyclerNestedExposureDelegate?>()
    private val childrenScrollListener = mutableMapOf<NestedExposureItem, OnExposureRecyclerScrollListener>()
    /**
     * Handed to the scroll listener when bindExposure runs, so it must be set before bindExposure.
     */
    private var needScrollAction = true

    /**
     * Assigned only for LinearLayoutManager, FlexboxLayoutManager or StaggeredGridLayoutManager;
     * with any other layout manager it stays unset outside debug builds, and reading it throws.
     */
    lateinit var layoutManagerWrapper: LayoutManagerWrapper
        private set

    init {
        initLayoutManagerWrapper()
    }

    private var mScrollListener: OnExposureRecyclerScrollListener?=null

    /**
     * Creates a scroll listener bound to this delegate, attaches it and keeps it in
     * mScrollListener so unBind can remove it; doNestedDelegate stores the returned listener on
     * the nested item.
     */
    private fun bindExposure():OnExposureRecyclerScrollListener{
        val onExposureScrollListener = OnExposureRecyclerScrollListener(this, needScrollAction)
        recyclerView.addOnScrollListener(onExposureScrollListener)
        if (recyclerView.layoutManager is CompleteCallback) {
            (recyclerView.layoutManager as CompleteCallback).setOnLayoutCompletedListener(object :
                OnLayoutCompletedListener {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    exposureWhenLayoutComplete()
                }
            })
        }
        mScrollListener = onExposureScrollListener
        return onExposureScrollListener
    }

    /**
     * Positions in the visible range with no laid-out view are skipped; the rest set up or refresh
     * their child delegate when the holder or its item view is a NestedExposureItem.
     */
    private fun dispatchChildExposure(){
        val start = layoutManagerWrapper.findFirstVisibleItemPosition()
        val end = layoutManagerWrapper.findLastVisibleItemPosition()
        for (i in start..end) {
            val findViewByPosition = recyclerView.layoutManager?.findViewByPosition(i)
            findViewByPosition?.let {
                val viewHolder = recyclerView.getChildViewHolder(it)
                if (viewHolder is NestedExposureItem){
                    doNestedDelegate(i,viewHolder)
                }else if (viewHolder?.itemView is NestedExposureItem){
                    doNestedDelegate(i,viewHolder.itemView as NestedExposureItem)
                }
            }
        }
    }

    /**
     * The parent is told first, and only when it has a nestExposureAction; then the base class
     * records and reports the range.
     */
    private fun doExpose(realStartPos:Int,realEndPos:Int):Boolean{
        if (parent?.nestExposureAction!=null){
            parent?.exposureNestItems(this,realStartPos,realEndPos)
        }
        return super.tryToTriggerItemsExpose(realStartPos, realEndPos)
    }

    /**
     * A child delegate is created once per position, and the whole child list then gets a
     * visibility pass at the end.
     */
    private fun doNestedDelegate(position: Int,nestedItem: NestedExposureItem){
        var delegate = childrenDelegate[position]
        if (delegate==null){
            delegate = nestedItem.createDelegate()
            delegate?.parent = this
            // exposureNestItems finds a child's key by value, so a delegate shared by two
            // positions would resolve to only one of them; debug builds reject it here.
            if (delegate!=null && childrenDelegate.containsValue(delegate)&&
                CommonParamsGlobal.isDebug){
                throw RuntimeException("you should return a new delegate")
            }
            childrenDelegate[position] = delegate
        }
        //item首次绑定滑动监听，之后只更换该监听所对应的代理
        val scrollListen = nestedItem.scrollListener
        // First bind of this item: a listener is created, attached and stored on the item.
        if (scrollListen==null) {
            nestedItem.restoreScrollListener(delegate?.bindExposure())
        }else{
            // The item already has a listener, so it is repointed at this position's delegate
            // instead of adding a second one, and the layout hook is moved as well.
            scrollListen.delegateNested = delegate
            val current = delegate
            if (current != null && current.recyclerView.layoutManager is CompleteCallback) {
                (current.recyclerView.layoutManager as CompleteCallback).setOnLayoutCompletedListener(object :
                    OnLayoutCompletedListener {
                    override fun onLayoutCompleted(state: RecyclerView.State) {
                        current.exposureWhenLayoutComplete()
                    }
                })
            }
        }
        delegate?.exposureWhenLayoutComplete()
    }

    /**
     * The last entry holding this child gives its parent position; an unknown child yields -1 and
     * is ignored. Example: a child at parent position 3 reporting 0..2 calls nestExposureAction
     * with (3,0), (3,1) and (3,2).
     */
    private fun exposureNestItems(childDelegate: RecyclerNestedExposureDelegate, realStartPos: Int, realEndPos: Int) {
        var key = childrenDelegate.entries.lastOrNull { it.value==childDelegate }?.key
        if (key==null)key = -1
        if (key==-1)return
        //按顺序将子列表的position转到父列表中的position
        for (i in realStartPos..realEndPos){
            nestExposureAction?.invoke(key,i)
        }
    }

    /**
     * The rectangle is clamped only vertically, to 0 and CommonParamsGlobal.ScreenHeight. Example:
     * a list at y=1500 with height 800 on a 2000-tall screen gets top 1500 and bottom 2000.
     */
    private fun initBorderRect(){
        val location = IntArray(2)
        recyclerView.getLocationInWindow(location)//获取这个recyclerView在屏幕中的位置
        //计算可视屏幕下的曝光子条目的边界范围
        borderRect.top = location[1]
        borderRect.left = location[0]
        borderRect.bottom = recyclerView.height+location[1]
        borderRect.right = recyclerView.width+location[0]
        /********修正超出屏幕的边界 begin************/
        if (borderRect.bottom>CommonParamsGlobal.ScreenHeight){
            borderRect.bottom = CommonParamsGlobal.ScreenHeight
        }
        if (borderRect.top<0){
            borderRect.top = 0
        }
        /********end******************************/
    }

    private fun initLayoutManagerWrapper(){
        // A layout manager must be set before construction; debug builds throw when it is missing
        // or unsupported.
        if (recyclerView.layoutManager==null && CommonParamsGlobal.isDebug){
            throw RuntimeException("you should config layoutManager for your recyclerView before init exposure")
        }
        if (recyclerView.layoutManager is LinearLayoutManager ||
            recyclerView.layoutManager is FlexboxLayoutManager||
            recyclerView.layoutManager is StaggeredGridLayoutManager){
            layoutManagerWrapper = LayoutManagerWrapper(recyclerView.layoutManager!!)
        }else if (CommonParamsGlobal.isDebug){
            throw RuntimeException("LayoutManagerWrapper does not support your layoutManager")
        }
    }

    /**
     * 当页面初始化完成后进行一次全量曝光，这个方法会在首次创建完成时执行，或者当有新的数据刷新过来的时候也会执行
     */
    override fun exposureWhenLayoutComplete() {
        // Skipped after unBind, on an empty adapter, or when the first visible position is -1
        // (nothing laid out) or past the last.
        if (unBind)return
        val itemCount = recyclerView.adapter?.itemCount?:0
        if (itemCount>0){
            val firstVisible = layoutManagerWrapper.findFirstVisibleItemPosition()
            val lastVisible = layoutManagerWrapper.findLastVisibleItemPosition()
            if (firstVisible in 0..lastVisible){
                tryToTriggerItemsExpose(firstVisible, lastVisible)
            }
        }
    }

    /**
     * Recurses up the parent chain so nested delegates report the outermost delegate's cycleId.
     */
    fun getParentCycleId():String{
        if (parent==null){
            return cycleId
        }
        return parent?.getParentCycleId()?:"0"
    }

    fun setExposureCycleId(cycleId: String) {
        this.cycleId = cycleId
    }

    fun setCheckExposureAction(checkExposureAction: (Int) -> Boolean) {
        this.checkExposureAction = checkExposureAction
    }

    fun setInterceptorExposure(interceptorExposure: (Int) -> Boolean) {
        this.interceptorExposure = interceptorExposure
    }


    //这个方法有两层处理：
    //第一层：接口拦截曝光。
    //第二层：作为一个兜底使用，有可能是子曝光启动了，但是有的count不能用唯一的ID来标记去重，当无法标记的时候
    //作为兜底处理，以外层item为标准再次保底判断一次
    override fun hasAlreadyExposed(pos: Int): Boolean {
        // An interceptor returning true wins; otherwise a check action, when set, decides on its
        // own, and the base record is used only when no check action exists.
        interceptorExposure?.let {
            if (it.invoke(pos)) return true
        }
        checkExposureAction?.let {
            return it.invoke(pos)
        }
        return super.hasAlreadyExposed(pos)
    }

    override fun register(lifecycleOwner: LifecycleOwner?) {
        super.register(lifecycleOwner)
        // The scroll listener is created with the current needScrollAction.
        bindExposure()
    }

    //重置cycleId
    override fun resetExposureCycle() {
        cycleId = UUID.randomUUID().toString()
    }

    //重置曝光数据
    override fun resetExposureData() {
        // Clears this level, notifies the listener, then resets and drops every child so children
        // are recreated on the next dispatch.
        exposureData.clear()
        resetListener?.onExposureDataReset()
        childrenDelegate.forEach {
            it.value?.resetExposureData()
        }
        childrenDelegate.clear()
        if (!customPageCycleId){
            resetExposureCycle()
        }
    }

    /**
     * Child lists are dispatched before this list's own range is handled; without checkLocation
     * the given range is exposed as is, otherwise only items lying fully inside borderRect set the
     * range, and false is returned when none do.
     */
    @Synchronized
    fun tryToTriggerItemsExpose(startPos: Int, endPos: Int,checkLocation:Boolean):Boolean{
        //先触发一次对子列表的曝光分发
        dispatchChildExposure()
        //不检查位置时直接触发曝光
        if (!checkLocation) {
            return doExpose(startPos,endPos)
        }
        var realStartPos = -1
        var realEndPos = -1
        /************check区域 begin*****************/
        val screenPos = IntArray(2)
        initBorderRect()
        /*******end************/
        //计算哪些item在可视屏幕已经完全展示出来了
        for (i in startPos..endPos){
            val view = layoutManagerWrapper.layoutManager.findViewByPosition(i)
            view?:continue
            view.getLocationInWindow(screenPos)
            //左边超出范围
            if (screenPos[0]<borderRect.left)
                continue
            //右边超出范围
            if ((screenPos[0]+view.width)>borderRect.right)
                continue
            //上边超出范围
            if (screenPos[1]<borderRect.top)
                continue
            //下边超出范围
            if ((screenPos[1]+view.height)>borderRect.bottom)
                continue
            // Example: positions 4..8 visible, with 4 clipped at the top and 8 at the bottom, give
            // realStartPos 5 and realEndPos 7.
            if (realStartPos==-1){
                realStartPos = i
            }
            realEndPos = i
        }
        if (realStartPos!=-1&&realEndPos!=-1) {
            return doExpose(realStartPos,realEndPos)
        }
        return false
    }

    /**
     * Blocks later layout passes, unregisters through the base class, resets data including
     * children, and detaches the scroll listener.
     */
    fun unBind(){
        unBind = true
        unregister()
        resetExposureData()
        mScrollListener?.let { recyclerView.removeOnScrollListener(it) }
    }

    fun register(lifecycleOwner: LifecycleOwner?,needScrollAction:Boolean){
        super.register(lifecycleOwner)
        // Stored before bindExposure so the new listener receives it.
        this.needScrollAction = needScrollAction
        bindExposure()
    }

    /**
     * The base-class entry point always applies the on-screen location check.
     */
    @Synchronized
    override fun tryToTriggerItemsExpose(startPos: Int, endPos: Int): Boolean {
       return tryToTriggerItemsExpose(startPos, endPos,true)
    }

    fun setUserResetListener(listener:OnUserResetListener){
        resetListener = listener
    }

    /**
     * Clears all exposure records, and the cycle id unless customPageCycleId is set, then
     * immediately re-exposes whatever is visible.
     */
    fun restartNewExposureLife(){
        resetExposureData()
        exposureWhenLayoutComplete()
    }

    interface OnUserResetListener{
        fun onExposureDataReset()
    }
}
