/*
 * Shows a QR scanner built on the Huawei scan kit RemoteView. onCreateView inflates the layout
 * once and reuses it. onViewCreated computes a centred square scan box, replaces any earlier
 * RemoteView with a new one, wires the result callback and the flash button, and adds the view to
 * the rim1 container. The lifecycle methods forward to the RemoteView. They do nothing until
 * onViewCreated has built it, because remoteView starts as null. Decoded text and failures go to
 * the callback set through setOnScanResultCallBack; with no callback set, they are dropped.
 */
package com.calterio.scan.core

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView

/**
 * 扫一扫
 */
class QRScanFragment : Fragment() {
    interface ScanResultCallback {
        fun onScanResult(result: String)
        fun onScanError(msg: String)
    }

    private var mView: View? = null
    private lateinit var mActivity: FragmentActivity
    private var mOnScanResultCallBack: ScanResultCallback? = null
    var mScreenWidth = 0
    var mScreenHeight = 0
    private var remoteView: RemoteView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured here because onCreateView and onViewCreated use it as the inflater and scan-kit
        // context; this throws if the fragment has no activity.
        mActivity = activity!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cached view is detached from its old parent before being returned, so it can be
        // attached to the new container.
        if (mView == null) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.mt_fragment_qr_scan, null)
        } else {
            (mView!!.parent as? ViewGroup)?.removeView(mView)
        }
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Resets the flash button so it no longer shows selected after a pause.
        requireView().findViewById<ImageButton>(R.id.flashSwitch).isSelected = false
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dm = resources.displayMetrics
        val density = dm.density
        mScreenWidth = dm.widthPixels
        mScreenHeight = dm.heightPixels
        val scanFrameSize: Int = SCAN_FRAME_SIZE
        var scanRect = Rect()
        // The frame is SCAN_FRAME_SIZE dp scaled by density and centred on the screen. For
        // example, 1080x1920 px at density 3 gives a 900 px frame, so left 90, right 990, top 510
        // and bottom 1410.
        scanRect.left = (mScreenWidth / 2 - scanFrameSize * density / 2).toInt()
        scanRect.right = (mScreenWidth / 2 + scanFrameSize * density / 2).toInt()
        scanRect.top = (mScreenHeight / 2 - scanFrameSize * density / 2).toInt()
        scanRect.bottom = (mScreenHeight / 2 + scanFrameSize * density / 2).toInt()
        // A RemoteView left from an earlier onViewCreated is destroyed and detached first, so only
        // one view is ever attached.
        remoteView?.let {
            it.onDestroy()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        val options: RemoteView.Builder = RemoteView.Builder().setContext(mActivity).setBoundingBox(scanRect).setFormat(0)
        remoteView = options.build()
        // Subscribe to the scanning result callback event.
        remoteView?.onCreate(savedInstanceState)
        remoteView?.setOnResultCallback(OnResultCallback { result ->
            // Check the result.
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                //输出扫描结果
                if (mOnScanResultCallBack != null) {
                    mOnScanResultCallBack!!.onScanResult(result[0].originalValue)
                }
            } else {
                if (mOnScanResultCallBack != null) {
                    mOnScanResultCallBack!!.onScanError("解析二维码失败")
                }
            }
        })
        // Add the scan view to the layout.
        val params =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The RemoteView fills the rim1 container.
        requireView().findViewById<FrameLayout>(R.id.rim1).addView(remoteView, params)

        requireView().findViewById<ImageButton>(R.id.flashSwitch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Toggle the flash.
                remoteView?.switchLight()
                // Update UI.
                v.isSelected = v.isSelected.not()
            }
        })
    }

    /**
     * The callback is kept until replaced and is read on every scan result.
     */
    fun setOnScanResultCallBack(callBack: ScanResultCallback) {
        mOnScanResultCallBack = callBack
    }

    companion object {
        @JvmStatic
        fun newInstance(): QRScanFragment {
            return QRScanFragment()
        }

        /**
         * The scan frame edge in dp; onViewCreated converts it to pixels with the display density.
         */
        private const val SCAN_FRAME_SIZE = 300
    }
}
