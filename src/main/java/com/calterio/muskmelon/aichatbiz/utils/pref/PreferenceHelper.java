/*
 * Binds one SharedPreferences file name to a context and forwards every read, write, remove, clear
 * and bulk apply to PrefUtil's static methods with that name. Overloads fix the fallback for
 * missing keys: false for booleans, 0 for int and long, null for strings.
 */
package com.calterio.muskmelon.aichatbiz.utils.pref;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * PreferenceHelper 为操作某一个SharePreference文件的Helper对象。
 *
 */
public class PreferenceHelper {

	/**
	 * Resolves to the same file as BasePreference's default, so a helper built with only a context
	 * shares data with it.
	 */
	private static final String DEFAULT_PREFERENCE_MAFENGWO_NAME =
			PrefConstant.DEFAULT_PREFERENCE_AICHATXM_NAME;

	/**
	 * name指定SharePreference文件名称
	 *
	 * @param context
	 *            上下文
	 * @param name
	 *            SharePreference名称
	 */
	public PreferenceHelper(Context context, String name) {
		// Fails at construction on a null context or empty name rather than on a later read or
		// write.
		if (context == null || TextUtils.isEmpty(name)) {
			throw new IllegalArgumentException("context == null or name is Empty.");
		}
		mContext = context;
		mName = name;
	}

	/**
	 * 默认的构造函数
	 *
	 * @param context
	 *            上下文
	 */
	public PreferenceHelper(Context context) {
		this(context, DEFAULT_PREFERENCE_MAFENGWO_NAME);
	}

	/**
	 * Fields are set only by the constructor, so the target file cannot change after construction.
	 */
	private final Context mContext;

	private final String mName;

	public void apply(HashMap<String, Object> param) {
		PrefUtil.apply(mContext, mName, param);
	}

	public void clear() {
		PrefUtil.clear(mContext, mName);
	}

	public boolean readBoolean(String key) {
		return PrefUtil.getBooleanPref(mContext, mName, key, false);
	}

	public boolean readBoolean(String key, boolean defaultValue) {
		return PrefUtil.getBooleanPref(mContext, mName, key, defaultValue);
	}

	public int readInt(String key) {
		return PrefUtil.getIntPref(mContext, mName, key, 0);
	}

	public int readInt(String key, int defaultValue) {
		return PrefUtil.getIntPref(mContext, mName, key, defaultValue);
	}

	public long readLong(String key) {
		return PrefUtil.getLongPref(mContext, mName, key, 0L);
	}

	public String readString(String key) {
		return PrefUtil.getStringPref(mContext, mName, key, null);
	}

	/**
	 * Alias of readString, with the same null fallback.
	 */
	public String getString(String key) {
		return readString(key);
	}

	public void remove(String key) {
		PrefUtil.remove(mContext, mName, key);
	}

	public void write(String key, float value) {
		PrefUtil.setFloatPref(mContext, mName, key, value);
	}

	public void write(String key, int value) {
		PrefUtil.setIntPref(mContext, mName, key, value);
	}

	public void write(String key, long value) {
		PrefUtil.setLongPref(mContext, mName, key, value);
	}

	public void write(String key, boolean value) {
		PrefUtil.setBooleanPref(mContext, mName, key, value);
	}

	public void write(String key, String value) {
		PrefUtil.setStringPref(mContext, mName, key, value);
	}

}
