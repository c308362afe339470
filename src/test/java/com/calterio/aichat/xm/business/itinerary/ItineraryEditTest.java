/*
 * Tests the trip edit page under Robolectric against a stub server. setUp signs in and creates a
 * two-day trip. Each test seeds stops straight into the server's state through day(n), opens the
 * edit page, and drives adapter drag callbacks and clicks as a user would. It then saves or leaves
 * and reads the server's stops back through names(n). The helpers list and dayRows find the two
 * lists, holder scrolls to a row and waits for it, and stop and shown read the models held by the
 * edit adapter.
 */
package com.calterio.aichat.xm.business.itinerary;

import static com.calterio.aichat.xm.business.itinerary.MyItineraryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryAddLocationViewBinder;
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryTitleViewBinder;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailActivity;
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel;
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryDailyEditItemBinder;
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditActivity;
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditAdapter;
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditViewModel;
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel;
import com.calterio.aichat.xm.business.itinerary.edit.day.ItineraryEditDayAdapter;
import com.calterio.muskmelon.aichatbiz.login.UniLogin;
import com.calterio.stubserver.StubServer;
import com.calterio.stubserver.Trips;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The trip's edit page (行程编辑页) against the stub server: opened from the detail page's Edit, a stop
 * dragged to another day and saved shows on that day once the detail reloads; the days page reorders,
 * adds and deletes days; a day is optimised through /line/planLine; a place found from a day's add row joins
 * that day; leaving with unsaved changes asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class ItineraryEditTest {
    private static final String PHONE = "13600003333";
    private StubServer server;
    /**
     * Created in setUp; passed to activities as the "itineraryId" extra and used as the key into
     * the server's trips.
     */
    private String tripId;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
        ApiStub.signIn(server, PHONE);
        // The last argument asks for two days. The days test confirms it: it starts with three
        // rows, two days plus the add row, and ends with two days after one add and one delete.
        tripId = MyItineraryTest.createTrip("东京赏樱", 10183, 2);
    }

    @After
    public void tearDown() {
        UniLogin.logout();
        server.stop();
    }

    @Test
    public void aStopDraggedToAnotherDayIsSavedAndTheDetailShowsItThere() throws Exception {
        // Place 5001 shows as 浅草寺. It is seeded before the detail page is built, so the first load
        // already includes it.
        day(1).add(Trips.place(5001));
        ItineraryDetailActivity detail = Robolectric.buildActivity(ItineraryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItineraryDetailActivity.class).putExtra("itineraryId", tripId))
                .setup().get();
        ApiStub.await(() -> texts(detail.findViewById(R.id.bottomLayout)).contains("浅草寺"));
        detail.findViewById(R.id.editTv).performClick();
        // Edit opens the edit page for a result with request code 100. The edit page is then built
        // from that same intent.
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(100, opened.requestCode);
        ItineraryEditActivity edit = Robolectric.buildActivity(ItineraryEditActivity.class, opened.intent).setup().get();
        RecyclerView list = list(edit);
        ApiStub.await(() -> texts(list).contains("浅草寺"));

        // The drag moves the row down past day 1's add row and day 2's title, then drops it.
        ItineraryEditAdapter adapter = (ItineraryEditAdapter) list.getAdapter();
        int from = adapter.getList().indexOf(stop(adapter, "浅草寺"));
        RecyclerView.ViewHolder dragged = holder(list, from);
        // Each onDrag call moves the row by one position. onDragFinish is the drop, and getDay()
        // is checked right after it, before any save, so the model's day changes on the drop.
        adapter.onDrag(dragged, from, from + 1);
        adapter.onDrag(dragged, from + 1, from + 2);
        adapter.onDragFinish(list, dragged);
        assertEquals(2, stop(adapter, "浅草寺").getDay());
        edit.findViewById(R.id.saveLayout).performClick();
        // Saving ends with the edit page finishing with RESULT_OK. By then the server holds day 1
        // empty and 浅草寺 on day 2.
        ApiStub.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(Collections.emptyList(), names(1));
        assertEquals(Collections.singletonList("浅草寺"), names(2));

        // Robolectric does not route the result between separately built activities, so it is
        // handed to the detail page here. That OK is what makes the detail page load again.
        shadowOf(detail).receiveResult(opened.intent, Activity.RESULT_OK, null);
        ItineraryDetailViewModel model = new ViewModelProvider(detail).get(ItineraryDetailViewModel.class);
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ApiStub.await(() -> model.getPageDataMap().get(2) != null);
        assertEquals("浅草寺", model.getPageDataMap().get(2).getLocationList().get(0).getTitle());
    }

    @Test
    public void theDaysPageReordersAddsAndDeletesDays() throws Exception {
        // Place 5002 shows as 东京塔, so day 1 holds 浅草寺 and day 2 holds 东京塔.
        day(1).add(Trips.place(5001));
        day(2).add(Trips.place(5002));
        ItineraryEditActivity edit = open();
        ApiStub.await(() -> texts(list(edit)).contains("东京塔"));
        edit.findViewById(R.id.editDayTv).performClick();
        // The days page lists one row per day plus the add row, so two days give 3 rows. It opens
        // in containerLayout, which is why dayRows may be null at first.
        ApiStub.await(() -> dayRows(edit) != null && dayRows(edit).getAdapter().getItemCount() == 3);
        RecyclerView days = dayRows(edit);
        assertTrue(texts(days), texts(days).contains("DAY 2"));

        // Day 2 is dragged above day 1, a day is added at the end, then the old day 1 (now DAY 2) is deleted.
        ItineraryEditDayAdapter dayAdapter = (ItineraryEditDayAdapter) days.getAdapter();
        RecyclerView.ViewHolder dragged = holder(days, 1);
        // Moves the row at 1 to position 0 and drops it. The wait then confirms that the 东京塔 day
        // now sits first and is labelled DAY 1.
        dayAdapter.onDrag(dragged, 1, 0);
        dayAdapter.onDragFinish(days, dragged);
        ApiStub.await(() -> days.findViewHolderForAdapterPosition(0) != null
                && "东京塔\nDAY 1\n".equals(texts(days.findViewHolderForAdapterPosition(0).itemView)));
        holder(days, 2).itemView.performClick(); // 添加一天
        ApiStub.await(() -> days.getAdapter().getItemCount() == 4);
        holder(days, 1).itemView.findViewById(R.id.delIv).performClick();
        // Adding takes the count from 3 to 4, and deleting row 1 takes it back to 3.
        ApiStub.await(() -> days.getAdapter().getItemCount() == 3);
        assertEquals("东京塔\nDAY 1\n", texts(holder(days, 0).itemView));
        // Saving on the days page removes its fragment from containerLayout, which is what the
        // next wait detects.
        edit.getSupportFragmentManager().findFragmentById(R.id.containerLayout).requireView().findViewById(R.id.saveTv).performClick();
        ApiStub.await(() -> edit.getSupportFragmentManager().findFragmentById(R.id.containerLayout) == null);

        edit.findViewById(R.id.saveLayout).performClick();
        ApiStub.await(edit::isFinishing);
        // The server ends with two days: day 1 holds 东京塔 and day 2 is the added, empty day. 浅草寺
        // went with its deleted day.
        assertEquals(2, server.state.trips.get(tripId).dayCount());
        assertEquals(Collections.singletonList("东京塔"), names(1));
        assertEquals(Collections.emptyList(), names(2));
    }

    @Test
    public void daysChangedButNotSavedLeaveTheTripsDaysAsTheyWere() throws Exception {
        day(1).add(Trips.place(5001));
        day(2).add(Trips.place(5002));
        ItineraryEditActivity edit = open();
        ApiStub.await(() -> texts(list(edit)).contains("东京塔"));
        // The provider is keyed to the same activity, so it returns the page's own view model
        // rather than a new one.
        ItineraryEditViewModel model = new ViewModelProvider(edit).get(ItineraryEditViewModel.class);
        List<String> before = tabs(model);

        // Left unchanged, the days page closes without asking.
        edit.findViewById(R.id.editDayTv).performClick();
        ApiStub.await(() -> dayRows(edit) != null && dayRows(edit).getAdapter().getItemCount() == 3);
        // Nothing was changed, so back closes the days page with no dialog.
        edit.getSupportFragmentManager().findFragmentById(R.id.containerLayout).requireView().findViewById(R.id.backIv).performClick();
        ApiStub.await(() -> edit.getSupportFragmentManager().findFragmentById(R.id.containerLayout) == null);

        // Day 1 deleted, then not saved.
        Thread.sleep(600); // the button takes no quick second tap
        edit.findViewById(R.id.editDayTv).performClick();
        ApiStub.await(() -> dayRows(edit) != null && dayRows(edit).getAdapter().getItemCount() == 3);
        // Deleting the first day row drops the count from 3 to 2 without saving.
        holder(dayRows(edit), 0).itemView.findViewById(R.id.delIv).performClick();
        ApiStub.await(() -> dayRows(edit).getAdapter().getItemCount() == 2);
        Fragment days = edit.getSupportFragmentManager().findFragmentById(R.id.containerLayout);
        days.requireView().findViewById(R.id.backIv).performClick();
        // With changes pending, back shows the confirm dialog in the days fragment's child
        // manager, looked up by its tag.
        ApiStub.await(() -> days.getChildFragmentManager().findFragmentByTag("ItineraryConfirmDialogFragment") != null);
        ((DialogFragment) days.getChildFragmentManager().findFragmentByTag("ItineraryConfirmDialogFragment"))
                .requireView().findViewById(R.id.cancelTv).performClick(); // 不保存
        ApiStub.await(() -> edit.getSupportFragmentManager().findFragmentById(R.id.containerLayout) == null);
        // Leaving without saving restores the view model's days, so index, name and date per tab
        // all match the snapshot.
        assertEquals(before, tabs(model));
    }

    /**
     * Builds one "index name date" string per day of the view model's response, so order, names
     * and dates are compared together.
     */
    private static List<String> tabs(ItineraryEditViewModel model) {
        List<String> tabs = new ArrayList<>();
        for (ItineraryEditDetailModel.ItemModel item : model.getResp().getItineraryList()) {
            tabs.add(item.getTab().getIndex() + " " + item.getTab().getName() + " " + item.getTab().getDate());
        }
        return tabs;
    }

    @Test
    public void optimisingADayOrdersItsStopsThroughTheServer() throws Exception {
        // From 清水寺 (Kyoto), 东京塔 is nearer than 浅草寺.
        day(1).addAll(Arrays.asList(Trips.place(5003), Trips.place(5001), Trips.place(5002)));
        ItineraryEditActivity edit = open();
        RecyclerView list = list(edit);
        ApiStub.await(() -> texts(list).contains("清水寺"));
        ItineraryEditAdapter adapter = (ItineraryEditAdapter) list.getAdapter();
        // Scans for the title row of day 1; the loop keeps the last match and stays -1 if none is
        // found.
        int title = -1;
        for (int i = 0; i < adapter.getList().size(); i++) {
            Object item = adapter.getList().get(i);
            if (item instanceof ItineraryTitleViewBinder.Model && ((ItineraryTitleViewBinder.Model) item).getDay() == 1) title = i;
        }
        holder(list, title).itemView.findViewById(R.id.rightTv).performClick(); // 优化当日行程
        List<String> planned = Arrays.asList("清水寺", "东京塔", "浅草寺");
        // The new order is awaited in the adapter first. The save then checks that the server
        // stores the same order.
        ApiStub.await(() -> planned.equals(shown(adapter, 1)));
        assertEquals(planned, shown(adapter, 1));

        edit.findViewById(R.id.saveLayout).performClick();
        ApiStub.await(edit::isFinishing);
        assertEquals(planned, names(1));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() throws Exception {
        day(1).add(Trips.place(5001));
        ItineraryEditActivity edit = open();
        RecyclerView list = list(edit);
        ApiStub.await(() -> texts(list).contains("浅草寺"));
        ItineraryEditAdapter adapter = (ItineraryEditAdapter) list.getAdapter();
        // Deletes the stop through its row's delete icon, a change not yet saved.
        holder(list, adapter.getList().indexOf(stop(adapter, "浅草寺"))).itemView.findViewById(R.id.delIv).performClick();
        ApiStub.await(() -> !texts(list).contains("浅草寺"));

        edit.findViewById(R.id.backIv).performClick();
        // Back with a pending change shows the exit dialog in the activity's own manager, and the
        // page stays open while it waits.
        ApiStub.await(() -> edit.getSupportFragmentManager().findFragmentByTag("ExitConfirmDialogFragment") != null);
        DialogFragment ask = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("ExitConfirmDialogFragment");
        assertFalse(edit.isFinishing());
        ask.requireView().findViewById(R.id.cancelTv).performClick(); // 不保存
        ApiStub.await(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // Because the deletion was never saved, the server still holds 浅草寺 on day 1.
        assertEquals(Collections.singletonList("浅草寺"), names(1));
    }

    @Test
    public void aPlaceFoundFromADaysAddRowJoinsThatDay() throws Exception {
        // No stops are seeded, so the wait for more than one row only confirms the list has built
        // its fixed rows.
        ItineraryEditActivity edit = open();
        RecyclerView list = list(edit);
        ApiStub.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        ItineraryEditAdapter adapter = (ItineraryEditAdapter) list.getAdapter();
        // indexOf matches a fresh Model(1) by equality, so the model's equals decides which add
        // row is found.
        holder(list, adapter.getList().indexOf(new ItineraryAddLocationViewBinder.Model(1))).itemView.performClick();
        // The add row opens a dialog, which is the latest one shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.inputText)).setText("清水");
        RecyclerView found = sheet.findViewById(R.id.poiList);
        ApiStub.await(() -> texts(found).contains("清水寺"));
        // Picking the first result adds it to day 1 in the adapter and closes the sheet. Nothing
        // is saved here.
        found.getChildAt(0).performClick();
        ApiStub.await(() -> shown(adapter, 1).contains("清水寺"));
        assertEquals(Collections.singletonList("清水寺"), shown(adapter, 1));
        assertFalse(sheet.isShowing());
    }

    /** The edit page as ItineraryEditActivity.start opens it (on day 0, the unscheduled stops). */
    private ItineraryEditActivity open() {
        return Robolectric.buildActivity(ItineraryEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItineraryEditActivity.class).putExtra("itineraryId", tripId))
                .setup().get();
    }

    /** The edit list: the page of the sheet's pager. */
    private static RecyclerView list(ItineraryEditActivity edit) {
        return edit.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
    }

    private static RecyclerView dayRows(ItineraryEditActivity edit) {
        // Returns null until a fragment holding a list is in containerLayout, so waits check for
        // null first.
        return edit.findViewById(R.id.containerLayout).findViewById(R.id.recyclerView);
    }

    /**
     * Scrolls first, because RecyclerView only makes holders for rows near the visible area. It
     * then waits for the row to be laid out at that adapter position.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView rows, int position) throws InterruptedException {
        rows.scrollToPosition(position);
        ApiStub.await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns the first stop row whose place title equals name, or null if there is none.
     */
    private static ItineraryDailyEditItemBinder.Model stop(ItineraryEditAdapter adapter, String name) {
        for (Object item : adapter.getList()) {
            if (item instanceof ItineraryDailyEditItemBinder.Model
                    && name.equals(((ItineraryDailyEditItemBinder.Model) item).getData().getTitle())) {
                return (ItineraryDailyEditItemBinder.Model) item;
            }
        }
        return null;
    }

    /** The stops the edit list shows for the day, in order. */
    private static List<String> shown(ItineraryEditAdapter adapter, int day) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getList()) {
            // Title and add rows are skipped; only stop rows of the given day count, in list
            // order.
            if (item instanceof ItineraryDailyEditItemBinder.Model && ((ItineraryDailyEditItemBinder.Model) item).getDay() == day) {
                names.add(((ItineraryDailyEditItemBinder.Model) item).getData().getTitle());
            }
        }
        return names;
    }

    private List<Trips.Poi> day(int number) {
        // Returns the server's own stops list for the day, so adding to it changes what the stub
        // server serves next.
        return server.state.trips.get(tripId).days.get(number).stops;
    }

    /** The day's stops as the stub server keeps them. */
    private List<String> names(int number) {
        List<String> names = new ArrayList<>();
        for (Trips.Poi poi : day(number)) names.add(poi.name);
        return names;
    }
}
