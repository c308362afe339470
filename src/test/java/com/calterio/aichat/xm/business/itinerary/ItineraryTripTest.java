package com.calterio.aichat.xm.business.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.eventsdk.core.BaseEventActivity;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.chat.viewmodel.SearchLocationViewModel;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel;
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel;
import com.calterio.aichat.xm.business.itinerary.my.MyItineraryViewModel;
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.utils.net.NetState;
import com.calterio.aichat.xm.net.request.AiChatWishRequest;
import com.calterio.aichat.xm.net.request.LinkPoint;
import com.calterio.aichat.xm.net.response.ItineraryBaseInfoModel;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A signed-in user's trip against the stub server, through the parts of the trip detail page: its
 * view model (adding, moving), the add-place search and the trip-info sheet, hosted as the detail
 * page hosts them; and the list page's view model.
 */
@RunWith(RobolectricTestRunner.class)
public class ItineraryTripTest {
    private static final String PHONE = "13600002222";
    private StubServer server;
    private Host host;
    private ItineraryDetailViewModel detail;
    private String tripId;

    /** Stands for the detail page: the activity whose view models the sheets and day pages share. */
    public static class Host extends BaseEventActivity {
        @Override
        public String getPageName() {
            return "行程查看页";
        }

        @Override
        public String getPageUri() {
            return "/aichatxm/itinerary_viewing";
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        signIn();
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        // A new trip as the manual-create sheet saves it: Japan, three days.
        TripSettingViewModel settings = new ViewModelProvider(host).get(TripSettingViewModel.class);
        settings.saveTripBaseInfo(new ItineraryBaseInfoModel("", "", "", Collections.singletonList(10183), 3, 4, "", ""));
        ApiStub.await(() -> settings.getSaveResponse().getValue() != null);
        tripId = settings.getSaveResponse().getValue().getItineraryId();
        detail = new ViewModelProvider(host).get(ItineraryDetailViewModel.class);
        detail.setItineraryId(tripId);
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void aPlaceFoundInTheSearchGoesOnTheChosenDay() throws Exception {
        SearchLocationViewModel results = new ViewModelProvider(host).get(SearchLocationViewModel.class);
        // As the detail page does: a result of the add-place sheets is appended to the day it opened them for.
        results.getSearchResultData().observe(host, points -> detail.addLocation(2, points));
        detail.refresh(0);
        ApiStub.await(() -> detail.getMddList() != null);
        ItineraryAddPlaceDialog add = new ItineraryAddPlaceDialog(host, tripId, detail.getMddList(), true);
        add.show();
        ((EditText) add.findViewById(R.id.inputText)).setText("清水");
        RecyclerView found = add.findViewById(R.id.poiList);
        ApiStub.await(() -> texts(found).contains("清水寺"));
        found.getChildAt(0).performClick();
        ApiStub.await(() -> stops(2).contains("清水寺"));
        assertEquals(Collections.singletonList("清水寺"), stops(2));
        assertFalse(add.isShowing());
    }

    @Test
    public void aPlaceWishedOnARoutePageIsOnTheTripsWishList() throws Exception {
        // The heart on 浅草寺和服体验 (day 1 of the Japan route line), as the route page sends it.
        final boolean[] wished = {false};
        new AiChatWishRequest(true, "0", AiImageMessage.ImageType.Poi, "1018311").executeRequest(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                wished[0] = true;
            }
        });
        ApiStub.await(() -> wished[0]);
        SearchLocationViewModel results = new ViewModelProvider(host).get(SearchLocationViewModel.class);
        results.getSearchResultData().observe(host, points -> detail.addLocation(1, points));
        ItineraryCollectionPoiListDialog wishes = new ItineraryCollectionPoiListDialog(host);
        wishes.show();
        RecyclerView list = wishes.findViewById(R.id.poiList);
        ApiStub.await(() -> texts(list).contains("浅草寺和服体验"));
        list.getChildAt(0).findViewById(R.id.statusIcon).performClick();
        wishes.findViewById(R.id.addBtn).performClick();
        ApiStub.await(() -> stops(1).contains("浅草寺和服体验"));
        assertEquals(Collections.singletonList("浅草寺和服体验"), stops(1));
    }

    @Test
    public void aFailedMoveShowsTheServersMessage() throws Exception {
        // add() fetches the day as the page does; a second fetch still under way at the delete
        // would fail and clear the page, and the move would not be sent.
        add(1, 5001);
        ApiStub.await(() -> detail.getPageDataMap().get(1) != null);
        // The trip is deleted elsewhere while the page still shows it.
        MyItineraryViewModel list = new ViewModelProvider(host).get(MyItineraryViewModel.class);
        list.delete(tripId);
        ApiStub.await(() -> Boolean.TRUE.equals(list.getDeleteStatus().getValue()));
        detail.moveLocation(0, 1, 2, "第2天");
        ApiStub.await(() -> "行程不存在".equals(toastText()));
        assertEquals("行程不存在", toastText());
    }

    @Test
    public void theListPagesTheUsersTrips() throws Exception {
        MyItineraryViewModel list = new ViewModelProvider(host).get(MyItineraryViewModel.class);
        list.getList(true, 1);
        ApiStub.await(() -> list.getMyItineraryViewData().getValue() != null);
        assertEquals("日本3日游", list.getMyItineraryViewData().getValue().getList().get(0).getItineraryName());
        assertFalse(list.getMyItineraryViewData().getValue().getHasMore());
    }

    /** Adds the place to the day as the detail page does with a picked place, and waits for it. */
    private void add(int day, long place) throws InterruptedException {
        int before = server.state.trips.get(tripId).days.get(day).stops.size();
        detail.addLocation(day, Collections.singletonList(point(place)));
        ApiStub.await(() -> server.state.trips.get(tripId).days.get(day).stops.size() > before
                && detail.getAddStateEvent().getValue() == NetState.Success);
    }

    /** The stops of the trip's day as the stub server keeps them. */
    private List<String> stops(int day) {
        List<String> names = new ArrayList<>();
        for (Trips.Poi poi : server.state.trips.get(tripId).days.get(day).stops) names.add(poi.name);
        return names;
    }

    private static LinkPoint point(long id) {
        Trips.Poi poi = Trips.place(id);
        return new LinkPoint(id, poi.name, "poi", "", poi.address, poi.lat, poi.lng);
    }

    private void signIn() throws InterruptedException {
        new VerifyCodeRequest(PHONE, "86").getVerifyCode(new Callback<>());
        ApiStub.await(() -> server.lastSmsCode(PHONE) != null);
        final boolean[] signedIn = {false};
        new LoginRequest("86", PHONE, server.lastSmsCode(PHONE)).login(new Callback<LoginAccountModel>() {
            @Override
            public void onSuccess(LoginAccountModel model) {
                UniLogin.doLoginSuccess(model);
                signedIn[0] = true;
            }
        });
        // a sign-in left by an earlier test must not count: wait for this one
        ApiStub.await(() -> signedIn[0]);
        assertTrue(LoginHelper.isUserLogin());
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).trim();
    }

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
