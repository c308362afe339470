/*
 * Returns a previously stored OpenUDID from the base prefs file, removing a leading "open_udid="
 * marker if present.
 */
package com.calterio.muskmelon.aichatbiz.utils.openudid;

import android.content.Context;
import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.utils.pref.BasePreference;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant;

public final class OpenUDIDExtraGenerator implements ExtraGenerator {

	@Override
	public String invalidOpenUDID(Context context) {
		//先从缓存中读取
		String openUDIDPrefs = BasePreference.AICHATXM_BASE_PREFS_NAME;
		String openUDIDPerfsKey = PrefConstant.IOpenUdidPrefs.OPENUDID_PERFS_KEY;
		BasePreference preference = new BasePreference(context,
				openUDIDPrefs);
		// Null when nothing is stored; for example a stored "open_udid=abc" is returned as "abc",
		// while "abc" passes unchanged.
		String cacheOpenUDID = preference.readString(openUDIDPerfsKey);
		if (!TextUtils.isEmpty(cacheOpenUDID) && cacheOpenUDID.startsWith("open_udid=")) {
			cacheOpenUDID = cacheOpenUDID.replaceFirst("open_udid=", "");
		}
		return cacheOpenUDID;
	}

}
