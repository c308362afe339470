/*
 * Two Robolectric checks that values round-trip between different prefs helpers. The first covers
 * ProtocolUtils' versions and its basic-mode and agree flags. The second reads PrefUtils values
 * through MfwPrefUtil and checks which key clearPref spares.
 */
package com.calterio.muskmelon.aichatbiz.utils.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.calterio.aichat.xm.business.login.helper.MfwPrefUtil;
import com.calterio.aichat.xm.common.utils.PrefUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Values written through one prefs helper read back through another: they must open the same
 * plain file (ProtocolUtils writes with getSharedPreferences and reads with PrefUtil).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolPrefsTest {

    @Test
    public void privacyVersionsWrittenByEditorAreReadThroughPrefUtil() {
        Context context = RuntimeEnvironment.getApplication();
        // On a fresh install no versions are saved, so hasNewPrivacy reports a new privacy policy.
        assertTrue(ProtocolUtils.INSTANCE.hasNewPrivacy(context));

        ProtocolUtils.updateProtocolVersion(context, 3);
        ProtocolUtils.setPrivacyNewVersion(context, 3);
        assertEquals(3, ProtocolUtils.getProtocolVersion(context));
        // With the agreed version and the newest version both at 3 there is nothing new; raising
        // the newest to 4 below makes it new again.
        assertFalse(ProtocolUtils.INSTANCE.hasNewPrivacy(context));

        ProtocolUtils.setPrivacyNewVersion(context, 4);
        assertTrue(ProtocolUtils.INSTANCE.hasNewPrivacy(context));

        ProtocolUtils.saveBeInBasicModel(context, true);
        assertTrue(ProtocolUtils.isBeInBasicModel(context));
        ProtocolUtils.saveProtocolAgree(context, true);
        // Reads the agree flag straight from the named file and key, not through ProtocolUtils, to
        // show that saveProtocolAgree writes there.
        assertTrue(context.getSharedPreferences("protocol_show_info_name", Context.MODE_PRIVATE)
                .getBoolean("protocol_is_agree", false));
    }

    @Test
    public void assistantPrefsReachOneFileAndClearPrefKeepsTheHomeDestination() {
        PrefUtils.INSTANCE.putString(PrefUtils.KEY_CONVERSATIONID, "c1");
        PrefUtils.INSTANCE.putString(PrefUtils.KEY_HOME_MDD_ID, "10065");
        assertEquals("c1", MfwPrefUtil.getString(PrefUtils.PREF_FILE, PrefUtils.KEY_CONVERSATIONID, ""));

        // clearPref removes the conversation id, which then reads back as empty, yet the home
        // destination id 10065 is still in the file.
        PrefUtils.INSTANCE.clearPref();
        assertEquals("", PrefUtils.INSTANCE.getString(PrefUtils.KEY_CONVERSATIONID));
        assertEquals("10065", MfwPrefUtil.getString(PrefUtils.PREF_FILE, PrefUtils.KEY_HOME_MDD_ID, ""));
    }
}
