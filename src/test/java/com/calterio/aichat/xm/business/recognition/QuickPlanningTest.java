/*
 * Checks one-click planning from a trip's detail page under Robolectric against the stub server.
 * The first test creates a trip and adds stops through requests, then opens the detail page
 * through JumpHelper. It calls the view model's arrangeAll, declines the return-to-start dialog,
 * and builds the planning page that was started for a result. The planned rows are checked, then
 * confirm and the stub server's days. The OK result is fed back to the detail page to check its
 * reloaded overview. The second test opens planning with a place the server does not know and
 * expects the server's message in a toast and the page to finish. Every request uses Callback,
 * which fails the test on any error.
 */
package com.calterio.aichat.xm.business.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailActivity;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel;
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.aichat.xm.net.request.ItineraryAppendToDayRequest;
import com.calterio.aichat.xm.net.request.LinkPoint;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 一键规划 from a trip's detail page: the trip's stops planned into days by the stub server, saved
 * on confirm, and shown by the detail page after it reloads; a plan the server refuses shows its
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPlanningTest {
    private static final String PHONE = "13600003333";
    /**
     * The click trigger both openDetail and the refused plan open their pages with.
     */
    private static final ClickTriggerModel TRIGGER = new ClickTriggerModel("行程查看页", "uri", "行程查看页", "一键规划", "0", "", null);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        ApiStub.signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void planningFromTheDetailPageSavesTheStopsIntoDays() throws Exception {
        // One stop goes into day "1" and two into day "0"; these two are the unscheduled places
        // that the overview must leave out.
        String trip = createTrip();
        append(trip, "1", 5001);
        append(trip, "0", 5003);
        append(trip, "0", 5004);
        ItineraryDetailActivity detail = openDetail(trip);
        View sheet = detail.findViewById(R.id.bottomLayout);
        // The overview: a row per day, titled with its stops; the two unscheduled places are not on it.
        ApiStub.await(() -> texts(sheet).contains("浅草寺"));
        // 大阪城 is one of the unscheduled places, so the overview must not show it.
        assertFalse(texts(sheet).contains("大阪城"));
        // What the 未规划 tab's 一键规划 calls; the trip's return to its start is declined.
        ItineraryDetailViewModel model = new ViewModelProvider(detail).get(ItineraryDetailViewModel.class);
        // The argument true goes to arrangeAll, which first asks through the return-confirm
        // dialog.
        model.arrangeAll(true);
        ApiStub.await(() -> detail.getSupportFragmentManager().findFragmentByTag("ItineraryReturnConfirmDialogFragment") != null);
        DialogFragment ask = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ItineraryReturnConfirmDialogFragment");
        // Declining the dialog is what starts the planning page.
        ask.requireView().findViewById(R.id.declineTv).performClick();

        // The page is started for a result; the detail later receives that result under request
        // code 100.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(QuickPlanningActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        QuickPlanningActivity planning = Robolectric.buildActivity(QuickPlanningActivity.class, started.intent).setup().get();
        View result = planning.findViewById(R.id.planningResultLayout);
        // Waits until the third day's header is shown, which means the plan has loaded.
        ApiStub.await(() -> texts(result).contains("第3天"));
        // Nearest first from the first stop: Tokyo, then Kyoto, then Osaka, one a day.
        assertEquals(Arrays.asList("第1天", "浅草寺", "第2天", "清水寺", "第3天", "大阪城"), rows(planning.findViewById(R.id.listView)));

        planning.findViewById(R.id.confirm).performClick();
        ApiStub.await(planning::isFinishing);
        // Confirm saves the plan and finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(planning).getResultCode());
        assertEquals(Collections.singletonList("大阪城"), stops(trip, 3));
        // Day 0 is empty after the save: every unscheduled place was placed in a day.
        assertEquals(Collections.emptyList(), stops(trip, 0));

        // The detail reloads its overview: a row per day, now titled with the planned stops.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
        ApiStub.await(() -> overview(model).contains("大阪城"));
        assertEquals(Arrays.asList("浅草寺", "清水寺", "大阪城"), overview(model));
    }

    /**
     * Key -1 of the page data is the overview; the list is empty until that page is loaded, which
     * lets the await poll on it.
     */
    private static List<String> overview(ItineraryDetailViewModel model) {
        List<String> rows = new ArrayList<>();
        ItineraryDetailModel page = model.getPageDataMap().get(-1);
        if (page != null) for (ItineraryDetailModel.LocationModel row : page.getLocationList()) rows.add(row.getTitle());
        return rows;
    }

    @Test
    public void aPlanTheServerRefusesShowsItsMessage() throws Exception {
        String trip = createTrip();
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // A place the server does not know.
        JumpHelper.INSTANCE.openQuickPlanning(host, new ArrayList<>(Arrays.asList(point(5001),
                new LinkPoint(9999, "不存在", "poi", "", "", 0, 0))), 2, trip, false, null, true, TRIGGER);
        Intent page = shadowOf(host).getNextStartedActivity();
        QuickPlanningActivity planning = Robolectric.buildActivity(QuickPlanningActivity.class, page).setup().get();
        // The refused plan finishes the page instead of showing a result.
        ApiStub.await(planning::isFinishing);
        assertEquals("没有这个地点: 9999", toastText());
        assertTrue(planning.isFinishing());
    }

    private ItineraryDetailActivity openDetail(String trip) {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        JumpHelper.INSTANCE.openItineraryDetail(host, trip, TRIGGER, -1);
        Intent page = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ItineraryDetailActivity.class, page).setup().get();
    }

    /** A three-day trip to Japan, as the manual-create sheet saves one. */
    private static String createTrip() throws InterruptedException {
        final String[] id = {null};
        // A three-day trip with destination 10183; the request reports its new id through the
        // callback.
        new SaveItineraryBaseInfoRequest(new ItineraryBaseInfoModel("", "", "日本慢游", Collections.singletonList(10183),
                3, 0, "", "")).executeRequest(new Callback<SaveItineraryBaseInfoResponse>() {
            @Override
            public void onSuccess(SaveItineraryBaseInfoResponse response) {
                id[0] = response.getItineraryId();
            }
        });
        ApiStub.await(() -> id[0] != null);
        return id[0];
    }

    private void append(String trip, String day, long place) throws InterruptedException {
        // The point count is read first, so the wait can tell when the asynchronous append has
        // landed on the server.
        int before = server.state.trips.get(trip).pointCount();
        new ItineraryAppendToDayRequest(trip, day, null, null, Collections.singletonList(point(place)))
                .executeRequest(new Callback<Object>());
        ApiStub.await(() -> server.state.trips.get(trip).pointCount() > before);
    }

    private static LinkPoint point(long id) {
        // The stub server's own place data supplies the name and coordinates, so the point matches
        // what the server knows.
        Trips.Poi poi = Trips.place(id);
        return new LinkPoint(id, poi.name, "poi", "", "", poi.lat, poi.lng);
    }

    private List<String> stops(String trip, int day) {
        List<String> names = new ArrayList<>();
        for (Trips.Poi poi : server.state.trips.get(trip).days.get(day).stops) names.add(poi.name);
        return names;
    }

    private static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Depth-first: each TextView's text is followed by a newline, so rows() can trim the last
        // one.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; a toast without a custom view is read through the shadow's
        // text, otherwise its view's text is trimmed.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).trim();
    }

    /**
     * Fails the test on any request error; success needs no handling, since callers poll the
     * server's state instead.
     */
    private static class Callback<T> extends SimpleCallBack<T> {
        @Override
        public void onError(ApiException e) {
            throw new AssertionError(e.getMessage());
        }

        @Override
        public void onSuccess(T t) {
        }
    }
}
