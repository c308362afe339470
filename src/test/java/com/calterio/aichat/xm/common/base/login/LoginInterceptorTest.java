/*
 * Checks how LoginInterceptor guards a route for a signed-out user. The test registers a route
 * that carries the interceptor and records every route end through a global complete listener. It
 * opens the route twice: without a click trigger it ends with an error code, and with one it is
 * diverted to the login route, which carries the trigger along. A login-success notice from
 * LoginObserverManager then lets the held route open its page and end with success.
 */
package com.calterio.aichat.xm.common.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.router.RouteTable;
import app.routing.RouterCallback;
import router.Router;
import router.RouterRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {

    @Test
    public void signedOutUserIsSentToLoginAndTheRouteGoesOnOnceSignedIn() {
        // The user is signed out before any routing, so the interceptor's check fails on both
        // requests.
        CommonParamsGlobal.setLoginState(false);
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The route points at ComponentActivity itself, so an intent for that class marks the
        // guarded page, not the login page, as opened.
        RouteTable.getInstance().addRoute("", "", "/test/signed_in_only", ComponentActivity.class.getName(), false,
                new LoginInterceptor());
        final List<String> ends = new ArrayList<>();
        final List<RouterRequest> requests = new ArrayList<>();
        // Every route end goes to this listener. ends keeps path plus outcome text, and requests
        // keeps the request itself so the login redirect can be inspected.
        Router.setGlobalCompleteListener(new RouterCallback() {
            @Override
            public void onSuccess(@NonNull RouterRequest request) {
                requests.add(request);
                ends.add(request.getPath() + " ok");
            }

            @Override
            public void onError(@NonNull RouterRequest request, int errorCode) {
                requests.add(request);
                ends.add(request.getPath() + " " + errorCode);
            }
        });

        // Without a click_trigger_model the interceptor ends the route.
        new RouterRequest(host, "/test/signed_in_only").start();
        // The first route, sent without a trigger, ends as an error with this code instead of a
        // success.
        assertEquals("/test/signed_in_only -10405", ends.get(0));

        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "card", "7", "id-1", null);
        new RouterRequest(host, "/test/signed_in_only").putSerializable("click_trigger_model", trigger).start();
        // The last recorded end is the login route the interceptor started in place of the guarded
        // one; its extras bundle carries the same trigger, recognised here by object id 7.
        RouterRequest login = requests.get(requests.size() - 1);
        assertEquals("/aichatxm/login", login.getPath());
        ClickTriggerModel sent = ((Bundle) login.getFields().get(RouterRequest.INTENT_EXTRA)).getParcelable("click_trigger_model");
        assertEquals("7", sent.getObjectId());
        // startedPages drains the shadow's queue, so the later count sees only intents started
        // after this point; none is for the guarded page yet.
        assertTrue(startedPages(host).isEmpty());

        // The login page reports a sign-in: the held route opens its page.
        LoginObserverManager.getInstance().onLoginSuccess();
        // The held route goes on through the main looper, so the looper is idled before counting
        // the opened page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, startedPages(host).size());
        assertEquals("/test/signed_in_only ok", ends.get(ends.size() - 1));
    }

    /** The guarded pages the host started (the login page itself is left out). */
    private static List<Intent> startedPages(ComponentActivity host) {
        List<Intent> pages = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent, so the loop empties the queue;
        // intents for other classes, such as the login page, are thrown away.
        for (Intent intent = shadowOf(host).getNextStartedActivity(); intent != null;
             intent = shadowOf(host).getNextStartedActivity()) {
            if (ComponentActivity.class.getName().equals(intent.getComponent().getClassName())) {
                pages.add(intent);
            }
        }
        return pages;
    }
}
