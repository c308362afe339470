/*
 * Drives the sign-in flow end to end under Robolectric, against a stub server that is started for
 * each test and stopped after it. A bare activity acts as the home screen: LoginHelper.login must
 * start LoginActivity, and that recorded intent is then built into a real page, so the helper's
 * observer and the page share one run. The test sends an SMS code, reads the issued code back from
 * the stub server, then submits a code that differs from it before the issued one. After each
 * submit it checks the toast text, the code field, whether the page is finishing and the global
 * login state.
 */
package com.calterio.aichat.xm.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.base.login.interfaces.ILoginActionObserver;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import com.calterio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home's 登录 path: LoginHelper.login opens the login page, which signs in by phone and the SMS
 * code the stub server sent; a wrong code keeps the page open with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE)
public class LoginTest {
    /**
     * Used both as the typed account and as the key for asking the stub server which code it sent,
     * so the two must match; the last assertion also expects the signed-in account to carry this
     * number.
     */
    private static final String PHONE = "13912345678";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stub server; tearDown stops it, so a test that skipped this start
        // would have none.
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        // Starts signed out, so isUserLogin stays false until a correct code has been submitted in
        // this test.
        CommonParamsGlobal.setLoginState(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneAndSmsCodeSignInAndCloseThePage() throws Exception {
        // Any activity can host the call; the helper only has to start the next page from it, and
        // the shadow records that start rather than launching it.
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // A one-element array lets the anonymous observer set a flag that the test reads
        // afterwards, since captured locals must be effectively final.
        final boolean[] signedIn = {false};
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "登录", "0", "", null);
        LoginHelper.login(home, trigger, new ILoginActionObserver() {
            @Override
            public void onSuccess() {
                signedIn[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        // getNextStartedActivity pops the recorded intent; the page is then built from that same
        // intent, so whatever the helper put in it reaches LoginActivity.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, page).setup().get();

        View agree = login.findViewById(R.id.btnProtocolAgree);
        ApiStub.assertOnScreen(agree);
        // Clicks only when the toggle is not already selected, so the test reaches the agreed
        // state whatever state the page starts in.
        if (!agree.isSelected()) agree.performClick();
        // The dial code stands beside the phone field.
        ApiStub.assertOnScreen(login.findViewById(R.id.llAreaCode));
        ApiStub.assertOnScreen(login.findViewById(R.id.etAccount));
        ((EditText) login.findViewById(R.id.etAccount)).setText(PHONE);
        TextView send = login.findViewById(R.id.tvSend);
        assertEquals("获取验证码", send.getText().toString());
        ApiStub.assertOnScreen(send);
        send.performClick();
        // Polls through ApiStub.await until the latest toast shows the sent message, rather than
        // checking once straight after the click.
        ApiStub.await(() -> "验证码已发送，请注意查收！".equals(toastText()));
        // Reads back the code the stub server issued for this number; null here means no send
        // request reached it.
        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);

        // A wrong code: the page stays, shows the server's message and clears the code field.
        EditText codeField = login.findViewById(R.id.inputCodeText);
        // Picks a code certain to differ from the issued one: 000000, unless that is the one
        // issued, in which case 111111.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        ApiStub.assertOnScreen(codeField);
        ApiStub.assertOnScreen(login.findViewById(R.id.submitLoginLayout));
        login.findViewById(R.id.submitLoginLayout).performClick();
        ApiStub.await(() -> "验证码错误".equals(toastText()));
        assertEquals("验证码错误", toastText());
        // After the rejected submit the field must be empty, the page must still be open and the
        // user must still be signed out.
        assertEquals("", codeField.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.isUserLogin());

        // The same page instance is reused for the second submit, so this also checks that the
        // page still signs in after a failure.
        codeField.setText(code);
        login.findViewById(R.id.submitLoginLayout).performClick();
        ApiStub.await(login::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(LoginHelper.isUserLogin());
        assertTrue(signedIn[0]);
        assertEquals(PHONE, CommonParamsGlobal.getAccount().getAccountUserInfo().getPhone());
    }

    /**
     * Returns null when no toast has been shown yet, which lets await keep polling instead of
     * failing.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    /**
     * Depth-first search that returns the first non-empty text, so a layout with an empty label
     * ahead of the message still yields the message; a tree with no text gives null.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}
