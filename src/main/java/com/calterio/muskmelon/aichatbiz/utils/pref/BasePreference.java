/*
 * Wraps one named SharedPreferences file opened in private mode, fetching the file and its editor
 * afresh on each call. The no-name constructor uses the same file name as PreferenceHelper's
 * default, so both classes see the same data.
 */
package com.calterio.muskmelon.aichatbiz.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 基本Preference封装
 *
 */

public class BasePreference {

	public static final String AICHATXM_BASE_PREFS_NAME = "aichatxm_base_prefs";

	private static final String DEFAULT_PREFERENCE_NAME = "aichatxm_default_preference";

	private final Context mContext;

	private final String mName;

	/**
	 * 默认的构造函数
	 *
	 * @param context 上下文
	 */
	public BasePreference(Context context) {
		this(context, DEFAULT_PREFERENCE_NAME);
	}

	public BasePreference(Context context, String prefsName) {
		// Fails at construction rather than on the first read or write.
		if (context == null || TextUtils.isEmpty(prefsName)) {
			throw new IllegalArgumentException("context is null or name is empty");
		}
		mContext = context;
		mName = prefsName;
	}

	private SharedPreferences.Editor getEditor() {
		return this.getSharedPreferences().edit();
	}

	private SharedPreferences getSharedPreferences() {
		return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
	}

	/**
	 * Values that are not String, Integer, Boolean or Long, including null, Float and Double, are
	 * skipped silently; accepted entries share one editor and are saved together by a single
	 * asynchronous apply.
	 */
	public void apply(HashMap<String, Object> param) {
		SharedPreferences.Editor editor = getEditor();
		for (String key : param.keySet()) {
			Object obj = param.get(key);
			if (obj instanceof String) {
				editor.putString(key, (String) obj);
			} else if (obj instanceof Integer) {
				editor.putInt(key, (Integer) obj);
			} else if (obj instanceof Boolean) {
				editor.putBoolean(key, (Boolean) obj);
			} else if (obj instanceof Long) {
				editor.putLong(key, (Long) obj);
			}
		}
		editor.apply();
	}

	public String readString(String key) {
		// Returns null when the key is missing.
		return this.getSharedPreferences().getString(key, null);
	}

	public void remove(String key) {
		getEditor().remove(key).apply();
	}

	public void write(String key, String value) {
		getEditor().putString(key, value).apply();
	}

}
