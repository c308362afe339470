/*
 * Shows a debug screen listing recorded report events from eventstore.EventManager, with a
 * right-side drawer for filtering by event code and for choosing which attribute keys each row
 * prints. init finds the views, wires listeners and the title bar, copies the events into a local
 * list, sets up the filter-key list and the event list, then re-applies any event code remembered
 * from an earlier instance. The chosen filter keys, the last confirmed event code and the
 * filter-key list are static, so they outlive the fragment and every instance shares them. Tapping
 * a row marks the event viewed and opens an EventDetailWindow over the activity.
 */
package com.calterio.aichat.thanos.core.function.tools.eventcheck;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.databinding.MtFragmentEventsTestInfoBinding;
import com.calterio.aichat.thanos.core.ui.base.BaseFragment;
import com.calterio.aichat.thanos.core.ui.widget.titlebar.HomeTitleBar;

import java.util.ArrayList;
import java.util.Set;

import utils.TimeUtils;

public class EventCheckFragment extends BaseFragment<MtFragmentEventsTestInfoBinding> {

    private View sureBtn;
    private DrawerLayout drawerLayout;
    private EditText editEventCode;
    private ListView eventsList;
    private EventListAdapter adapter;
    /**
     * Events from the store with network-monitor events removed, filled once by initData;
     * filtering never changes this list and only hands the adapter a subset of it.
     */
    private ArrayList<eventstore.ReportEvent> events = new ArrayList<>();
    private EventDetailWindow detailWindow;
    private RecyclerView recyclerView;
    private View btnAddEventItem;
    private EditText editEventItem;

    /**
     * Filter keys taken at the last confirm; each row prints these keys with their attribute
     * values. Static, so it survives re-creating the fragment.
     */
    private static ArrayList<EventFilterInfo> eventFilterSelected = new ArrayList<>();
    /**
     * Event code text at the last confirm, re-applied by init when it is non-empty.
     */
    private static String eventCodeInput;
    /**
     * Filter-key entries shown in the drawer. EventInfoAdapter keeps this very list, so keys added
     * in the drawer stay here for later instances.
     */
    private static ArrayList<EventFilterInfo> eventFilterInfos = new ArrayList<>();

    static {
        // Default keys offered in the drawer, all unselected at first.
        String[] ss = new String[]{"pos_id", "item_type", "item_id", "item_name", "module_name"};
        for (String s : ss) {
            EventFilterInfo f = new EventFilterInfo();
            f.text = s;
            f.selected = false;
            eventFilterInfos.add(f);
        }
    }

    @Override
    public void init() {
        // Order matters: initView fills the view fields every later step uses, initData fills
        // events before initListView hands that list to the adapter, and filterEventCode needs
        // that adapter to exist.
        initView();
        initListener();
        initHomeTitle();
        new StringBuilder().append("code,init--hashcode+").append(hashCode());
        initData();
        initEventItem();
        initListView();
        // Only a non-empty remembered code is re-applied; otherwise the full list set in
        // initListView stays.
        if (!TextUtils.isEmpty(eventCodeInput)) {
            filterEventCode(eventCodeInput);
            editEventCode.setText(eventCodeInput);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initHomeTitle() {
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        titleBar.setListener(new HomeTitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                // The title bar's right action opens the filter drawer from the right edge,
                // animated.
                drawerLayout.openDrawer(Gravity.RIGHT, true);
            }
        });
    }

    private void initListView() {
        // The layout id goes to the base adapter; getView then fills each field from the
        // ReportEvent at that position, and the list passed here is replaced by setData below.
        adapter = new EventListAdapter(getContext(),new ArrayList<eventstore.ReportEvent>(),R.layout.mt_events_test_item_title_layout) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                final eventstore.ReportEvent event = (eventstore.ReportEvent) adapter.getItem(position);
                TextView eventCode = rowView.findViewById(R.id.eventCode);
                TextView unusualNums = rowView.findViewById(R.id.unusualNums);
                TextView eventLabel = rowView.findViewById(R.id.eventLabel);
                TextView eventTime = rowView.findViewById(R.id.eventTime);
                TextView posId = rowView.findViewById(R.id.posId);
                TextView appModel = rowView.findViewById(R.id.appModel);
                // The label view is hidden when the label is empty so the row doesn't keep a blank
                // line.
                if (TextUtils.isEmpty(event.getLabel())) {
                    eventLabel.setVisibility(View.GONE);
                } else {
                    eventLabel.setVisibility(View.VISIBLE);
                    eventLabel.setText(event.getLabel());
                }

                // viewed events are highlighted
                int color;
                // The viewed flag is set by a row click, so opened events show their code and
                // label in the highlight color.
                if (event.isViewed()) {
                    color = EventCheckFragment.this.getContext().getResources().getColor(R.color.mt_color_fbd497);
                } else {
                    color = EventCheckFragment.this.getContext().getResources().getColor(R.color.mt_color_000000);
                }
                eventCode.setTextColor(color);
                eventLabel.setTextColor(color);

                long date = event.getTime();
                // Time is shown to the millisecond, so events logged close together can still be
                // told apart.
                eventTime.setText(TimeUtils.formatTime(date, "yyyy-MM-dd HH:mm:ss.SSS"));
                events.ClickEvent clickEvent = event.getClickEvent();
                Set<String> keys = clickEvent.getRequiredKeys();
                // count required parameters that are missing or contain "null"
                int error = 0;
                // For example, with required keys pos_id and item_id, pos_id absent and item_id
                // "null", error ends at 2 and the row shows "2个异常". Any value containing "null",
                // such as "nullable", also counts.
                for (String key : keys) {
                    Object o = clickEvent.getCheckParams().get(key);
                    String text = "";
                    if (o != null) {
                        text = o.toString();
                    }
                    if (TextUtils.isEmpty(text) || text.contains("null")) {
                        error++;
                    }
                }

                eventstore.ReportEvent event1 = (eventstore.ReportEvent) adapter.getItem(position);
                eventCode.setText(event1.getEventCode());
                if (error > 0) {
                    unusualNums.setText(error + "个异常");
                } else {
                    // Clearing the text matters because list rows are reused and may still hold a
                    // count from an earlier event.
                    unusualNums.setText(null);
                }
                StringBuilder result = new StringBuilder();
                // With pos_id and item_id selected, this gives "pos_id = 12\nitem_id = null"; with
                // no keys selected the text is empty.
                for (int i = 0;i < eventFilterSelected.size();i ++) {
                    EventFilterInfo info = eventFilterSelected.get(i);
                    String filterKey = info.text;
                    result.append(filterKey);
                    result.append(" = ");
                    // A missing key prints the literal "null". A key that is present but maps to
                    // null also prints "null", because StringBuilder appends a null object that
                    // way.
                    if (clickEvent.getAttributes().containsKey(filterKey)) {
                        result.append(clickEvent.getAttributes().get(filterKey));
                    } else {
                        result.append("null");
                    }
                    if (i != eventFilterSelected.size() - 1) {
                        result.append("\n");
                    }
                }
                posId.setText(result.toString());
                String appModelStr = (String) clickEvent.getBasicInfo().get("app_model");
                // The marker shows only when basic info holds app_model equal to "basic"; a
                // missing key yields null and hides it.
                if ("basic".equals(appModelStr)) {
                    appModel.setVisibility(View.VISIBLE);
                } else {
                    appModel.setVisibility(View.GONE);
                }
                return rowView;
            }
        };
        eventsList.setAdapter(adapter);
        // The adapter starts with the full event list.
        adapter.setData(events);
        eventsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                eventstore.ReportEvent event = (eventstore.ReportEvent) adapter.getItem(position);
                // The event is flagged before the notify below, so its row redraws in the viewed
                // color.
                event.setViewed(true);
                detailWindow = new EventDetailWindow(getContext(), event);
                // The decor view serves only as the anchor; the popup sizes itself to match its
                // parent.
                detailWindow.showAtLocation(getActivity().getWindow().peekDecorView(), Gravity.NO_GRAVITY, 0, 0);
                ((EventListAdapter) eventsList.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        ArrayList<eventstore.ReportEvent> events = eventstore.EventManager.getInstance().getEvents();
        new StringBuilder().append("code,initData").append(events.size()).append("--hashcode+").append(hashCode());
        for (eventstore.ReportEvent event : events) {
            // Null entries from the store are skipped.
            if (event == null) {
                continue;
            }
            String eventCode = event.getEventCode();
            // network monitor events are not shown
            if (EventMonitorConfig.mfwNetworkMonitorTag.equals(eventCode) || EventMonitorConfig.sdkNetworkMonitorTag.equals(event.getEventCode()) || "monitor_http_api_request".equals(event.getEventCode())) {
                continue;
            }
            this.events.add(event);
        }

    }

    private void filterEventCode(final String eventCode) {
        // A null or blank code restores the full list. This branch doesn't notify; the confirm
        // handler's notifyDataSetChanged afterwards refreshes the view.
        if (eventCode == null || TextUtils.isEmpty(eventCode.trim())) {
            adapter.setData(events);
            return;
        }
        ArrayList<eventstore.ReportEvent> filterData = new ArrayList<>();
        for (eventstore.ReportEvent event : events) {
            if (event.getEventCode() != null) {
                // Matching is a case-sensitive substring test: "click" matches "home_click" but
                // not "Click". Events with a null code never match.
                if (event.getEventCode().contains(eventCode)) {
                    filterData.add(event);
                }
            }
        }
        adapter.setData(filterData);
        adapter.notifyDataSetChanged();
    }

    private void initEventItem() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 30 pixels above every filter-key row.
                outRect.top = 30;
            }
        });

        // This local adapter is distinct from the event-list adapter field; other methods reach it
        // through recyclerView.getAdapter().
        EventInfoAdapter adapter = new EventInfoAdapter();
        // Hands over the static list itself, so the drawer's additions and toggles change shared
        // state.
        adapter.setData(eventFilterInfos);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the drawer, filters by the typed code, takes the currently
                // selected keys, redraws rows and remembers the code.
                drawerLayout.closeDrawers();
                String eventCode = editEventCode.getEditableText().toString();
                filterEventCode(eventCode);
                if (recyclerView.getAdapter() != null) {
                    // Takes the selection only now, so toggles in the drawer don't change rows
                    // until confirm is pressed.
                    eventFilterSelected = ((EventInfoAdapter) recyclerView.getAdapter()).getSelectedData();
                }
                adapter.notifyDataSetChanged();
                // Kept statically so the next fragment instance re-applies it in init.
                eventCodeInput = eventCode;
            }
        });

        btnAddEventItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventItem = editEventItem.getEditableText().toString();
                // Empty input is ignored; whitespace-only text is still added as a key.
                if (TextUtils.isEmpty(eventItem)) {
                    return;
                }
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                ((EventInfoAdapter) recyclerView.getAdapter()).addData(eventItem);
            }
        });
    }

    private void initView() {
        // Must run before any other init step, since every other step uses these fields.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        sureBtn = findViewById(R.id.tvSure);
        editEventCode = (EditText) findViewById(R.id.editEventCode);
        eventsList = (ListView) findViewById(R.id.eventsList);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnAddEventItem = findViewById(R.id.btnAddEventItem);
        editEventItem = (EditText) findViewById(R.id.editEventItem);
    }
}
