/*
 * Shows ThanosItem entries in a recycler list as rows with an icon and a name, both read from each
 * item's AppInitializer. createView inflates the row layout, and createViewHolder wraps it in a
 * ThanosViewHolder that looks up its two child views, fills them in bind and handles clicks. On a
 * click the holder first closes the ThanosFloatWindow and then runs the item's own onClick with
 * its context.
 */
package com.calterio.aichat.thanos.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.ui.base.FloatWindowManager;
import com.calterio.aichat.thanos.core.ui.base.ThanosFloatWindow;
import com.calterio.aichat.thanos.core.ui.widget.recyclerview.AbsRecyclerAdapter;
import com.calterio.aichat.thanos.core.ui.widget.recyclerview.AbsViewBinder;

public class ThanosAdapter
        extends AbsRecyclerAdapter<AbsViewBinder<ThanosItem>, ThanosItem> {


    public ThanosAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the row stays detached and viewGroup only supplies its layout
        // params.
        return inflater.inflate(R.layout.mt_item_thanos, viewGroup, false);
    }

    @Override
    public AbsViewBinder<ThanosItem> createViewHolder(View convertView, int viewType) {
        return new ThanosViewHolder(convertView);
    }

    public class ThanosViewHolder extends AbsViewBinder<ThanosItem> {
        private ImageView mIcon;
        private TextView mName;

        public ThanosViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void getViews() {
            // bind uses mIcon and mName with no null check, so they must be looked up here before
            // any item is bound.
            mIcon = getView(R.id.icon);
            mName = getView(R.id.name);
        }

        @Override
        public void bind(ThanosItem data) {
            mName.setText(data.item.getName());
            mIcon.setImageResource(data.item.getIcon());
        }

        @Override
        public void onViewClick(View view, ThanosItem data) {
            super.onViewClick(view, data);
            // Closes any open window of type ThanosFloatWindow before the item's action runs with
            // this holder's context.
            FloatWindowManager.getInstance().dismissByType(ThanosFloatWindow.class);
            data.item.onClick(getContext());
        }
    }
}
