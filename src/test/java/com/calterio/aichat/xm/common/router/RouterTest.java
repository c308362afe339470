/*
 * Covers the router from start-up registration to launch. It checks page labels and routes known
 * at start, then a path opening its activity with extras and a request code. It also checks
 * interceptor chains that let a route through or end it with a code, and routes that cannot open
 * anything. Ends collects each outcome through the request listener, so its entries follow the
 * order the routes finish.
 */
package com.calterio.aichat.xm.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.common.page.PageEventCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.router.RouteTable;
import app.routing.RouterCallback;
import router.Router;
import router.RouterInterceptor;
import router.RouterRequest;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /** Records how routes ended: "ok" or the error code. */
    private static class Ends implements RouterCallback {
        /**
         * A List<Object> lets the "ok" strings and the boxed error codes sit together, so one
         * asList comparison checks the whole sequence.
         */
        final List<Object> ends = new ArrayList<>();

        @Override
        public void onSuccess(@NonNull RouterRequest request) {
            ends.add("ok");
        }

        @Override
        public void onError(@NonNull RouterRequest request, int errorCode) {
            ends.add(errorCode);
        }
    }

    @Test
    public void pageLabelsAndRoutesAreRegisteredAtStartUp() {
        // The page label maps to a page attribute whose title holds the route path.
        assertEquals("/aichatxm/chat/index", PageEventCollection.getPageAttribute("AI小蚂首页").getTitle());
        // getPageUri appends the given map as a query to the url registered for the label.
        assertEquals("http://app.travelapp.example/aichatxm/index/japan?from=push",
                PageEventCollection.getPageUri("AI旅行助手首页", Collections.singletonMap("from", "push")));
        // The browser path that RouterActionTest expects for plain urls resolves to a
        // WebViewActivity route.
        assertEquals("com.calterio.aichat.xm.common.base.web.WebViewActivity",
                RouteTable.getInstance().getRoute("/aichatxm/web/general_browser").className);
    }

    @Test
    public void pathOpensItsActivityWithItsExtras() {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The target is a real class so Robolectric can resolve the component of the started
        // intent.
        RouteTable.getInstance().addRoute("", "", "/test/page", ComponentActivity.class.getName(), false);
        ClickTriggerModel trigger = new ClickTriggerModel("首页", "uri", "首页", "card", "7", "id-1", null);
        Ends ends = new Ends();

        // setRequestCode makes the router start the activity for a result, which is why the intent
        // is read back with getNextStartedActivityForResult.
        new RouterRequest(host, "/test/page").putString("itineraryId", "42").putInt("tabindex", 2)
                .putSerializable("click_trigger_model", trigger).setRequestCode(9).setListener(ends).start();

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(ComponentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, started.requestCode);
        assertEquals("42", intent.getStringExtra("itineraryId"));
        assertEquals(2, intent.getIntExtra("tabindex", -1));
        // BaseEventActivity and the interceptors read the trigger as a Parcelable.
        ClickTriggerModel passed = intent.getParcelableExtra("click_trigger_model");
        // The object id is the fifth constructor argument, "7", so reading it back shows the
        // trigger's fields survive the trip through the intent.
        assertEquals("7", passed.getObjectId());
        assertEquals(Collections.singletonList("ok"), ends.ends);
    }

    @Test
    public void interceptorsPassOrEndTheRouteAndUnknownPagesEndNotFound() {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // pass continues the chain with onNext. An interceptor that never calls onNext or
        // onComplete would leave the route unfinished and add no entry to Ends.
        RouterInterceptor pass = (request, callback) -> callback.onNext();
        // stop ends the chain with onComplete and a code, which reaches the listener as onError
        // with that same code.
        RouterInterceptor stop = (request, callback) -> callback.onComplete(-10600);
        // pass is listed before stop, so the request records having passed pass and is then ended
        // before any activity starts.
        RouteTable.getInstance().addRoute("", "", "/test/stopped", ComponentActivity.class.getName(), false, pass, stop);
        RouteTable.getInstance().addRoute("", "", "/test/passed", ComponentActivity.class.getName(), false, pass);
        RouteTable.getInstance().addRoute("", "", "/test/missing", "com.calterio.aichat.xm.NoSuchActivity", false);
        Ends ends = new Ends();

        RouterRequest stopped = new RouterRequest(host, "/test/stopped").setListener(ends);
        Router.open(stopped);
        assertTrue(stopped.hasPassed(pass));
        assertNull(shadowOf(host).getNextStartedActivity());

        RouterRequest passed = new RouterRequest(host, "/test/passed").setListener(ends);
        Router.open(passed);
        assertTrue(passed.hasPassed(pass));
        assertEquals(ComponentActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A route whose class cannot be loaded and a path that was never registered both end
        // through onError with -10404, and neither starts an activity.
        new RouterRequest(host, "/test/missing").setListener(ends).start();
        RouterRequest unknown = new RouterRequest(host, "/aichatxm/no/such/page").setListener(ends);
        unknown.start();
        // The unknown route also leaves an error message in the request's fields. The default of
        // "" makes a missing message fail this check.
        assertFalse(unknown.getStringField(RouterRequest.ERROR_MSG, "").isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());
        // The order follows the calls: stopped, passed, missing, unknown.
        assertEquals(java.util.Arrays.<Object>asList(-10600, "ok", -10404, -10404), ends.ends);
    }
}
