/*
 * Pull-to-refresh container that sets up the PtrFrameLayout base with an MRecyclerHeader and adds
 * double-tap detection. Each constructor runs initRecyclerHeader, which sets timing and resistance
 * and installs the header as both header view and UI handler, then initConstructor, which builds
 * the gesture detector. dispatchTouchEvent feeds every event to that detector, and a detected
 * double tap goes to doubleClickListener. setCustomHeader can swap in another header, and
 * enablePull2Refresh switches refreshing on or off at any time.
 */
package com.calterio.aichat.xm.common.view.ptr.ui

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.calterio.aichat.xm.common.view.ptr.PtrFrameLayout
import com.calterio.aichat.xm.common.view.ptr.PtrUIHandler
import log.Logger

class MfwRefreshFrameLayout : PtrFrameLayout, HeaderAnimationListener {

    private var header: MRecyclerHeader? = null
    private var customHeader: PtrUIHandler? = null
    private var vibrator: Vibrator? = null
    var mGestureDetector: GestureDetectorCompat? = null
    var doubleClickListener: OnDoubleClickListener? = null
    /**
     * Each assignment, even of the same value, is forwarded to setEnableRefresh so the base class
     * stays in step.
     */
    var enablePull2Refresh: Boolean = true
        set(value) {
            field = value
            setEnableRefresh(value)
        }

    /**
     * Its default body does nothing, so implementers need not override it.
     */
    interface OnDoubleClickListener {
        fun onDoubleClick() {}
    }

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
        mGestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        })
        // Each callback returns false and dispatchTouchEvent ignores the detector's result, so
        // double taps never stop normal touch handling.
        mGestureDetector?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                onDoubleClick()
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return false
            }

        })
    }

    private fun initRecyclerHeader() {
        // setDurationToClose is called again below with 600; the later value is the one left in
        // force.
        setDurationToClose(200)
        setKeepHeaderWhenRefresh(true)
        setPullToRefresh(false)
        setRatioOfHeaderHeightToRefresh(1.0f)
        setResistance(1.2f)

        setLoadingMinTime(500)
        setDurationToClose(600)

        header = MRecyclerHeader(context)
        header?.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, MRecyclerHeader.HEADER_HEIGHT)
        header?.setHeaderAnimationListener(this)
        setHeaderView(header)
        addPtrUIHandler(header)
        disableWhenHorizontalMove(true)
        // enablePull2Refresh is still true at this point. Its setter re-applies it when it
        // changes later.
        setEnableRefresh(enablePull2Refresh)
    }

    override fun headerPositionChange(headerPos: Int, deltaY: Int, isHeader: Boolean) {
    }

    override fun animationLoadingPrepare() {

    }

    override fun animationLoadingComplete() {

    }

    override fun headerBackgroundColorChange(color: String?) {

    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        // Runs before super so the detector sees events even when a child consumes them.
        e?.let { mGestureDetector?.onTouchEvent(it) }
        return super.dispatchTouchEvent(e)
    }


    fun onDoubleClick() {
        doubleClickListener?.onDoubleClick()
    }

    /**
     * Returning true claims every event that reaches this view, so later events of the gesture
     * keep coming here; ACTION_MOVE is only logged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                if (Logger.enabled) {
                    Logger.log("MfwRefreshFrameLayout", "ACTION_MOVE")
                }
            }
        }
        return true
    }


    fun setCustomHeader(custom: PtrUIHandler) {
        // Handlers that are not Views are ignored. The default header stops receiving UI
        // callbacks, but the header field still points at it, so setHeadBackgroundColor keeps
        // coloring it.
        if (custom is View) {
            custom.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setHeaderView(custom)
            removePtrUIHandler(header)
            addPtrUIHandler(custom)
        }
    }

    override fun autoRefresh() {
        // Defers the base autoRefresh to a later main-thread message, so a call made during setup
        // runs after the current work finishes.
        post {
            super@MfwRefreshFrameLayout.autoRefresh()
        }
    }

    fun setHeadBackgroundColor(color: Int) {
        header?.setBackgroundColor(color)
    }
}
