/*
 * Reads a QR code, either live through an embedded QRScanFragment or from a gallery image, and
 * returns the decoded text to the caller as an activity result. Both sources feed the same
 * callback object. When the launching intent carries a nonzero url code, the raw text goes back
 * under BUNDLE_URL. Otherwise the text is parsed as a URI and either returned under
 * BUNDLE_DOMAIN_SWITCH_URL or shown as a toast. open sends no extras, so activities it starts keep
 * urlCode at 0.
 */
package com.calterio.aichat.thanos.core.function.scan

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calterio.aichat.xm.R
import com.calterio.scan.core.QRScanFragment
import app.scan.ScanHelper
import com.calterio.base.toast.MfwToast
import com.calterio.aichat.xm.util.SaveMediaUtils

class QRScanActivity : AppCompatActivity() {

    private var mQRScanFragment: QRScanFragment? = null
    /**
     * Set from BUNDLE_URL_CODE in onCreate; any nonzero value skips URI parsing in the callback.
     */
    private var urlCode = 0
    val PHOTO_RESULT_PICKED = 1001

    companion object {

        const val BUNDLE_URL = "bundle_url"
        const val BUNDLE_URL_CODE = "bundle_url_code"
        const val BUNDLE_DOMAIN_SWITCH_URL = "bundle_domain_switch_url"

        @JvmStatic
        fun open(context: Context?, fragment: Fragment, requestCode: Int) {
            // The result arrives in the fragment's onActivityResult under requestCode, not in this
            // activity's.
            fragment.startActivityForResult(Intent(context, QRScanActivity::class.java), requestCode)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a foreign request code is ignored without feedback.
        if (PHOTO_RESULT_PICKED == requestCode && RESULT_OK == resultCode) {
            if (null != data) {
                val imgPath = SaveMediaUtils.getPathFromUri(this, data.data)
                // An unresolved or empty path also ends silently, with no error toast.
                if (!TextUtils.isEmpty(imgPath)) {
                    // A null decode result and a failed decode both reach onScanError with the
                    // same message.
                    ScanHelper.scanImage(this, imgPath!!,
                        { result ->
                            result?.let {
                                mOnScanResultCallBack.onScanResult(it)
                            }
                                ?: mOnScanResultCallBack.onScanError("解析二维码失败")
                        },
                        {
                            mOnScanResultCallBack.onScanError("解析二维码失败")
                        })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mt_activity_qr_scan)
        // A missing extras bundle or a missing key both give 0.
        urlCode = intent.extras?.getInt(BUNDLE_URL_CODE) ?: 0

        val view = findViewById<ImageView>(R.id.ivBack)
        view.setOnClickListener { onBackPressed() }
        view.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN)
        findViewById<TextView>(R.id.tvAlbum).apply {

            setOnClickListener {

                val intent = Intent()

                intent.action = Intent.ACTION_PICK

                intent.type = "image/*"

                try {
                    // The activity's, not the TextView's (apply's receiver) hidden one, which android-all shows.
                    this@QRScanActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), PHOTO_RESULT_PICKED)
                } catch (ex: ActivityNotFoundException) {
                    // No app can pick an image; ignore the click.
                }

            }

        }

        if (null == mQRScanFragment) {
            mQRScanFragment = QRScanFragment.newInstance()
            mQRScanFragment?.setOnScanResultCallBack(mOnScanResultCallBack)
        }
        // The callback is attached before the fragment is placed. commitAllowingStateLoss lets the
        // commit go through even if the state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.scanContainer, mQRScanFragment!!).commitAllowingStateLoss()
    }

    /**
     * This property initializer runs during construction, so the callback is already set when
     * onCreate hands it to the fragment.
     */
    private val mOnScanResultCallBack = object : QRScanFragment.ScanResultCallback {
        override fun onScanResult(result: String) {
            if (urlCode != 0) {
                with(Intent()) {
                    putExtra(BUNDLE_URL, result)
                    setResult(RESULT_OK, this)
                }
                finish()
            } else {
                // 判断是否是域名
                var scheme = ""
                val uri = Uri.parse(result)
                // Opaque URIs such as "mailto:a@b" fall through with no result and no toast. Plain
                // text like "hello" is not opaque, has a null host, and ends up in the toast
                // branch.
                if (!uri.isOpaque) {
                    // Builds a prefix from the host's dash-separated pieces.
                    // "stageapi-internal-x.test" splits into three pieces, giving
                    // "stageapi-internal". "stageapi-internal.test" splits into only two, giving
                    // "stageapi".
                    val strArr: List<String>? = uri.host?.split("-")
                    if (!strArr.isNullOrEmpty()) {
                        val sb = StringBuilder()
                        sb.append(strArr[0])
                        if (strArr.size > 2) {
                            sb.append("-")
                            sb.append(strArr[1])
                        }
                        scheme = sb.toString()
                    }
                    if (uri.host != "scan.domain.example" && scheme != "stageapi-internal") {
                        if ("switcher" == uri.scheme) {
                            // A missing url parameter returns an empty string rather than null.
                            val newUrl = uri.getQueryParameter("url") ?: ""
                            with(Intent()) {
                                putExtra(BUNDLE_DOMAIN_SWITCH_URL, newUrl)
                                setResult(RESULT_OK, this)
                            }
                            finish()
                        } else {
                            MfwToast.showMessage(result)
                        }
                    } else {
                        with(Intent()) {
                            // The extra here is the Uri itself, while the switcher branch puts a
                            // String under the same key.
                            putExtra(BUNDLE_DOMAIN_SWITCH_URL, uri)
                            setResult(RESULT_OK, this)
                        }
                        finish()
                    }
                }
            }
        }

        override fun onScanError(msg: String) {
            // Errors only show a toast, and the activity stays open for another scan.
            Toast.makeText(this@QRScanActivity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
