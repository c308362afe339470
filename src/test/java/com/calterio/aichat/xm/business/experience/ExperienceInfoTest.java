/*
 * Tests the experience cards page and its map page under Robolectric against a stub server, with a
 * fresh server and a signed-in user for each test. pickedCard starts from a bare activity, catches
 * the intent that JumpHelper fires, and builds the cards page from that intent. It then returns
 * the laid-out row of the picked experience. The first test toggles that card's wish heart and
 * checks the stub server's wish set each time. The second test follows the card's map button to
 * the map page and checks the marker, the pager and the navigation chooser.
 */
package com.calterio.aichat.xm.business.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.Marker;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.experience.ui.ExperienceInfoActivity;
import com.calterio.aichat.xm.business.experience.ui.ExperienceMapActivity;
import com.calterio.aichat.xm.business.map.SinglePoiTest;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.stubserver.StubServer;
import com.calterio.widget.map.view.AMap3dView;
import com.calterio.widget.map.view.GAMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The chat's experience cards (JumpHelper.openExperienceInfo, route /aichatxm/experience/info) for
 * two of Japan's things to do, 101830 (a video) and 101831 (富士山一日游, picked): the cards, the wish
 * heart, and the map button's experience map.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceInfoTest {
    /**
     * Used both to sign in and to find the matching user in the stub server's state when the wish
     * set is read.
     */
    private static final String PHONE = "13700003333";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stub server, and sign-in runs against it, so the server must be
        // started first.
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        ApiStub.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        // Logging out and stopping the server leaves nothing signed in or listening for the next
        // test's setUp.
        UniLogin.logout();
        server.stop();
    }

    /**
     * Opens the cards page for ids "101830,101831," with 101831 picked and returns the row at
     * position 1. The count assertion proves that the trailing comma yields no third card.
     */
    private View pickedCard() throws Exception {
        ComponentActivity chat = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        JumpHelper.INSTANCE.openExperienceInfo(chat, "1", "101830,101831,", "101831",
                new ClickTriggerModel("对话", "uri", "对话", "体验卡片", "0", "", null));
        // The start is awaited with peek, which leaves the intent in place, and only then taken
        // with getNextStartedActivity.
        ApiStub.await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(ExperienceInfoActivity.class.getName(), page.getComponent().getClassName());
        // visible() attaches the window so the list can lay out its rows; until then
        // findViewByPosition returns null.
        ExperienceInfoActivity cards = Robolectric.buildActivity(ExperienceInfoActivity.class, page).setup().visible().get();
        RecyclerView list = cards.findViewById(R.id.rvInfo);
        ApiStub.await(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        return list.getLayoutManager().findViewByPosition(1);
    }

    @Test
    public void showsTheCardsAndAHeartTogglesTheWish() throws Exception {
        View card = pickedCard();
        assertEquals("富士山一日游", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        ImageView heart = card.findViewById(R.id.ivCollect);
        // Looks up the signed-in user's uid by phone and reads that user's wish set from the stub
        // server's state.
        Set<String> wishes = server.state.wishListOf(server.state.usersByPhone.values().stream().filter(u -> u.phone.equals(PHONE)).findFirst().get().uid);

        heart.performClick();
        // The UI change is awaited first; the server set is checked after it, so the entry is
        // expected once the icon shows selected.
        ApiStub.await(() -> icon(heart) == R.drawable.icon_wish_selected);
        // The stored wish entry for this card reads "1:101831".
        assertTrue(wishes.contains("1:101831"));
        assertEquals(R.drawable.icon_wish_selected, icon(heart));

        // Waits 600 ms so the second tap is not taken as a quick repeat of the first.
        Thread.sleep(600);
        heart.performClick();
        ApiStub.await(() -> icon(heart) == R.drawable.icon_wish);
        assertFalse(wishes.contains("1:101831"));
    }

    @Test
    public void theMapButtonOpensTheExperienceMapWithItsPlacesAndNavigationOffersEachMapApp() throws Exception {
        View card = pickedCard();
        card.findViewById(R.id.ivMap).performClick();
        // The card row's context is the cards activity itself, so its shadow holds the map page's
        // start.
        ExperienceInfoActivity cards = (ExperienceInfoActivity) card.getContext();
        ApiStub.await(() -> shadowOf(cards).peekNextStartedActivity() != null);
        Intent page = shadowOf(cards).getNextStartedActivity();
        assertEquals(ExperienceMapActivity.class.getName(), page.getComponent().getClassName());

        ExperienceMapActivity map = Robolectric.buildActivity(ExperienceMapActivity.class, page).setup().visible().get();
        GAMapView mapView = map.findViewById(R.id.mapView);
        // The map view's first child is the 3D map, whose markers appear only after the places
        // load.
        ApiStub.await(() -> !((AMap3dView) mapView.getChildAt(0)).getMap().getMapScreenMarkers().isEmpty());
        List<Marker> markers = ((AMap3dView) mapView.getChildAt(0)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        // The single marker sits at latitude 35.0216, matched to within 1e-6.
        assertEquals(35.0216, markers.get(0).getPosition().latitude, 1e-6);
        ViewPager pager = map.findViewById(R.id.vp);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("富士山一日游"));

        // Registers two map apps by package so that navigation has targets to offer.
        SinglePoiTest.installMapApp("com.autonavi.minimap", "androidamap");
        SinglePoiTest.installMapApp("com.baidu.BaiduMap", "bdapp");
        pager.getChildAt(0).findViewById(R.id.ivNavigation).performClick();
        // Taken without waiting, so the chooser must start during the click itself.
        Intent chooser = shadowOf(map).getNextStartedActivity();
        // The chooser's main intent gives one package and its initial intents give the rest.
        // Sorting with a null comparator uses natural string order, so the check does not depend
        // on which app comes first.
        List<String> apps = new ArrayList<>(List.of(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage()));
        for (Parcelable more : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) apps.add(((Intent) more).getPackage());
        apps.sort(null);
        assertEquals(List.of("com.autonavi.minimap", "com.baidu.BaiduMap"), apps);
    }

    /**
     * Returns the drawable's source resource id as Robolectric's shadow records it, so the result
     * can be compared with R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects all TextView text in depth-first order, with each text followed by '\n'. A group
     * holding TextViews "A" and "B" gives "A\nB\n". For a non-group view the loop never runs.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
