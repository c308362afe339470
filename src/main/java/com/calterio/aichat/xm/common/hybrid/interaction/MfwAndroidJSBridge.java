/*
 * Exposes methods for page JavaScript to call; these run off the UI thread, so UI work is posted
 * to the activity's UI thread. onBackCheck shows a confirm dialog through the listener when the
 * page supplies all three texts, and otherwise allows going back at once. backHookerCallback
 * passes the page's own decision to the WebView.
 */
package com.calterio.aichat.xm.common.hybrid.interaction;

import android.app.Activity;
import android.text.TextUtils;

import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web ，Jsbridge协议
 */
public class MfwAndroidJSBridge {

	/**
	 * Listener
	 */
	public static interface IAndroidJSListener {
		public void showCheckDialog(String alert, String confirm, String cancel);
		public void sendJSLog(String content);
	}

	private IAndroidJSListener mListener;
	private Activity mActivity;
	private MfwHybridWebView mWebView;

	public MfwAndroidJSBridge(Activity activity, MfwHybridWebView webView) {
		this.mActivity = activity;
		this.mWebView = webView;
	}

	/**
	 * With no activity, the Runnable is dropped and nothing runs.
	 */
	private void runInUiThread(Runnable r) {
		if (null != this.mActivity) {
			this.mActivity.runOnUiThread(r);
		}
	}

	@android.webkit.JavascriptInterface
	public void finishWindow() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.finish();
			}
		});
	}

	@android.webkit.JavascriptInterface
	public void onBackCheck(String jsonData) {
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONObject json = new JSONObject(jsonData);
				final String alert = json.optString("alert");
				final String confirm = json.optString("confirm");
				final String cancel = json.optString("cancel");

				// Example: {"alert":"Leave?","confirm":"Yes"} has an empty cancel, so the WebView
				// is told to go back without a dialog.
				if (TextUtils.isEmpty(alert)
						|| TextUtils.isEmpty(confirm)
						|| TextUtils.isEmpty(cancel)) {
					runInUiThread(new Runnable() {
						@Override
						public void run() {
							mWebView.onBackCheck(true);
						}
					});
					return;
				}

				runInUiThread(new Runnable() {
					@Override
					public void run() {
						if (null != mListener) {
							mListener.showCheckDialog(alert, confirm, cancel);
						}
					}
				});

			} catch (Exception e) {
				// Malformed JSON gets the same result as missing texts: going back is allowed.
				runInUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.onBackCheck(true);
					}
				});
			}
		} else {
			runInUiThread(new Runnable() {
				@Override
				public void run() {
					mWebView.onBackCheck(true);
				}
			});
		}
	}

	@android.webkit.JavascriptInterface
	public void backHookerCallback(String jsonData) {
		boolean tmpShould = true;
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONObject json = new JSONObject(jsonData);
				// A missing "should" counts as 1, so only an explicit other value such as 0 blocks
				// going back; malformed JSON keeps the default true.
				tmpShould = (json.optInt("should", 1) == 1);
			} catch (JSONException e) {
			}
		}
		final boolean should = tmpShould;
		runInUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.onBackCheck(should);
			}
		});
	}

	@android.webkit.JavascriptInterface
	public void requestEvent(final boolean disallow) {
		runInUiThread(new Runnable() {
			@Override
			public void run() {
				// With true, parent views stop intercepting touches so the page receives the
				// gesture.
				mWebView.requestDisallowInterceptTouchEvent(disallow);
			}
		});
	}

	@android.webkit.JavascriptInterface
	public void sendJSLog(String content) {
		// Not posted to the UI thread; the listener runs on the JavaScript bridge thread.
		if (null != mListener) {
			mListener.sendJSLog(content);
		}
	}

	public void setListener(IAndroidJSListener listener) {
		mListener = listener;
	}
}
