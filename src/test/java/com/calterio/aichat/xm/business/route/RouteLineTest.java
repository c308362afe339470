/*
 * Drives the route page under Robolectric against the stub server. Each test signs in, lets the
 * home jump start the chat room, fires a share jump from the chat, and builds RouteLineActivity
 * from the intent the chat started. The line's tabs, markers and streamed text arrive
 * asynchronously, so every check first waits with ApiStub.await. The helpers walk the view tree
 * for shown text and shown views by id, and send raw touches to the map. setUp signs in; tearDown
 * logs out, stops the server and empties the process-wide view model store.
 */
package com.calterio.aichat.xm.business.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.chat.AiChatRoomActivity;
import com.calterio.aichat.xm.business.chat.viewmodel.SharedViewModelStore;
import com.calterio.aichat.xm.common.router.RouterAction;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.stubserver.StubServer;
import com.calterio.widget.map.view.AMap3dView;
import com.calterio.widget.map.view.GAMapView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A route card in the chat room (a share jump of type 3003) opens the line of Japan (the stub's
 * line 10183: 东京, 京都 and 大阪, one day each, seven places): its overview with the streamed
 * description and markers, and a tab per day with its places and wish hearts.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteLineTest {
    /**
     * Used to sign in, and again to find this user's record in the stub state when checking the
     * wish list.
     */
    private static final String PHONE = "13700002222";
    private StubServer server;
    /**
     * Set by openRoute. The share jump runs from this chat room, and the route page's intent is
     * read back from it.
     */
    private AiChatRoomActivity chat;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test; openRoute builds its jump URL from server.url().
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        ApiStub.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
        // the chat room keeps its view model in a store for the whole process: a later test's room starts afresh
        SharedViewModelStore.INSTANCE.getViewModelStore().clear();
    }

    /**
     * Opens the route page the way a user reaches it. A plain activity stands as home, and
     * JumpHelper starts the chat room from it. The chat room is built from the intent home
     * started, then the share jump runs from the chat. The jump starts the page only after it has
     * asked the server, so the method waits for a started activity and checks its class. It
     * returns the page set up and made visible.
     */
    private RouteLineActivity openRoute() throws Exception {
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        JumpHelper.INSTANCE.openMainActFromJapan(home, "", "", new ClickTriggerModel("首页", "uri", "首页", "AI", "0", "", null));
        // getNextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        chat = Robolectric.buildActivity(AiChatRoomActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // playDays=3 and goMonths=[5] match the 3 days and month 5 that the overview text is later
        // expected to show.
        RouterAction.startShareJump(chat, server.url() + "/sharejump.php?type=3003&lineId=10183&cardType=3"
                + "&conversationId=&goMonths=[5]&travelPrefer=[]&playDays=3",
                new ClickTriggerModel("对话", "uri", "对话", "路线卡片", "0", "", null));
        // peek leaves the intent queued, so the next line can still take it.
        ApiStub.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(RouteLineActivity.class.getName(), page.getComponent().getClassName());
        // visible() attaches the window. Without it, isShown() is false for every view, so texts()
        // and find() would collect nothing.
        return Robolectric.buildActivity(RouteLineActivity.class, page).setup().visible().get();
    }

    /**
     * Reaches the map object itself: GAMapView holds an AMap3dView as its first child. The cast
     * throws ClassCastException if that child is anything else.
     */
    private static AMap sdkMap(RouteLineActivity route) {
        GAMapView mapView = route.findViewById(R.id.mapView);
        return ((AMap3dView) mapView.getChildAt(0)).getMap();
    }

    @Test
    public void opensTheLineWithItsDaysMarkersAndDescription() throws Exception {
        RouteLineActivity route = openRoute();
        TabLayout tabs = route.findViewById(R.id.tabLayout);
        AMap map = sdkMap(route);
        assertTrue(map.getUiSettings().isZoomGesturesEnabled()); // the map can be pinched
        View pager = route.findViewById(R.id.viewPager);

        // The checks are waited on together. There are 4 tabs (the overview plus one per day), 7
        // markers (one per place) and the month sentence of the overview.
        ApiStub.await(() -> tabs.getTabCount() == 4 && map.getMapScreenMarkers().size() == 7
                && texts(pager).contains("适合5月出行"));
        assertEquals(4, tabs.getTabCount());
        assertEquals(7, map.getMapScreenMarkers().size());
        // The text of every shown view is the failure message, so a failing check prints what was
        // on screen.
        assertTrue(texts(pager), texts(pager).contains("日本3日游"));
        assertTrue(texts(pager), texts(pager).contains("这条线路共3天，适合5月出行"));
        // the overview (dayNo 0) is no day: its description has no day's sentence
        ApiStub.await(() -> texts(pager).contains("出行。"));
        assertFalse(texts(pager), texts(pager).contains("第0天"));

        // a tap on a Tokyo marker selects DAY1
        Marker tokyo = map.getMapScreenMarkers().get(0);
        // Turns the marker's map position into pixel coordinates in the map view.
        Point at = map.getProjection().toScreenLocation(tokyo.getPosition());
        // The point is raised by half the icon bitmap's height so the tap lands on the middle of
        // an icon drawn above its position. For example, a 40-pixel icon is tapped 20 pixels above
        // its anchor.
        tap(((GAMapView) route.findViewById(R.id.mapView)).getChildAt(0), at.x, at.y - tokyo.getIcon().getBitmap().getHeight() / 2f);
        // Tab 0 is the overview, so position 1 is the first day.
        ApiStub.await(() -> tabs.getSelectedTabPosition() == 1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void theLineComesBackWhenTheSystemRecreatesThePage() throws Exception {
        // openRoute is run only for its intent; a second page is then built from the same intent.
        Intent page = openRoute().getIntent();
        // The controller is kept so this page's lifecycle can be driven through save and destroy.
        ActivityController<RouteLineActivity> shown = Robolectric.buildActivity(RouteLineActivity.class, page).setup();
        ApiStub.await(() -> texts(shown.get().findViewById(R.id.viewPager)).contains("日本3日游"));
        Bundle state = new Bundle();
        // The state is saved before pause, stop and destroy, as the system does; this Bundle then
        // feeds setup(state).
        shown.saveInstanceState(state).pause().stop().destroy();

        // setup(state) passes the saved Bundle into creation. The restored page must show the line
        // again, which the waits below check.
        RouteLineActivity restored = Robolectric.buildActivity(RouteLineActivity.class, page).setup(state).get();
        View pager = restored.findViewById(R.id.viewPager);
        ApiStub.await(() -> texts(pager).contains("这条线路共3天，适合5月出行"));
        assertTrue(texts(pager), texts(pager).contains("日本3日游"));
    }

    @Test
    public void aDayTabShowsItsPlacesAndAHeartTogglesTheWish() throws Exception {
        RouteLineActivity route = openRoute();
        TabLayout tabs = route.findViewById(R.id.tabLayout);
        View pager = route.findViewById(R.id.viewPager);
        ApiStub.await(() -> tabs.getTabCount() == 4);
        // Position 1 is DAY1. texts() covers every shown page of the pager, so the wait ends once
        // this place is on screen.
        tabs.getTabAt(1).select();
        ApiStub.await(() -> texts(pager).contains("岚山小火车"));
        String shown = texts(pager);
        assertTrue(shown, shown.contains("东京") && shown.contains("浅草寺和服体验") && shown.contains("岚山小火车"));

        List<View> hearts = new ArrayList<>();
        // Collects every shown heart in depth-first order; the first one belongs to the first
        // place reached in that walk.
        find(pager, R.id.routeLink, hearts);
        ImageView heart = (ImageView) hearts.get(0);
        // Finds the uid of the stub user with PHONE and takes that user's wish set. It is fetched
        // once, before the click, and read again after each tap. findFirst().get() throws
        // NoSuchElementException if no user has this phone.
        Set<String> wishes = server.state.wishListOf(server.state.usersByPhone.values().stream().filter(u -> u.phone.equals(PHONE)).findFirst().get().uid);
        heart.performClick();
        // The wait covers both sides: the server holds the wish key and the heart shows the
        // selected drawable.
        ApiStub.await(() -> wishes.contains("4:1018310") && icon(heart) == R.drawable.icon_wish_selected);
        assertTrue(wishes.contains("4:1018310"));
        assertEquals(R.drawable.icon_wish_selected, icon(heart));

        // The second tap comes 600 ms of real time after the first.
        Thread.sleep(600);
        heart.performClick();
        // Only the icon is waited on; the server set is checked right after.
        ApiStub.await(() -> icon(heart) == R.drawable.icon_wish);
        assertFalse(wishes.contains("4:1018310"));
        assertEquals(R.drawable.icon_wish, icon(heart));
    }

    /**
     * Returns the drawable resource id Robolectric recorded for the image, so it can be compared
     * with R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Pre-order walk that adds every shown view with the id. It keeps descending into a match's
     * children, so nested matches are found as well.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Joins the text of every shown TextView, each followed by a newline, in depth-first order.
     * isShown() checks the ancestors too, so nothing under a hidden group is included.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) all.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart with the same down time, straight to
     * the view rather than through the window.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
