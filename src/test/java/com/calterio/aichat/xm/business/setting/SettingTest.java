/*
 * Walks the signed-in user's settings flow against the stub server. It signs in with the app's own
 * verify-code and login requests, opens settings through JumpHelper, opens About and leaves it,
 * then logs out. Each page is built by Robolectric from the intent the page before it started.
 * Finally it signs in a second phone and checks that the shared account info now names that user.
 */
package com.calterio.aichat.xm.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home's user button when signed in: JumpHelper.openSetting opens the settings page; About
 * shows the app's version and its arrow leaves it, logout signs out and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE)
public class SettingTest {
    /**
     * The stub keys this user as "86 " followed by the phone; uid() reads it back that way.
     */
    private static final String PHONE = "13912345678";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // No logout here, since the test logs out itself; unlike the other tests, this one does
        // not clear the view model store.
        server.stop();
    }

    @Test
    public void settingsOpenAboutAndLogout() throws Exception {
        // Signed in against the stub server with the app's own requests: SMS code, then login.
        new VerifyCodeRequest(PHONE, "86").getVerifyCode(new Callback<>());
        // The code is read from the stub's record of what it sent for this phone, not from a
        // message.
        ApiStub.await(() -> server.lastSmsCode(PHONE) != null);
        new LoginRequest("86", PHONE, server.lastSmsCode(PHONE)).login(new Callback<LoginAccountModel>() {
            @Override
            public void onSuccess(LoginAccountModel model) {
                UniLogin.doLoginSuccess(model);
            }
        });
        ApiStub.await(LoginHelper::isUserLogin);
        assertTrue(LoginHelper.isUserLogin());
        // The user info that the web pages' login module reads.
        assertEquals(uid(PHONE), CommonParamsGlobal.getAccountUserInfo().getUid());

        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The click model of the home's user button.
        JumpHelper.INSTANCE.openSetting(home, new ClickTriggerModel("首页", "uri", "首页", "我的", "0", "", null));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), page.getComponent().getClassName());
        // Built from the started intent, so the page gets whatever extras openSetting put in it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, page).setup().get();

        ApiStub.assertOnScreen(settings.findViewById(R.id.aboutMeLayout));
        settings.findViewById(R.id.aboutMeLayout).performClick();
        Intent aboutPage = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), aboutPage.getComponent().getClassName());
        // Robolectric's package manager has no launcher icon of its own; a device always has one.
        shadowOf(settings.getPackageManager()).setApplicationIcon(settings.getPackageName(), new ColorDrawable());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutPage).setup().get();
        String info = ((TextView) about.findViewById(R.id.appInfoTv)).getText().toString();
        // The version is read from the package manager, the same source the page text is compared
        // with.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // A null versionName would still make a prefix of its own ("版本Vnull "), so it is ruled out
        // first.
        assertNotNull(version);
        // The trailing space requires the version to end right there, so "1.2" cannot pass on a
        // page showing "1.23".
        assertTrue(info, info.startsWith("版本V" + version + " "));
        // About's arrow leaves it.
        ApiStub.assertOnScreen(about.findViewById(R.id.backBtn));
        about.findViewById(R.id.backBtn).performClick();
        assertTrue(about.isFinishing());

        ApiStub.assertOnScreen(settings.findViewById(R.id.logoutBtn));
        settings.findViewById(R.id.logoutBtn).performClick();
        // Checked right after the click with no wait, so logout must clear the login at once.
        assertFalse(LoginHelper.isUserLogin());
        assertTrue(settings.isFinishing());

        // The next user to sign in is the one the user info names.
        ApiStub.signIn(server, "13912340000");
        // After the logout, the account info must name the second phone's uid, not the first
        // user's.
        assertEquals(uid("13912340000"), CommonParamsGlobal.getAccountUserInfo().getUid());
    }

    /**
     * The stub keys users by "86 " plus the phone. An unknown phone gives null, and reading uid
     * then throws NullPointerException.
     */
    private String uid(String phone) {
        return String.valueOf(server.state.usersByPhone.get("86 " + phone).uid);
    }

    /**
     * Unlike the other tests' callbacks, this one turns any request error into an AssertionError
     * carrying the error's message.
     */
    private static class Callback<T> extends SimpleCallBack<T> {
        @Override
        public void onError(ApiException e) {
            throw new AssertionError(e.getMessage());
        }

        @Override
        public void onSuccess(T t) {
        }
    }
}
