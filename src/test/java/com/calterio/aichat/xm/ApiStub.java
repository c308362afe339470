package com.calterio.aichat.xm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.calterio.aichat.thanos.core.function.network.serverchange.HostEnvHelper;
import com.calterio.aichat.thanos.core.function.network.serverchange.HostEnvHelper.IHostEnv;
import com.calterio.muskmelon.aichatbiz.login.security.Token;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant;
import com.calterio.stubserver.StubServer;

import com.calterio.aichat.xm.business.login.presenter.LoginPresenter;
import com.calterio.aichat.xm.business.login.view.LoginView;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Starts the stub server (stubs/server) and points the app at it through the app's own domain
 * switch (the base URL and event URL DomainHelper reads), and the debug panel's environments at it
 * through their address settings, so no request leaves this machine.
 */
public final class ApiStub {
    /** A phone's screen, 1080x2340 px (360x780 dp at xxhdpi): @Config(qualifiers = ApiStub.PHONE). */
    public static final String PHONE = "w360dp-h780dp-xxhdpi";

    private ApiStub() {
    }

    /** Fails unless the view shows, has a size and lies whole within its window, where a user can tap it. */
    public static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View window = view.getRootView();
        String where = view.getResources().getResourceEntryName(view.getId()) + " at " + at[0] + "," + at[1] + " "
                + view.getWidth() + "x" + view.getHeight() + " in " + window.getWidth() + "x" + window.getHeight();
        assertTrue(where, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    public static StubServer start(Context app) throws IOException {
        StubServer server = StubServer.start(Token.getTokenSecret());
        app.getSharedPreferences(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_NAME, Context.MODE_PRIVATE).edit()
                .putString(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_KEY, server.url())
                .putString(PrefConstant.ISwitchDomainPrefs.SWITCH_EVENT_DOMAIN_KEY, server.url())
                .commit();
        // The debug panel's server environments (HostEnvHelper): each one's address setting.
        SharedPreferences.Editor environments = app.getSharedPreferences(HostEnvHelper.SP_HOST_ENV_NAME, Context.MODE_PRIVATE).edit();
        for (String env : new String[]{IHostEnv.HOST_DEV, IHostEnv.HOST_TEST, IHostEnv.HOST_PRE_RELEASE, IHostEnv.HOST_ONLINE}) {
            environments.putString(HostEnvHelper.SP_HOST_ENV_ADDRESS_KEY + env, server.url());
        }
        environments.commit();
        return server;
    }

    /**
     * Runs the main looper (where requests answer) until done holds, for at most 10 s.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the phone in as the sign-in page does: an SMS code from the stub server, then the login.
     */
    public static void signIn(StubServer server, String phone) throws InterruptedException {
        final boolean[] sent = {false};
        new VerifyCodeRequest(phone, "86").getVerifyCode(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                sent[0] = true;
            }

            @Override
            public void onError(ApiException e) {
                sent[0] = true;
            }
        });
        await(() -> sent[0]);
        final LoginAccountModel[] account = {null};
        new LoginPresenter(new LoginView() {
            @Override
            public void onLoginStart() {
            }

            @Override
            public void onLoginSuccess(LoginAccountModel accountModel) {
                account[0] = accountModel;
            }

            @Override
            public void onLoginError(int key, String message, Throwable error) {
            }

            @Override
            public void onLoginForbidden(int key) {
            }

            @Override
            public void onLoginErrorForUnsafe(int key) {
            }

            @Override
            public void onLoginErrorForUnbind(int key, LoginAccountModel accountModel) {
            }
        }).loginByPhone("86", phone, server.lastSmsCode(phone));
        await(() -> account[0] != null);
    }
}
