/*
 * Robolectric tests for the app's base screen and its activity stack. The first test starts a stub
 * event server and shows a labelled screen before and after the privacy-consent init, then checks
 * which page events reach the server and what label, extra params and route uri they carry. The
 * second opens a screen by route path and checks the started intent and its extras. It then builds
 * two screens and checks how the shared MfwActivityManager singleton reports them and pops one.
 * pageEvents picks the page events out of everything the server collected.
 */
package com.calterio.aichat.xm.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.databinding.ActivityThirdJumpBinding;
import com.calterio.aichat.xm.interceptor.MixLoginJumpActivity;
import com.calterio.aichat.xm.interceptor.ThirdJumpActivity;
import com.calterio.muskmelon.aichatbiz.AIChatXMInitial;
import com.calterio.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.analytics.EventFacade;
import router.RouterRequest;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /** A screen on the app's base under the home page's label (route table: /aichatxm/index/japan). */
    public static class LabelledScreen extends AIChatXMBaseActivity<ActivityThirdJumpBinding> {
        @Override
        public String getPageName() {
            return "AI旅行助手首页";
        }

        @Override
        public void initContentView() {
        }
    }

    @Test
    public void pageEventReachesTheEventServerOnlyOnceConsentIsGiven() throws Exception {
        StubServer server = ApiStub.start(RuntimeEnvironment.getApplication());
        try {
            // Debug mode starts off, the state before consent, and the finally block turns it off
            // again so later tests begin from the same state.
            EventFacade.setDebugMode(false);
            ActivityController<LabelledScreen> screen = Robolectric.buildActivity(LabelledScreen.class).setup();
            // The extra param is set before the pause and flush so that any page view sent before
            // consent would carry step=before consent; the single-event check below shows none
            // arrived.
            screen.get().addExtraPageParams("step", "before consent");
            screen.pause();
            EventFacade.flush();

            // What ProtocolManager and StartAgreeInitHelper do on agree.
            EventFacade.setDebugMode(true);
            AIChatXMInitial.privacyAgreeInit(RuntimeEnvironment.getApplication());
            screen.get().addExtraPageParams("step", "after consent");
            // Resuming and pausing again gives a second page view, now tagged after consent, and
            // the flush pushes it out.
            screen.resume().pause();
            EventFacade.flush();
            // The upload is not awaited by flush, so the test polls until a page event arrives;
            // exactly one event with step after consent shows the earlier view was not sent.
            ApiStub.await(() -> !pageEvents(server).isEmpty());
            List<JsonObject> events = pageEvents(server);
            assertEquals(1, events.size());
            JsonObject attr = events.get(0).getAsJsonObject("attr");
            assertEquals("after consent", attr.get("step").getAsString());
            assertEquals("AI旅行助手首页", attr.get("name").getAsString());
            // The uri begins with the screen's route host and path, matching the route table entry
            // in the class comment.
            assertTrue(events.get(0).getAsJsonObject("basic").get("uri").getAsString()
                    .startsWith("http://app.travelapp.example/aichatxm/index/japan"));
        } finally {
            EventFacade.setDebugMode(false);
            server.stop();
        }
    }

    @Test
    public void routeOpensAScreenWithItsExtrasAndTheStackPopsAGivenScreen() {
        // A bare ComponentActivity acts as the caller, so the intent the router starts can be read
        // from its shadow without launching a real screen.
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        new RouterRequest(host, "/aichatxm/third/third_jump/index").putString("user_name", "gh_1").start();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ThirdJumpActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("gh_1", opened.getStringExtra("user_name"));

        // Building from the routed intent gives this screen the same extras; the second screen is
        // built on top, so the manager's top is the newest and getLastActivity returns the one
        // beneath it.
        ThirdJumpActivity first = Robolectric.buildActivity(ThirdJumpActivity.class, opened).setup().get();
        MixLoginJumpActivity second = Robolectric.buildActivity(MixLoginJumpActivity.class).setup().get();
        MfwActivityManager stack = MfwActivityManager.getInstance();
        assertSame(second, stack.getTopActivity());
        assertSame(first, stack.getLastActivity());

        // With the flag set to true, popping the lower screen finishes it and drops it from the
        // stack, while the screen above stays alive and on top.
        stack.popFromStack(first, true);
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertFalse(stack.exist(ThirdJumpActivity.class));
        assertSame(second, stack.getTopActivity());
    }

    /**
     * The server's event list is read inside its own lock, and only events whose basic.event_code
     * is "page" are copied out; every other event is skipped.
     */
    private static List<JsonObject> pageEvents(StubServer server) {
        List<JsonObject> pages = new ArrayList<>();
        synchronized (server.state.events) {
            for (Object event : server.state.events) {
                JsonObject json = (JsonObject) event;
                if ("page".equals(json.getAsJsonObject("basic").get("event_code").getAsString())) {
                    pages.add(json);
                }
            }
        }
        return pages;
    }
}
