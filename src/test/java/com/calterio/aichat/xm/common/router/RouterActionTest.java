/*
 * Exercises RouterAction.startShareJump, which chooses where a share url leads, and the
 * app-service lookup in AIXMModuleGlobalManager. A global complete listener records each finished
 * RouterRequest in order, so every call's routes are checked by index. A share url of a known type
 * is expected to produce two routes: its page, then the browser route its interceptor starts. The
 * helpers read a recorded request's path and its intent-extra Bundle.
 */
package com.calterio.aichat.xm.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.router.service.AIXMModuleGlobalManager;
import com.calterio.aichat.xm.fakes.FakeAIXMAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.routing.RouterCallback;
import router.Router;
import router.RouterRequest;

@RunWith(RobolectricTestRunner.class)
public class RouterActionTest {
    /**
     * SHARE is the share-jump endpoint whose type query picks a page; WEB is an ordinary page url
     * used as the jump target.
     */
    private static final String SHARE = "https://m.travelapp.example/sharejump.php";
    private static final String WEB = "https://m.travelapp.example/guide/1";

    @Test
    public void shareJumpUrlsOpenTheirRegisteredPages() {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "card", "7", "id-1", null);
        final List<RouterRequest> routed = new ArrayList<>();
        // Successes and errors are both recorded, so a route that ends in error still takes its
        // index and counts towards the final total of six.
        Router.setGlobalCompleteListener(new RouterCallback() {
            @Override
            public void onSuccess(@NonNull RouterRequest request) {
                routed.add(request);
            }

            @Override
            public void onError(@NonNull RouterRequest request, int errorCode) {
                routed.add(request);
            }
        });

        // sharejump.php?type=0 opens the page registered for 0 (mix login) with the query as extras;
        // its interceptor then share-jumps the url it was given, which goes to the in-app browser.
        String share = SHARE + "?type=0&need_login=0&url=" + Uri.encode(WEB);
        RouterAction.startShareJump(host, share, trigger);
        assertEquals("/aichatxm/mix/login", routed.get(0).getPath());
        assertEquals(WEB, extras(routed.get(0)).getString("url"));
        assertEquals(share, extras(routed.get(0)).getString("creator"));
        // The type value only selects the page, so it is expected to be left out of the extras.
        // The other query keys are passed on, and the full url goes under creator.
        assertTrue(!extras(routed.get(0)).containsKey("type"));
        assertBrowser(routed.get(1), WEB);

        // travelguide://jump?url=... share-jumps its url.
        RouterAction.startShareJump(host, "travelguide://jump?url=" + Uri.encode(share), trigger);
        // The wrapped url is the share url from above, so the same two routes follow, at indices 2
        // and 3.
        assertEquals("/aichatxm/mix/login", routed.get(2).getPath());
        assertBrowser(routed.get(3), WEB);

        // Anything else, and a sharejump.php of an unknown type, opens in the in-app browser.
        RouterAction.startShareJump(host, WEB + "?a=1", trigger);
        assertBrowser(routed.get(4), WEB + "?a=1");
        // 987654 has no registered page, so the whole url, type included, goes to the browser.
        RouterAction.startShareJump(host, SHARE + "?type=987654", trigger);
        assertBrowser(routed.get(5), SHARE + "?type=987654");
        // Two routes come from each of the two share-jump calls with a known type, and one from
        // each of the two browser-only calls.
        assertEquals(6, routed.size());
    }

    @Test
    public void appServiceComesFromTheServiceRegistry() {
        // The service is expected to be the test fake from the registry, and the same instance on
        // every call.
        assertTrue(AIXMModuleGlobalManager.getAIXMAppService() instanceof FakeAIXMAppService);
        assertSame(AIXMModuleGlobalManager.getAIXMAppService(), AIXMModuleGlobalManager.getAIXMAppService());
    }

    private static void assertBrowser(RouterRequest request, String url) {
        assertEquals("/aichatxm/web/general_browser", request.getPath());
        assertEquals(url, extras(request).getString("url"));
    }

    /**
     * Extras sit as a Bundle under RouterRequest.INTENT_EXTRA in the request's field map. A value
     * of another type here would fail the cast with ClassCastException.
     */
    private static Bundle extras(RouterRequest request) {
        return (Bundle) request.getFields().get(RouterRequest.INTENT_EXTRA);
    }
}
