/*
 * Decodes a QR or Data Matrix code from an image file with the HMS scan kit, and reports the
 * result through callbacks. scanImage loads the file as a bitmap and builds an analyzer limited to
 * those two code types. It then starts analysis in the background. The two nested listener classes
 * pass the task's result or exception on to the caller's optional callbacks. The results arrive
 * after scanImage has returned.
 */
package app.scan

import android.app.Activity
import android.graphics.Bitmap
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.huawei.hms.mlsdk.common.MLFrame

object ScanHelper {
	fun scanImage(
		activity: Activity,
		path: String,
		onSuccessListener: ((String) -> Unit)?,
		onFailureListener: ((Exception) -> Unit)?
	) {
		val bitmap: Bitmap = ScanUtil.compressBitmap(activity, path)
		val options = HmsScanAnalyzerOptions.Creator()
			.setHmsScanTypes(
				HmsScanBase.QRCODE_SCAN_TYPE,
				HmsScanBase.DATAMATRIX_SCAN_TYPE
			)
			.setPhotoMode(false)
			.create()
		val analyzer = HmsScanAnalyzer(options)
		val frame: MLFrame = MLFrame.fromBitmap(bitmap)
		// 异步解析图片中的码
		analyzer.analyzInAsyn(frame)
			.addOnSuccessListener(ScanSuccessListener(onSuccessListener))
			.addOnFailureListener(ScanFailureListener(onFailureListener))
	}

	class ScanSuccessListener(private val onSuccessListener: ((String) -> Unit)?) : OnSuccessListener<List<HmsScan>> {
		override fun onSuccess(hmsScans: List<HmsScan>?) {
			// A null or empty list still goes to the success callback, as an empty string, so "no
			// code found" is not a failure. When several codes are found, only the first one's
			// original value is passed on.
			val res: String = if (hmsScans.isNullOrEmpty()) {
				""
			} else {
				hmsScans[0].originalValue
			}
			onSuccessListener?.invoke(res)
		}
	}

	class ScanFailureListener(private val onFailureListener: ((Exception) -> Unit)?) : OnFailureListener {
		override fun onFailure(exception: Exception) {
			onFailureListener?.invoke(exception)
		}
	}

	const val RESULT_TYPE_KEY = "result_type"
	const val RESULT_STRING_KEY = "result_string"
	const val RESULT_TYPE_STRING = 1
	const val RESULT_TYPE_NUMBER = 2
}
