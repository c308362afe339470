/*
 * Base for models built from JSON that keep the raw JSON text they were parsed from and hand it
 * back, falling back to Gson serialization when none is stored. parseItemList builds lists of
 * subclass items reflectively through each class's constructor taking a JSONObject, and getSublist
 * copies a JSON array of strings into a list.
 */
package com.calterio.base.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModelItem implements Serializable {
	private static final long serialVersionUID = -1525828791706461137L;
	/**
	 * 模型的json 属性
	 */
	private String mJson;

	/**
	 * 从json串中解析属性，保存当前模型的json字符串
	 * 
	 * @param jsonData
	 *            当前模型的json对象
	 * @return 本类总是返回false
	 */
	public boolean parseJson(JSONObject jsonData) {
		// A null object leaves any earlier stored JSON in place rather than clearing it.
		if (jsonData != null) {
			mJson = jsonData.toString();
		}
		return false;
	}

	/**
	 * 将类转换成json字符串
	 */
	public String getJson() {
		// Stored JSON wins whenever it is non-empty; otherwise Gson serializes this object's
		// fields, so the result depends on the subclass.
		if (TextUtils.isEmpty(mJson)) {
			Gson gson = new Gson();
			return gson.toJson(this);
		} else {
			return mJson;
		}
	}

	/**
	 * Appends to tlist rather than replacing it. A null slist adds nothing, and an element that
	 * getString rejects is skipped with a stack trace while the rest are still copied.
	 */
	public void getSublist(JSONArray slist, ArrayList<String> tlist) {
		if (slist != null) {
			int length = slist.length();
			for (int i = 0; i < length; i++) {
				try {
					tlist.add(slist.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 根据json数据解析列表数据
	 * 
	 * @param dataList
	 *            json数据数组
	 * @param clazz
	 *            对应的Item层解析类类型
	 * @return 解析出的列表，dataList为null时返回null
	 */
	public <T extends JsonModelItem> ArrayList<T> parseItemList(JSONArray dataList, Class<T> clazz) {
		if (dataList == null) {
			return null;
		}
		ArrayList<T> arrayList = new ArrayList<T>();
		for (int i = 0; i < dataList.length(); i++) {
			T item = null;
			try {
				// optJSONObject gives null for an element that is not an object, and that null is
				// passed to the constructor as is.
				JSONObject jsonObject = dataList.optJSONObject(i);
				Class<?>[] paramTypes = { JSONObject.class };
				Constructor<?> construct = null;
				try {
					construct = clazz.getConstructor(paramTypes);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					// This RuntimeException is not among the caught types, so a missing JSONObject
					// constructor stops the whole parse instead of skipping one item.
					throw new RuntimeException("the class " + clazz.getName() + " must provide a constructor with a JSONObject as parameter!");
				}
				item = (T)construct.newInstance(new Object[] { jsonObject });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Items whose construction failed stay null and are dropped; for three elements where
			// the second constructor throws, the result holds two items.
			if (item != null) {
				arrayList.add(item);
			}
		}
		return arrayList;
	}

    /**
     * Sets the json.
     *
     * @param json
     *            the new json
     */
    public void setJson(String json) {
        // Setting null or an empty string makes getJson fall back to Gson serialization.
        this.mJson = json;
    }
}
