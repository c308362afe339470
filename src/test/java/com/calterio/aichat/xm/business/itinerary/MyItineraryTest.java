/*
 * Robolectric tests that drive the trip list page and the trip detail page against a stub server
 * started in setUp, after an SMS-code sign-in; tearDown signs out and stops the server. Trips and
 * stops are seeded with the app's own request classes (createTrip, append), and the pages are
 * opened the way the app opens them: the list through a share-jump URL and the detail page through
 * JumpHelper. Tests then check what the screen shows and, in most cases, what the stub server
 * stored in state.trips. Views are found by the text they show: find walks the view tree, row
 * climbs from a match to its list item, and texts joins every TextView's text. Results that arrive
 * asynchronously are polled with ApiStub.await rather than read once.
 */
package com.calterio.aichat.xm.business.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailActivity;
import com.calterio.aichat.xm.business.itinerary.my.MyItineraryActivity;
import com.calterio.aichat.xm.business.travelinquiry.view.WheelView;
import com.calterio.aichat.xm.common.base.login.LoginHelper;
import com.calterio.aichat.xm.common.router.RouterAction;
import com.calterio.aichat.xm.helper.JumpHelper;
import com.calterio.aichat.xm.common.utils.PrefUtils;
import com.calterio.aichat.xm.net.request.DeleteItineraryRequest;
import com.calterio.aichat.xm.net.request.ItineraryAppendToDayRequest;
import com.calterio.aichat.xm.net.request.LinkPoint;
import com.calterio.aichat.xm.net.request.SaveItineraryBaseInfoRequest;
import com.calterio.aichat.xm.net.response.ItineraryBaseInfoModel;
import com.calterio.aichat.xm.net.response.SaveItineraryBaseInfoResponse;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.muskmelon.aichatbiz.login.model.LoginAccountModel;
import com.calterio.muskmelon.aichatbiz.login.request.LoginRequest;
import com.calterio.muskmelon.aichatbiz.login.request.VerifyCodeRequest;
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack;
import com.calterio.muskmelon.exception.ApiException;
import com.calterio.stubserver.StubServer;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The home's 我的行程 card (sharejump type 3006) opens the signed-in user's trip list from the stub
 * server; a long press deletes a trip and the list reloads; a delete that fails shows its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = ApiStub.PHONE)
public class MyItineraryTest {
    /**
     * The number signIn uses; the stub server keeps the code it issues for it, which lastSmsCode
     * reads back for the login.
     */
    private static final String PHONE = "13600002222";
    /**
     * A new server per test; tests read its state.trips map directly to check what a request
     * really stored.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        // Sign-in comes before any trip request so that the trips created and listed belong to
        // this user.
        signIn(server, PHONE);
    }

    @After
    public void tearDown() {
        // Signing out matters for the next test: signIn waits on LoginHelper.isUserLogin, and a
        // login left over from this test would satisfy that wait before the new login returns.
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void listShowsTripsAndLongPressDeletes() throws Exception {
        createTrip("东京赏樱", 10183, 3);
        createTrip("首尔购物", 10065, 2);
        MyItineraryActivity list = openList();
        View rows = list.findViewById(R.id.myItineraryRV);
        // The latest trip first; both are in the list.
        ApiStub.await(() -> texts(rows).contains("首尔购物"));
        // row() stops at the direct child of a RecyclerView, so its parent is that RecyclerView
        // and the cast holds once the row is found.
        RecyclerView recycler = (RecyclerView) row(rows, "首尔购物").getParent();
        // The adapter's count covers every item, not just the rows laid out on screen.
        assertEquals(2, recycler.getAdapter().getItemCount());

        // A long press opens the delete confirmation that confirm() then accepts.
        row(rows, "首尔购物").performLongClick();
        confirm(list);
        // both rows show on the phone's screen: wait for the reload to drop the deleted one
        ApiStub.await(() -> !texts(rows).contains("首尔购物"));
        assertTrue(texts(rows).contains("东京赏樱"));
        assertFalse(texts(rows).contains("首尔购物"));
        assertEquals(1, recycler.getAdapter().getItemCount());
        // The server keeps only the other trip, so the delete reached the server and did not just
        // drop a row from the list.
        assertEquals(1, server.state.trips.size());
    }

    @Test
    public void aFailedDeleteShowsItsMessage() throws Exception {
        String id = createTrip("曼谷美食", 10083, 4);
        MyItineraryActivity list = openList();
        View rows = list.findViewById(R.id.myItineraryRV);
        ApiStub.await(() -> texts(rows).contains("曼谷美食"));
        // Deleted elsewhere (another device) while the list still shows it.
        final boolean[] gone = {false};
        // Callback turns any error into an AssertionError, so this delete must succeed; the page's
        // own delete later targets a trip the server no longer has.
        new DeleteItineraryRequest(id).executeRequest(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                gone[0] = true;
            }
        });
        ApiStub.await(() -> gone[0]);

        row(rows, "曼谷美食").performLongClick();
        confirm(list);
        // Polled because the toast appears only after the failed delete response arrives.
        ApiStub.await(() -> "删除失败请重试".equals(toastText()));
        assertEquals("删除失败请重试", toastText());
    }

    @Test
    public void manualCreateSavesANewTripThatTheListShows() throws Exception {
        // The home's destination (Japan) is the one a trip created from the list starts with.
        PrefUtils.INSTANCE.putString("key_home_mdd_id", "10183");
        MyItineraryActivity list = openList();
        View rows = list.findViewById(R.id.myItineraryRV);
        ApiStub.assertOnScreen(list.findViewById(R.id.manualCreateLayout));
        list.findViewById(R.id.manualCreateLayout).performClick();
        // The sheet is added under the tag "MyItineraryActivity"; the wait covers the fragment
        // transaction, which does not run at the click.
        ApiStub.await(() -> list.getSupportFragmentManager().findFragmentByTag("MyItineraryActivity") != null);
        ItineraryEmptyDayBottomSheetDialogFragment sheet = (ItineraryEmptyDayBottomSheetDialogFragment)
                list.getSupportFragmentManager().findFragmentByTag("MyItineraryActivity");
        // A new trip has no time yet (the sheet opens on its dates); the days page's wheel offers 1 to 15
        // days and starts on the form's default, 3.
        ApiStub.await(() -> sheet.getView() != null);
        // The days wheel only exists once the days tab has built its page, hence the wait on the
        // next line.
        sheet.requireView().findViewById(R.id.tabDays).performClick();
        ApiStub.await(() -> sheet.requireView().findViewById(R.id.days_wheel_selector) != null);
        WheelView days = sheet.requireView().findViewById(R.id.days_wheel_selector);
        assertEquals("3", days.getCurrentItem());
        // Index 4 picks the fifth entry: with the wheel listing 1 to 15, that is 5, which is why
        // the list then shows 日本5日游 and the server stores 5 days.
        days.setDefaultPosition(4);
        ((View) days.getParent()).findViewById(R.id.finish).performClick();
        // No name was typed, so the title looked for is the one built from the destination (日本)
        // and the day count.
        ApiStub.await(() -> texts(rows).contains("日本5日游"));
        assertTrue(texts(rows), texts(rows).contains("日本5日游"));
        // iterator().next() reads the only stored trip; this test creates none beforehand.
        assertEquals(5, server.state.trips.values().iterator().next().dayCount());
    }

    @Test
    public void aSheetClosedBeforeItsDataArrivesLeavesThePageUsable() throws Exception {
        // The server answers only once the sheet is closed.
        CountDownLatch closed = new CountDownLatch(1);
        // Replaces the base-info endpoint for this test only. The handler blocks on the latch for
        // up to ten seconds and then answers with a 404, so the response arrives after the sheet
        // has been closed.
        server.endpoint("/user/itinerary/getBaseInfo", exchange -> {
            try {
                closed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set on the handler's thread instead of swallowing it.
                Thread.currentThread().interrupt();
            }
            exchange.fail(404, "没有这个行程");
        });
        MyItineraryActivity list = openList();
        // Without the trip's data the sheet fetches it behind the page's blocking loader.
        ItineraryEmptyDayBottomSheetDialogFragment sheet = new ItineraryEmptyDayBottomSheetDialogFragment("", false, null);
        // An empty trip id and no data make the sheet fetch the trip itself, which is what brings
        // up the loader.
        sheet.show(list.getSupportFragmentManager(), "sheet");
        // Running the main looper lets the show transaction and the loader's popup happen before
        // the popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The loader is taken to be the application's latest popup window, so no other popup may
        // open between show and this line.
        PopupWindow loader = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(loader.isShowing());
        // Order matters: the sheet is dismissed and the looper idled before the latch is released,
        // so the failure reaches a page whose sheet is already gone.
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        closed.countDown();
        // Passes only if that late failure still hides the loader the closed sheet had shown.
        ApiStub.await(() -> !loader.isShowing());
        assertFalse(loader.isShowing());
    }

    @Test
    public void aTapOpensTheTripsDetailWithItsDaysAndStops() throws Exception {
        String id = createTrip("东京赏樱", 10183, 2);
        final boolean[] added = {false};
        // One stop: the map then draws a marker and searches no route (no route service here).
        new ItineraryAppendToDayRequest(id, "1", null, null, Collections.singletonList(
                new LinkPoint(5001, "浅草寺", "poi", "", "", 35.7148, 139.7967))).executeRequest(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                added[0] = true;
            }
        });
        ApiStub.await(() -> added[0]);
        MyItineraryActivity list = openList();
        View rows = list.findViewById(R.id.myItineraryRV);
        ApiStub.await(() -> texts(rows).contains("东京赏樱"));

        row(rows, "东京赏樱").performClick();
        // Robolectric records the started Intent instead of launching it, so the test builds the
        // detail activity from that Intent itself.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(ItineraryDetailActivity.class.getName(), page.getComponent().getClassName());
        ItineraryDetailActivity detail = Robolectric.buildActivity(ItineraryDetailActivity.class, page).setup().get();
        View sheet = detail.findViewById(R.id.bottomLayout);
        // The stop's name appears once the overview sheet has loaded the trip's days; 第1天 and 未规划
        // are rows of that same sheet.
        ApiStub.await(() -> texts(sheet).contains("浅草寺"));
        assertTrue(texts(sheet), texts(sheet).contains("第1天"));
        assertTrue(texts(sheet), texts(sheet).contains("未规划"));
        // The title is read from the same header that editedTripInfoShowsAfterReload edits.
        assertEquals("东京赏樱", ((TextView) detail.findViewById(R.id.baseInfoLayout).findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void aStopMovedToAnotherDayShowsThereAfterReload() throws Exception {
        String id = createTrip("东京赏樱", 10183, 2);
        append(id, 1, 5001, "浅草寺");
        ItineraryDetailActivity detail = openDetail(id);
        View page = dayPage(detail, 1);
        // The move dialog is a child fragment of the day page, so childDialog looks it up through
        // that page's child fragment manager.
        row(page, "浅草寺").findViewById(R.id.moveLayout).performClick();
        ApiStub.await(() -> childDialog(detail, 1, "ItineraryMoveDialogFragment") != null);
        View move = childDialog(detail, 1, "ItineraryMoveDialogFragment").requireView();
        // The wheel offers 第1天, 第2天, 未规划: the user picks 第2天.
        ((WheelView) move.findViewById(R.id.wheelView)).setDefaultPosition(1);
        move.findViewById(R.id.confirmTv).performClick();
        // The stop leaves day 1's page only after the move is sent and the page reloads.
        ApiStub.await(() -> !texts(page).contains("浅草寺"));
        assertFalse(texts(page), texts(page).contains("浅草寺"));

        // Tab positions match day numbers, so position 2 is 第2天; selecting it lets the pager
        // create the "f2" page that dayPage waits for.
        detail.<TabLayout>findViewById(R.id.tabLayout).getTabAt(2).select();
        View second = dayPage(detail, 2);
        assertTrue(texts(second), texts(second).contains("浅草寺"));
        // The server keys days by day number; the moved stop is now the first one of day 2.
        assertEquals("浅草寺", server.state.trips.get(id).days.get(2).stops.get(0).name);
    }

    @Test
    public void aDeletedStopIsGoneAfterReload() throws Exception {
        String id = createTrip("东京赏樱", 10183, 2);
        append(id, 1, 5001, "浅草寺");
        append(id, 1, 5002, "东京塔");
        ItineraryDetailActivity detail = openDetail(id);
        View page = dayPage(detail, 1);
        // The row's delete control opens a confirmation dialog; the stop is removed only after
        // confirmTv is tapped.
        row(page, "浅草寺").findViewById(R.id.delLayout).performClick();
        ApiStub.await(() -> childDialog(detail, 1, "ItineraryConfirmDialogFragment") != null);
        childDialog(detail, 1, "ItineraryConfirmDialogFragment").requireView().findViewById(R.id.confirmTv).performClick();
        ApiStub.await(() -> !texts(page).contains("浅草寺"));
        assertFalse(texts(page), texts(page).contains("浅草寺"));
        assertTrue(texts(page), texts(page).contains("东京塔"));
        // Day 1 on the server keeps only 东京塔.
        assertEquals(1, server.state.trips.get(id).days.get(1).stops.size());
    }

    @Test
    public void editedTripInfoShowsAfterReload() throws Exception {
        String id = createTrip("东京赏樱", 10183, 2);
        ItineraryDetailActivity detail = openDetail(id);
        View head = detail.findViewById(R.id.baseInfoLayout);
        // The header must show the trip before the edit sheet is opened, so the sheet has the
        // trip's data to show.
        ApiStub.await(() -> texts(head).contains("东京赏樱"));
        head.findViewById(R.id.baseInfoEditTv).performClick();
        // Both the fragment and its view are waited for, since requireView throws until the view
        // is created.
        ApiStub.await(() -> detail.getSupportFragmentManager().findFragmentByTag("TripSettingDialogFragment") != null
                && detail.getSupportFragmentManager().findFragmentByTag("TripSettingDialogFragment").getView() != null);
        TripSettingDialogFragment sheet = (TripSettingDialogFragment)
                detail.getSupportFragmentManager().findFragmentByTag("TripSettingDialogFragment");
        EditText name = sheet.requireView().findViewById(R.id.tripName);
        // The name field fills in only after the trip's data loads, so the test waits for it
        // before typing a new name.
        ApiStub.await(() -> "东京赏樱".equals(name.getText().toString()));
        assertTrue(texts(sheet.requireView()), texts(sheet.requireView()).contains("日本"));
        name.setText("京都慢游");
        // createRoute saves the edit; the header then shows the new name and the sheet is removed
        // from the page.
        sheet.requireView().findViewById(R.id.createRoute).performClick();
        ApiStub.await(() -> texts(head).contains("京都慢游"));
        assertEquals("京都慢游", ((TextView) head.findViewById(R.id.titleTv)).getText().toString());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theTripInfoSheetComesBackForItsTripWhenTheSystemRecreatesThePage() throws Exception {
        String id = createTrip("东京赏樱", 10183, 2);
        // openDetail is used only for the Intent it produces; a second activity is built from that
        // same Intent.
        Intent page = openDetail(id).getIntent();
        ActivityController<ItineraryDetailActivity> shown = Robolectric.buildActivity(ItineraryDetailActivity.class, page).setup();
        View head = shown.get().findViewById(R.id.baseInfoLayout);
        ApiStub.await(() -> texts(head).contains("东京赏樱"));
        head.findViewById(R.id.baseInfoEditTv).performClick();
        ApiStub.await(() -> shown.get().getSupportFragmentManager().findFragmentByTag("TripSettingDialogFragment") != null);
        Bundle state = new Bundle();
        // saveInstanceState records the fragment state, open sheet included, before the activity
        // is torn down.
        shown.saveInstanceState(state).pause().stop().destroy();

        // setup(state) has the fragment manager recreate the sheet without any click; the sheet
        // must then reload the same trip to refill its name field.
        ItineraryDetailActivity restored = Robolectric.buildActivity(ItineraryDetailActivity.class, page).setup(state).get();
        DialogFragment sheet = (DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("TripSettingDialogFragment");
        EditText name = sheet.requireView().findViewById(R.id.tripName);
        ApiStub.await(() -> "东京赏樱".equals(name.getText().toString()));
        assertEquals("东京赏樱", name.getText().toString());
        // The save button's container is visible in the restored sheet as well.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.createRouteContainer).getVisibility());
    }

    /** Opens the trip's detail page as the list does, on its overview. */
    private ItineraryDetailActivity openDetail(String id) {
        // The bare activity only serves as the context that starts the detail page's Intent.
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        JumpHelper.INSTANCE.openItineraryDetail(home, id,
                new ClickTriggerModel("行程列表页", "uri", "行程列表页", "行程", "0", "", null), -1);
        return Robolectric.buildActivity(ItineraryDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The day's page, reached as a user does: the overview's 详情 on that day's row. */
    private static View dayPage(ItineraryDetailActivity detail, int day) throws InterruptedException {
        View sheet = detail.findViewById(R.id.bottomLayout);
        // Only day 1 is opened through the overview row "01" and its 详情 link; for other days the
        // caller selects the tab first.
        if (day == 1) {
            ApiStub.await(() -> find(sheet, "01") != null);
            row(sheet, "01").findViewById(R.id.detailTv).performClick();
        }
        // ViewPager2 tags each page's fragment "f" plus its item id, so "f1" is day 1; waiting for
        // 第N天 in its text means the day's data has loaded.
        ApiStub.await(() -> detail.getSupportFragmentManager().findFragmentByTag("f" + day) != null
                && detail.getSupportFragmentManager().findFragmentByTag("f" + day).getView() != null
                && texts(detail.getSupportFragmentManager().findFragmentByTag("f" + day).getView()).contains("第" + day + "天"));
        return detail.getSupportFragmentManager().findFragmentByTag("f" + day).requireView();
    }

    private static DialogFragment childDialog(ItineraryDetailActivity detail, int day, String tag) {
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("f" + day);
        // Returns null until the dialog's view exists, so await can poll this and callers can use
        // requireView afterwards.
        Fragment dialog = page == null ? null : page.getChildFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getView() != null ? (DialogFragment) dialog : null;
    }

    private static void append(String id, int day, long place, String name) throws InterruptedException {
        final boolean[] added = {false};
        // Only the place id and name vary; the coordinates are the same for every stop appended
        // here.
        new ItineraryAppendToDayRequest(id, String.valueOf(day), null, null, Collections.singletonList(
                new LinkPoint(place, name, "poi", "", "", 35.7, 139.7))).executeRequest(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                added[0] = true;
            }
        });
        ApiStub.await(() -> added[0]);
    }

    private MyItineraryActivity openList() {
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The list is reached through the share-jump URL on the stub server's host, so the router
        // picks the page; the assertion below checks that it picked MyItineraryActivity.
        RouterAction.startShareJump(home, server.url() + "/sharejump.php?type=3006",
                new ClickTriggerModel("首页", "uri", "首页", "我的行程", "0", "", null));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(MyItineraryActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(MyItineraryActivity.class, page).setup().get();
    }

    private static void confirm(MyItineraryActivity list) throws InterruptedException {
        // The list adds its delete confirmation under the tag "deleteConfirmDialog".
        ApiStub.await(() -> list.getSupportFragmentManager().findFragmentByTag("deleteConfirmDialog") != null);
        ItineraryConfirmDialogFragment dialog =
                (ItineraryConfirmDialogFragment) list.getSupportFragmentManager().findFragmentByTag("deleteConfirmDialog");
        dialog.requireView().findViewById(R.id.confirmTv).performClick();
    }

    /** A trip created with the app's own base-info request (as the manual-create sheet saves one). */
    static String createTrip(String name, int mddId, int days) throws InterruptedException {
        // A one-element array lets the anonymous callback hand the new id back to the waiting test
        // thread.
        final String[] id = {null};
        new SaveItineraryBaseInfoRequest(new ItineraryBaseInfoModel("", "", name, Collections.singletonList(mddId),
                days, 0, "", "")).executeRequest(new Callback<SaveItineraryBaseInfoResponse>() {
            @Override
            public void onSuccess(SaveItineraryBaseInfoResponse response) {
                id[0] = response.getItineraryId();
            }
        });
        // A failed save makes Callback throw from onError, so the id stays null and this wait
        // never sees it set.
        ApiStub.await(() -> id[0] != null);
        return id[0];
    }

    static void signIn(StubServer server, String phone) throws InterruptedException {
        // The code request comes first; the server records the code, which the login then sends
        // back.
        new VerifyCodeRequest(phone, "86").getVerifyCode(new Callback<>());
        ApiStub.await(() -> server.lastSmsCode(phone) != null);
        new LoginRequest("86", phone, server.lastSmsCode(phone)).login(new Callback<LoginAccountModel>() {
            @Override
            public void onSuccess(LoginAccountModel model) {
                UniLogin.doLoginSuccess(model);
            }
        });
        // Waits on the app's own login state rather than on a flag set by the callback.
        ApiStub.await(LoginHelper::isUserLogin);
        assertTrue(LoginHelper.isUserLogin());
    }

    /** The list's row that shows the text. */
    static View row(View rows, String text) {
        View found = find(rows, text);
        // Climbs from the matched TextView up to the item view that sits directly in the
        // RecyclerView, so clicks land on the whole row; a text that is not found gives null.
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // contentEquals needs the whole text to match, so "01" matches only a TextView that shows
        // exactly 01; the search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Every TextView's text, depth-first, each followed by a newline; callers check it with
     * contains, which is a substring match.
     */
    static String texts(View view) {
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

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is read from that view's TextViews and trimmed of the
        // trailing newline; a plain toast is read through ShadowToast; no toast yet gives null, so
        // polling equals checks simply fail.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView()).trim();
    }

    static class Callback<T> extends SimpleCallBack<T> {
        @Override
        public void onError(ApiException e) {
            // Any request made with this callback that gets an error response fails the test with
            // the server's message.
            throw new AssertionError(e.getMessage());
        }

        @Override
        public void onSuccess(T t) {
        }
    }
}
