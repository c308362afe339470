package com.calterio.muskmelon.aichatbiz.utils.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant;

import java.util.UUID;

/**
 * The device id sent as open_udid: made once and kept in the preferences file aichatxm_openudid_prefs.
 * When none is kept, the ExtraGenerator's value (an id set by hand) is taken, else a new random one.
 */
public final class OpenUDID {
    private static String sOpenUDID;

    private OpenUDID() {
    }

    public static void syncContext(Context context, ExtraGenerator generator) {
        syncContext(context, generator, false);
    }

    /**
     * force: read the kept id again even when this process has it already.
     */
    public static synchronized void syncContext(Context context, ExtraGenerator generator, boolean force) {
        if (sOpenUDID != null && !force) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PrefConstant.IOpenUdidPrefs.OPENUDID_PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(PrefConstant.IOpenUdidPrefs.OPENUDID_PERFS_KEY, null);
        if (TextUtils.isEmpty(id) && generator != null) {
            id = generator.invalidOpenUDID(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(PrefConstant.IOpenUdidPrefs.OPENUDID_PERFS_KEY, id).apply();
        sOpenUDID = id;
    }

    /**
     * Null until syncContext has run (after the privacy consent).
     */
    public static String getOpenUDIDInContext() {
        return sOpenUDID;
    }
}
