/*
 * Lists filter keys as tappable, centered TextViews whose selected state drives the selector
 * background. Tapping toggles an entry, addData appends an entry that is already selected, and
 * getSelectedData collects the chosen ones. setData keeps the caller's list itself, so later
 * additions and toggles change that list.
 */
package com.calterio.aichat.thanos.core.function.tools.eventcheck;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.thanos.core.R;

import java.util.ArrayList;

public class EventInfoAdapter extends RecyclerView.Adapter<EventInfoAdapter.EventInfoHolder> {

    /**
     * Replaced by the list given to setData.
     */
    private ArrayList<EventFilterInfo> filterInfos = new ArrayList<>();

    public void addData(String item) {
        EventFilterInfo info = new EventFilterInfo();
        info.text = item;
        info.selected = true;
        filterInfos.add(info);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filterInfos.size();
    }

    /**
     * Returns a new list in display order that holds the same EventFilterInfo objects.
     */
    public ArrayList<EventFilterInfo> getSelectedData() {
        ArrayList<EventFilterInfo> data = new ArrayList<>();
        for (EventFilterInfo info : filterInfos) {
            if (info.selected) {
                data.add(info);
            }
        }
        return data;
    }

    public void setData(ArrayList<EventFilterInfo> data) {
        filterInfos = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull EventInfoHolder holder, int position) {
        EventFilterInfo info = filterInfos.get(position);
        if (info == null) {
            return;
        }
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(info.text);
        // The selected state drives the mt_selector_bg_event background.
        itemView.setSelected(info.selected);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the entry and redraws every row; event rows change only after
                // getSelectedData runs again.
                info.selected = !info.selected;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public EventInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // Adds 30 pixels of vertical padding to each key row.
        textView.setPadding(0, 30, 0, 30);
        textView.setBackgroundResource(R.drawable.mt_selector_bg_event);
        return new EventInfoHolder(textView);
    }

    public class EventInfoHolder extends RecyclerView.ViewHolder {

        public EventInfoHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
