/*
 * Under Robolectric, checks that a fresh start gives the default online API domain from both
 * DomainHelper and Muskmelon.getBaseUrl. It then checks that a domain written straight into the
 * switch-domain prefs is what getBaseUrl answers next.
 */
package com.calterio.muskmelon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.calterio.muskmelon.aichatbiz.domain.DomainBase;
import com.calterio.muskmelon.aichatbiz.domain.DomainHelper;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DomainSwitchTest {
    @Test
    public void startKeepsTheSavedDomainAndASwitchRepointsTheRequests() {
        Application app = RuntimeEnvironment.getApplication();
        // A start reads the domain; it does not switch it.
        assertEquals(DomainBase.DEFAULT_ONLINE_AICHATXM_API, DomainHelper.getCurrentDomain(app));
        assertEquals(DomainBase.DEFAULT_ONLINE_AICHATXM_API, Muskmelon.getBaseUrl());

        // The write goes around any switch call, so the next assertion holds only if getBaseUrl
        // reads the saved domain when it is called, not the one it had at start.
        app.getSharedPreferences(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_NAME, Context.MODE_PRIVATE).edit()
                .putString(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_KEY, DomainBase.DEFAULT_DEBUG_TEST_AICHATXM_API)
                .commit();
        assertEquals(DomainBase.DEFAULT_DEBUG_TEST_AICHATXM_API, Muskmelon.getBaseUrl());
    }
}
