/*
 * Adapter for the bottom-sheet list: each row is a TextView built in code and bound to one string
 * of dataList, with the row at currentPosition bold and selected. Each data or selection change
 * calls notifyDataSetChanged, so all visible rows rebind and the old selected row loses its bold.
 * Clicks go to the listener with the row's position at click time.
 */
package com.calterio.aichat.xm.common.view.bottomsheet;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;
import com.calterio.aichat.xm.common.view.dialog.MfwBottomSheetListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows of MfwBottomSheetListDialog. The row at the current position is shown bold and
 * selected; the scene is the dialog's GRIVITY_* value.
 */
public class BottomSheetRecyclerViewAdapter extends RecyclerView.Adapter<BottomSheetRecyclerViewAdapter.TextHolder> {

    private final List<String> dataList = new ArrayList<>();
    private final int scene;
    /**
     * -1 marks no row as selected, since positions start at 0.
     */
    private int currentPosition = -1;
    private MfwBottomSheetListDialog.OnItemClickListener onItemClickListener;

    public BottomSheetRecyclerViewAdapter() {
        this(MfwBottomSheetListDialog.GRIVITY_LEFT);
    }

    public BottomSheetRecyclerViewAdapter(int scene) {
        this.scene = scene;
    }

    public void cleanAndRefreshData(List<String> list) {
        cleanAndRefreshData(list, -1);
    }

    public void cleanAndRefreshData(List<String> list, int currentPosition) {
        dataList.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            dataList.addAll(list);
        }
        // Given in the new list's positions; -1 from the one-argument form clears it.
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void resetCurrentPosition() {
        setCurrentPosition(-1);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Full rebind, since both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }

    public int getCurrentPostion() {
        return currentPosition;
    }

    public void setOnItemClickListener(MfwBottomSheetListDialog.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(50)));
        textView.setPadding(DimenUtils.dip2px(16), 0, DimenUtils.dip2px(16), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Centred horizontally only for GRIVITY_CENTER; any other scene, the default GRIVITY_LEFT
        // included, aligns to the start edge.
        textView.setGravity(Gravity.CENTER_VERTICAL
                | (scene == MfwBottomSheetListDialog.GRIVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(dataList.get(position));
        boolean selected = position == currentPosition;
        textView.setSelected(selected);
        // NORMAL is set explicitly because a recycled view may still carry bold from its earlier
        // row.
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from position, so a row moved after binding
                // reports where it is now, and NO_POSITION during a pending update drops the
                // click; the listener is also read at click time, so one set after binding still
                // reaches bound rows.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
