package com.calterio.aichat.xm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calterio.muskmelon.aichatbiz.login.security.Token;
import com.calterio.muskmelon.aichatbiz.utils.pref.PrefConstant;
import com.calterio.stubserver.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the stub server (stubs/server) and points the app at it through the app's own domain
 * switch (the base URL and event URL DomainHelper reads), so no request leaves this machine.
 */
public final class ApiStub {
    private ApiStub() {
    }

    public static StubServer start(Context app) throws IOException {
        StubServer server = StubServer.start(Token.getTokenSecret());
        app.getSharedPreferences(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_NAME, Context.MODE_PRIVATE).edit()
                .putString(PrefConstant.ISwitchDomainPrefs.SWITCH_DOMAIN_KEY, server.url())
                .putString(PrefConstant.ISwitchDomainPrefs.SWITCH_EVENT_DOMAIN_KEY, server.url())
                .commit();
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
}
