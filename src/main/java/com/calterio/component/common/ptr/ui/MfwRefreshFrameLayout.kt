/*
 * Wraps PtrFrameLayout as a pull-to-refresh container with a built-in MRecyclerHeader and reports
 * each refresh start to onRefreshListener. Every constructor runs initRecyclerHeader before
 * initConstructor, so the header and the refresh handler exist before the vibrator and the gesture
 * detector are set up. Each touch passes through a double-tap detector in dispatchTouchEvent
 * before the parent's dispatch, and the view consumes every touch that reaches its own
 * onTouchEvent. setCustomHeader lets a View that implements PtrUiListener take the built-in
 * header's place as header view and UI handler.
 */
package com.calterio.component.common.ptr.ui

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.calterio.component.common.ptr.PtrFrameLayout
import com.calterio.component.common.ptr.PtrRefreshHandler
import com.calterio.component.common.ptr.PtrUiListener
import log.Logger

class MfwRefreshFrameLayout : PtrFrameLayout, HeaderAnimationListener {

    /**
     * Called with Unit from onRefreshBegin each time the parent starts a refresh. When it is null,
     * refresh starts go unreported.
     */
    var onRefreshListener: ((Unit) -> Unit)? = null

    private var customHeader: PtrUiListener? = null

    /**
     * checkCanDoRefresh reads this on every call, so a later change still allows or blocks pulls.
     * setEnableRefresh gets its value only once, during construction, when it is still true.
     */
    var enablePull2Refresh: Boolean = true

    private var header: MRecyclerHeader? = null
    private var vibrator: Vibrator? = null

    var mGestureDetector: GestureDetectorCompat? = null

    interface DoubleClickListener

    // Reads always give null and writes are ignored
    var doubleClickListener: DoubleClickListener?
        get() = null
        set(value) {}

    class SimpleGestureListener : GestureDetector.SimpleOnGestureListener()

    constructor(context: Context?) : super(context) {
        initRecyclerHeader()
        initConstructor(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initRecyclerHeader()
        initConstructor(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initRecyclerHeader()
        initConstructor(context)
    }

    private fun initConstructor(context: Context?) {
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // The detector gets only the double-tap listener below, and each of its callbacks returns
        // false.
        mGestureDetector = GestureDetectorCompat(context, SimpleGestureListener())
        mGestureDetector?.setOnDoubleTapListener(object :
            GestureDetector.OnDoubleTapListener {
            override fun onDoubleTap(p0: MotionEvent): Boolean {
                onDoubleClick()
                return false
            }

            override fun onDoubleTapEvent(p0: MotionEvent): Boolean {
                return false
            }

            override fun onSingleTapConfirmed(p0: MotionEvent): Boolean {
                return false
            }
        })
    }

    fun onDoubleClick() {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Feeding the detector before super.dispatchTouchEvent lets it see every event, including
        // ones a child later consumes. A null event skips the detector but still reaches the
        // parent.
        ev?.let { mGestureDetector?.onTouchEvent(it) }
        return super.dispatchTouchEvent(ev)
    }

    private fun initRecyclerHeader() {
        durationToClose = 200
        keepHeaderWhenRefresh = true
        pullToRefresh = false
        ratioOfHeaderHeightToRefresh = 1.0f
        resistance = 1.2f
        loadingMinTime = 500
        // This overrides the 200 assigned above, so 600 is the close duration that stays in
        // effect.
        durationToClose = 600
        header = MRecyclerHeader(context)
        // The header is full width and MRecyclerHeader.headerOffset tall. It is installed both as
        // the header view and as a UI handler, and it reports its animations back to this class
        // through the listener interface.
        header?.layoutParams =
            PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, MRecyclerHeader.headerOffset)
        header?.setHeaderAnimationListener(this)
        setHeaderView(header)
        addPtrUIHandler(header)
        disableWhenHorizontalMove(true)
        setEnableRefresh(enablePull2Refresh)
        setPtrHandler(object : PtrRefreshHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                if (Logger.enabled) {
                    Logger.log("MfwRefreshFrameLayout", "onRefreshBegin")
                }
                onRefreshListener?.invoke(Unit)
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View,
                header: View?
            ): Boolean {
                return enablePull2Refresh
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_MOVE) {
            if (Logger.enabled) {
                Logger.log("MfwRefreshFrameLayout", "ACTION_MOVE")
            }
        }
        // This returns true for every action, not only ACTION_MOVE, so all touches that reach this
        // view itself are consumed. The move branch only logs.
        return true
    }

    fun setHeadBackgroundColor(color: Int) {
        header?.setBackgroundColor(color)
    }

    fun setCustomHeader(custom: PtrUiListener) {
        // An argument that is not a View is ignored without error. A View gets full width and
        // wrap-content height, becomes the header view, and replaces the built-in header in the UI
        // handler list.
        if (custom is View) {
            val customHeaderLayout = PtrFrameLayout.LayoutParams(
                PtrFrameLayout.LayoutParams.MATCH_PARENT,
                PtrFrameLayout.LayoutParams.WRAP_CONTENT
            )
            (custom as View).layoutParams = customHeaderLayout
            headerView = custom
            removePtrUIHandler(header)
            addPtrUIHandler(custom)
        }
    }

    override fun headerBackgroundColorChange(color: String?) {
    }

    override fun headerPositionChange(headerPos: Int, deltaY: Int, isHeader: Boolean) {
    }

    override fun animationLoadingComplete() {
    }

    override fun animationLoadingPrepare() {
    }

    /**
     * Posting puts super.autoRefresh() on the view's message queue, so it runs after the caller
     * returns rather than at once.
     */
    override fun autoRefresh() {
        post {
            super.autoRefresh()
        }
    }
}
