/*
 * Dispatches calls from page JavaScript to plugin modules looked up by name. JSCallNative parses a
 * JSON request, collects the callback names, then asks fetchPluginModule for the module.
 * fetchPluginModule returns a cached instance or has HybridConfig create one for this WebView and
 * caches it. After release, adding and fetching do nothing, so later JS calls return null.
 */
package com.calterio.aichat.xm.common.hybrid.interaction;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calterio.aichat.xm.common.hybrid.config.HybridConfig;
import com.calterio.aichat.xm.common.hybrid.model.JSCallFuncModel;
import com.calterio.aichat.xm.common.hybrid.model.JSCallbackModel;
import com.calterio.aichat.xm.common.hybrid.plugin.JSPluginModule;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * JSBridge
 */
public class HybridJSBridge {

	private WebView mWebView;
	/**
	 * Cache of plugin instances keyed by module name, filled by addPluginModule and lazily by
	 * fetchPluginModule.
	 */
	private HashMap<String, JSPluginModule> mSupportModule;
	/**
	 * Set once by release and never cleared, so the bridge cannot be reused.
	 */
	private boolean isRelease;
	public HybridJSBridge(WebView webView) {
		mWebView = webView;
		mSupportModule = new HashMap<>();
		isRelease = false;
	}

	/**
	 * 验证入参是否可用
	 */
	private boolean checkAvailable(JSCallFuncModel funcModel) {
		if (null == funcModel
				|| TextUtils.isEmpty(funcModel.getModule())
				|| TextUtils.isEmpty(funcModel.getMethod())) {
			return false;
		}
		return true;
	}

	/**
	 * 判断有无回调Id.用于异步后的回调
	 */
	private boolean hasCallback(JSCallFuncModel funcModel) {
		if (null == funcModel || TextUtils.isEmpty(funcModel.getCallbackId())) {
			return false;
		}
		return true;
	}

	/**
	 * 判断元素是否为js的function
	 */
	private boolean isJSFunction(JsonElement element) {
		// True only for a JSON string equal to "function"; getAsString throws for objects and
		// arrays, which the catch turns into false.
		try {
			return null != element
					&& !element.isJsonNull()
					&& "function".equals(element.getAsString());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the plugin's string result, or null for a request without module or method, an
	 * unknown module, or any exception. Example:
	 * {"module":"m","method":"x","callbackId":"1","params":{"onDone":"function","n":"3"}} gives a
	 * callback model holding only "onDone".
	 */
	@JavascriptInterface
	public String JSCallNative(String jsonParam) {
		String result = null;
		try {
			Gson gson = new Gson();
			JSCallFuncModel jsCall = gson.fromJson(jsonParam, JSCallFuncModel.class);
			if (checkAvailable(jsCall)) {
				String module = jsCall.getModule();
				String method = jsCall.getMethod();
				JsonObject params = jsCall.getParams();
				JSCallbackModel callbackModel = null;
				if (hasCallback(jsCall)) {
					String id = jsCall.getCallbackId();
					callbackModel = new JSCallbackModel(id);
					Set<Map.Entry<String, JsonElement>> entries = params.entrySet();
					for (Map.Entry<String ,JsonElement> entry : entries) {
						String key = entry.getKey();
						JsonElement value = entry.getValue();
						if (null != value && !value.isJsonNull() && isJSFunction(value)) {
							callbackModel.addCallbackFunc(key);
						}
					}
				}

				// Looked up only after the callback names are gathered, so the plugin receives the
				// complete callback model.
				JSPluginModule mInterface = fetchPluginModule(module);
				if (null != mInterface) {
					result = mInterface.onJSCall(method, params, callbackModel);
				}
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return result;
	}

	/**
	 * Null instances are ignored; the class is also registered with HybridConfig alongside caching
	 * the instance.
	 */
	public synchronized void addPluginModule(String module, JSPluginModule instance) {
		if (isRelease){
			return;
		}
		if (null != instance) {
			HybridConfig.addPlugin(module, instance.getClass());
			mSupportModule.put(module, instance);
		}
	}

	public synchronized JSPluginModule fetchPluginModule(String module) {
		if (isRelease){
			return null;
		}
		JSPluginModule mInterface = mSupportModule.get(module);
		if (null == mInterface) {
			// The created instance is bound to this bridge's WebView and cached only when creation
			// succeeds.
			mInterface = HybridConfig.createPluginModule(module, mWebView);
			if (null != mInterface) {
				mSupportModule.put(module, mInterface);
			}
		}
		return mInterface;
	}

	public synchronized void release(){
		// Flagged first so that add and fetch, which share this lock, refuse work from now on.
		isRelease = true;
		try{
			Collection<JSPluginModule> plugs =  mSupportModule.values();
			for (JSPluginModule plug : plugs) {
				if (plug != null){
					plug.release();
				}
			}
		}catch (Exception e){

		}finally {
			// Runs even if a plugin's release throws, so the map and WebView reference are always
			// dropped.
			mSupportModule.clear();
			mSupportModule = null;
			mWebView = null;
		}


	}
}
