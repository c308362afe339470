/*
 * Opens either the menu or a single page, decided in onCreate by the fragment_index extra (0 when
 * absent). The menu has one row for each AppInitManager type that has entries. Ordinary types show
 * their entries in a four-column grid under a group name, while the close type shows one button.
 * Pressing that button closes the floating debug window, runs the close entry and finishes this
 * activity.
 */
package com.calterio.aichat.thanos.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.adapter.ThanosAdapter;
import com.calterio.aichat.thanos.core.adapter.ThanosItem;
import com.calterio.aichat.thanos.core.databinding.MtFloatThanosViewBinding;
import com.calterio.aichat.thanos.core.databinding.MtItemCloseThanosBinding;
import com.calterio.aichat.thanos.core.databinding.MtItemGroupThanosBinding;
import com.calterio.aichat.thanos.core.function.network.serverchange.DomainSwitchFragment;
import com.calterio.aichat.thanos.core.function.tools.eventcheck.EventCheckFragment;
import com.calterio.aichat.thanos.core.ui.base.FloatWindowManager;
import com.calterio.aichat.thanos.core.ui.base.ThanosFloatWindow;
import com.calterio.aichat.thanos.core.ui.widget.recyclerview.AbsRecyclerAdapter;
import com.calterio.aichat.thanos.core.ui.widget.recyclerview.AbsViewBinder;

import java.util.ArrayList;
import java.util.List;

import appinit.AppInitManager;

/**
 * The debug panel's screens. Without extras: the menu, one group per type of entry that
 * AppInitManager keeps (the "close" entry of type 5 last); with "fragment_index": the page of the
 * entry picked (12294 server change, 4097 event check).
 */
public class ThanosMenuActivity extends AppCompatActivity {
    /**
     * The entry type drawn as a close button instead of a group; it is also that row's view type.
     */
    private static final int TYPE_CLOSE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unknown or missing index gives no page, and the menu is shown instead.
        Fragment page = page(getIntent().getIntExtra("fragment_index", 0));
        if (page == null) {
            showMenu();
        } else {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.container);
            setContentView(container);
            // On recreation the fragment manager restores the page into the same container id, so
            // adding it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
            }
        }
    }

    private static Fragment page(int index) {
        switch (index) {
            case 12294:
                return new DomainSwitchFragment();
            case 4097:
                return new EventCheckFragment();
            default:
                return null;
        }
    }

    private void showMenu() {
        MtFloatThanosViewBinding binding = MtFloatThanosViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        List<Integer> types = new ArrayList<>();
        // Keys are read by index through keyAt, so the rows follow callbacksByType's own key
        // order.
        for (int i = 0; i < AppInitManager.callbacksByType.size(); i++) {
            int type = AppInitManager.callbacksByType.keyAt(i);
            List<ThanosItem> items = AppInitManager.getAdaptersByType(type);
            // Only types that have entries when the menu is built get a row, which the get(0) in
            // CloseBinder relies on.
            if (items != null && !items.isEmpty()) {
                types.add(type);
            }
        }
        GroupAdapter groups = new GroupAdapter(types);
        binding.groupThanosContainer.setLayoutManager(new LinearLayoutManager(this));
        binding.groupThanosContainer.setAdapter(groups);
        groups.setData(types);
    }

    private static int groupName(int type) {
        switch (type) {
            case 0:
                return R.string.mt_thanos_group_biz;
            case 1:
                return R.string.mt_thanos_group_tools;
            default:
                // Any type other than 0 and 1 is labelled as network.
                return R.string.mt_thanos_group_network;
        }
    }

    /**
     * One row per type: its entries in a grid under the group's name, or the close entry.
     */
    private class GroupAdapter extends AbsRecyclerAdapter<AbsViewBinder<Integer>, Integer> {
        private final List<Integer> types;

        GroupAdapter(List<Integer> types) {
            super(ThanosMenuActivity.this);
            this.types = types;
        }

        @Override
        public int getItemViewType(int position) {
            // Every type except the close type shares view type 0, the group layout.
            return types.get(position) == TYPE_CLOSE ? TYPE_CLOSE : 0;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
            return viewType == TYPE_CLOSE ? MtItemCloseThanosBinding.inflate(inflater, viewGroup, false).getRoot()
                    : MtItemGroupThanosBinding.inflate(inflater, viewGroup, false).getRoot();
        }

        @Override
        public AbsViewBinder<Integer> createViewHolder(View convertView, int viewType) {
            return viewType == TYPE_CLOSE ? new CloseBinder(convertView) : new GroupBinder(convertView);
        }
    }

    private class GroupBinder extends AbsViewBinder<Integer> {
        private MtItemGroupThanosBinding views;

        GroupBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void getViews() {
            views = MtItemGroupThanosBinding.bind(itemView);
            // Set once per holder; bind below gives the grid a new ThanosAdapter on every rebind,
            // filled with that type's entries.
            views.groupThanosContainer.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }

        @Override
        public void bind(Integer type) {
            views.name.setText(groupName(type));
            ThanosAdapter adapter = new ThanosAdapter(getContext());
            views.groupThanosContainer.setAdapter(adapter);
            adapter.setData(AppInitManager.getAdaptersByType(type));
        }
    }

    private class CloseBinder extends AbsViewBinder<Integer> {
        private MtItemCloseThanosBinding views;

        CloseBinder(View itemView) {
            super(itemView);
        }

        @Override
        public void getViews() {
            views = MtItemCloseThanosBinding.bind(itemView);
        }

        @Override
        public void bind(Integer type) {
            // Only the first entry of the close type is shown and run; any other entry of that
            // type is never reached.
            views.close.setText(AppInitManager.getAdaptersByType(type).get(0).item.getName());
        }

        @Override
        public void onViewClick(View view, Integer type) {
            // The floating window is dismissed before the entry runs and the activity finishes
            // after it, so the entry runs with the panel already closed while this activity is
            // still usable as its context.
            FloatWindowManager.getInstance().dismissByType(ThanosFloatWindow.class);
            AppInitManager.getAdaptersByType(type).get(0).item.onClick(ThanosMenuActivity.this);
            finish();
        }
    }
}
