/*
 * Exercises the trip list's auto-import flow under Robolectric against the stub server. A share
 * link opens the trip list, its import button opens the process page, and the text typed into that
 * page's input sheet is submitted, which opens the detail page with what the server extracted.
 * From there each test adds the places to a chosen trip or to the wish list, opens the text page,
 * copies a note's days into a new trip, or recreates a page from saved state. Results are checked
 * both on screen and in the stub server's state. Robolectric launches nothing, so next() takes
 * each started intent and builds the activity.
 */
package com.calterio.aichat.xm.business.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.calterio.aichat.xm.common.utils.GsonExtensionsKt.getGSON;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailActivity;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel;
import com.calterio.aichat.xm.business.itinerary.my.MyItineraryActivity;
import com.calterio.aichat.xm.common.router.RouterAction;
import com.calterio.aichat.xm.common.utils.PrefUtils;
import com.calterio.aichat.xm.net.request.SaveItineraryBaseInfoRequest;
import com.calterio.aichat.xm.net.response.ItineraryBaseInfoModel;
import com.calterio.aichat.xm.net.response.SaveItineraryBaseInfoResponse;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.StubServer;
import com.calterio.stubserver.Trips;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The trip list's 自动导入: the input sheet, the extraction streamed from the stub server, the
 * detail page with the places (and days) it found, and what the page does with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE)
public class LinkRecognitionTest {
    /**
     * Signed in for every test; wishOwner looks the user up by this number with a "86 " prefix.
     */
    private static final String PHONE = "13600003333";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        // Signing in before each test gives the trip requests and the wish list a user.
        ApiStub.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void aTextNamingTwoPlacesGoesIntoTheChosenTrip() throws Exception {
        // The trip is made through the request first, so it is listed in the sheet opened by the
        // add button.
        String tripId = createTrip("东京赏樱");
        LinkRecognitionDetailActivity detail = recognise("先去浅草寺拜拜，晚上登东京塔看夜景");
        View places = detail.findViewById(R.id.view_pager);
        // This texts reads every TextView, shown or not, so text on pager pages that are off
        // screen counts too.
        ApiStub.await(() -> texts(places).contains("东京塔"));
        assertTrue(texts(places), texts(places).contains("浅草寺"));

        places.findViewById(R.id.addToItinerary).performClick();
        // The chooser sheet is found by its fragment tag once its view exists.
        DialogFragment sheet = dialog(detail, "LinkPlaceFragment");
        // row returns the list item that holds the trip name, so the click lands on the row, not
        // on the label.
        ApiStub.await(() -> row(sheet.requireView(), "东京赏樱") != null);
        row(sheet.requireView(), "东京赏樱").performClick();
        ApiStub.assertOnScreen(sheet.requireView().findViewById(R.id.okBt));
        sheet.requireView().findViewById(R.id.okBt).performClick();
        ItineraryDetailActivity trip = next(detail, ItineraryDetailActivity.class);
        assertEquals(tripId, trip.getIntent().getStringExtra("itineraryId"));
        // The page opens on the unscheduled stops, where the places went.
        ItineraryDetailViewModel page = new ViewModelProvider(trip).get(ItineraryDetailViewModel.class);
        // Key 0 of the page data holds the unscheduled stops; it is null until the page has loaded
        // them.
        ApiStub.await(() -> page.getPageDataMap().get(0) != null);
        String unscheduled = getGSON().toJson(page.getPageDataMap().get(0));
        assertTrue(unscheduled, unscheduled.contains("浅草寺") && unscheduled.contains("东京塔"));
        // The server's day 0 must hold both places in the order the text named them.
        assertEquals(Arrays.asList("浅草寺", "东京塔"), names(server.state.trips.get(tripId).days.get(0).stops));
    }

    @Test
    public void aTextNamingNoPlaceEndsInTheParseFailure() throws Exception {
        LinkRecognitionDetailActivity detail = recognise("周末在家休息");
        TextView result = detail.findViewById(R.id.parseResult);
        // The empty view turning visible is the signal that extraction finished with nothing
        // found.
        ApiStub.await(() -> detail.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("链接解析失败", result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
    }

    @Test
    public void theTextReadOpensOnItsOwnPage() throws Exception {
        LinkRecognitionDetailActivity detail = recognise("清水寺的红叶最好看");
        ApiStub.await(() -> ((TextView) detail.findViewById(R.id.detailText)).getText().toString().equals("清水寺的红叶最好看"));
        // Tapping the top area opens the whole text on its own page.
        detail.findViewById(R.id.detailTopLayout).performClick();
        RecognitionTextDetailActivity page = next(detail, RecognitionTextDetailActivity.class);
        assertEquals("清水寺的红叶最好看", ((TextView) page.findViewById(R.id.textContent)).getText().toString());
    }

    @Test
    public void aNotesLinkIsDownloadedReadByDayAndSavedAsANewTrip() throws Exception {
        PrefUtils.INSTANCE.putString("key_home_mdd_id", "10065"); // the home shows 韩国; the note is on 日本
        // The text carries a link to the stub server's note page, so the app downloads the note
        // instead of reading the text itself.
        LinkRecognitionDetailActivity detail = recognise("看看这篇 " + server.url() + "/static/note?mddId=10183");
        // The day tab's label shows the day count once the note is read.
        ApiStub.await(() -> texts(detail.findViewById(R.id.tabLayout)).contains("行程(3天)"));
        assertEquals("日本玩法笔记", ((TextView) detail.findViewById(R.id.detailTitle)).getText().toString());
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ApiStub.await(() -> detail.findViewById(R.id.copyBtn) != null);
        detail.findViewById(R.id.copyBtn).performClick();
        ItineraryDetailActivity trip = next(detail, ItineraryDetailActivity.class);
        // The new trip's id comes from the intent that opens it, and it keys the server's trip
        // state.
        Trips.Trip saved = server.state.trips.get(trip.getIntent().getStringExtra("itineraryId"));
        // Days 1 to 3 hold the note's three days; index 0 is not checked.
        assertEquals(Arrays.asList("浅草寺", "东京塔"), names(saved.days.get(1).stops));
        assertEquals(Collections.singletonList("清水寺"), names(saved.days.get(2).stops));
        assertEquals(Collections.singletonList("大阪城"), names(saved.days.get(3).stops));
        // The home id was set to 10065, so a saved destination of 10183 shows it comes from the
        // note's link, not from the home.
        assertEquals(Collections.singletonList("10183"), saved.mddIds);
        assertEquals("日本3日游", saved.name);
    }

    @Test
    public void thePagesComeBackWhenTheSystemRecreatesTheResult() throws Exception {
        // Only the intent is kept; the activity that recognise returns is left running.
        Intent result = recognise("看看这篇 " + server.url() + "/static/note?mddId=10183").getIntent();
        ActivityController<LinkRecognitionDetailActivity> shown = Robolectric.buildActivity(LinkRecognitionDetailActivity.class, result).setup();
        ApiStub.await(() -> texts(shown.get().findViewById(R.id.tabLayout)).contains("行程(3天)"));
        ((com.google.android.material.tabs.TabLayout) shown.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        ApiStub.await(() -> shown.get().findViewById(R.id.copyBtn) != null);
        Bundle state = new Bundle();
        // The state is saved before destroy, as the system does when it ends a page it will
        // recreate.
        shown.saveInstanceState(state).pause().stop().destroy();

        // setup(state) passes the saved bundle to onCreate; the day pages must come back with
        // their places.
        LinkRecognitionDetailActivity restored = Robolectric.buildActivity(LinkRecognitionDetailActivity.class, result).setup(state).get();
        View pages = restored.findViewById(R.id.view_pager);
        ApiStub.await(() -> texts(pages).contains("大阪城"));
        assertTrue(texts(pages), texts(pages).contains("清水寺"));
    }

    @Test
    public void theInputSheetIsShownOnceWhenTheSystemRecreatesItsPage() throws Exception {
        Intent page = openProcess().getIntent();
        ActivityController<LinkRecognitionProcessActivity> shown = Robolectric.buildActivity(LinkRecognitionProcessActivity.class, page).setup();
        // Waits until the input sheet is shown before the process page is torn down.
        dialog(shown.get(), "链接识别过程页面");
        Bundle state = new Bundle();
        shown.saveInstanceState(state).pause().stop().destroy();

        LinkRecognitionProcessActivity restored = Robolectric.buildActivity(LinkRecognitionProcessActivity.class, page).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one input dialog after restore: the restored fragment must not be joined by a
        // second one.
        assertEquals(1, restored.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LinkRecognitionDialog).count());
        DialogFragment input = dialog(restored, "链接识别过程页面");
        ((EditText) input.requireView().findViewById(R.id.linkRecognition)).setText("清水寺的红叶最好看");
        input.requireView().findViewById(R.id.linkRecognitionButton).performClick();
        // Submitting from the restored sheet still opens the detail page.
        next(restored, LinkRecognitionDetailActivity.class);
    }

    @Test
    public void thePlacesFoundGoOnTheWishList() throws Exception {
        LinkRecognitionDetailActivity detail = recognise("景福宫和明洞都在首尔");
        View places = detail.findViewById(R.id.view_pager);
        ApiStub.await(() -> texts(places).contains("明洞"));
        places.findViewById(R.id.addToWishlist).performClick();
        // The detail page finishes once the places are saved.
        ApiStub.await(detail::isFinishing);
        // Sets compare without order, since the order of the wish list is not checked.
        assertEquals(new HashSet<>(Arrays.asList("景福宫", "明洞")), new HashSet<>(names(server.state.wishedPlaces(wishOwner()))));
    }

    /** 自动导入 from the trip list: the page that asks for the text. */
    private LinkRecognitionProcessActivity openProcess() throws InterruptedException {
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The share-jump URL on the stub server routes to the user's trip list.
        RouterAction.startShareJump(home, server.url() + "/sharejump.php?type=3006",
                new ClickTriggerModel("首页", "uri", "首页", "我的行程", "0", "", null));
        MyItineraryActivity list = next(home, MyItineraryActivity.class);
        list.findViewById(R.id.autoImportLayout).performClick();
        return next(list, LinkRecognitionProcessActivity.class);
    }

    /** The text in the input sheet, and the page the extraction opens. */
    private LinkRecognitionDetailActivity recognise(String text) throws InterruptedException {
        LinkRecognitionProcessActivity process = openProcess();
        DialogFragment input = dialog(process, "链接识别过程页面");
        ((EditText) input.requireView().findViewById(R.id.linkRecognition)).setText(text);
        input.requireView().findViewById(R.id.linkRecognitionButton).performClick();
        LinkRecognitionDetailActivity detail = next(process, LinkRecognitionDetailActivity.class);
        // The process page finishes once it has started the detail page.
        assertTrue(process.isFinishing());
        return detail;
    }

    private long wishOwner() {
        // The server keys users by country code, a space, then the number.
        return server.state.usersByPhone.get("86 " + PHONE).uid;
    }

    private String createTrip(String name) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back the id; an error fails the
        // test through AssertionError.
        final String[] id = {null};
        new SaveItineraryBaseInfoRequest(new ItineraryBaseInfoModel("", "", name, Collections.singletonList(10183),
                2, 0, "", "")).executeRequest(new SimpleCallBack<SaveItineraryBaseInfoResponse>() {
            @Override
            public void onSuccess(SaveItineraryBaseInfoResponse response) {
                id[0] = response.getItineraryId();
            }

            @Override
            public void onError(ApiException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        // The request is asynchronous, so the id is polled for.
        ApiStub.await(() -> id[0] != null);
        return id[0];
    }

    /** The activity the page starts next, created as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        final Intent[] started = {null};
        // Each getNextStartedActivity call removes the intent it returns, so the lambda stores the
        // first one found.
        ApiStub.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup() runs create, start and resume, as the system would.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) throws InterruptedException {
        // requireView throws until the fragment's view is created, so the wait needs both the
        // fragment and its view.
        ApiStub.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> names(List<Trips.Poi> places) {
        List<String> names = new ArrayList<>();
        for (Trips.Poi poi : places) names.add(poi.name);
        return names;
    }

    /** The list row that shows the text. */
    private static View row(View view, String text) {
        // The text matches whether shown or not; the walk climbs to the direct child of the
        // RecyclerView, which is the row.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Unlike the player test, hidden TextViews are always included.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }
}
