/*
 * Binds the mt_item_group_thanos layout, a LinearLayout root holding a RecyclerView and a
 * TextView, to typed fields. Both inflate overloads end in bind, which looks up each required
 * child by id and either builds the binding through the private constructor or throws
 * NullPointerException naming the first child it could not find.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtItemGroupThanosBinding implements ViewBinding {
    @NonNull
    public final RecyclerView groupThanosContainer;
    @NonNull
    public final TextView name;
    @NonNull
    private final LinearLayout rootView;

    private MtItemGroupThanosBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView groupThanosContainer, @NonNull TextView name) {
        this.rootView = rootView;
        this.groupThanosContainer = groupThanosContainer;
        this.name = name;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtItemGroupThanosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtItemGroupThanosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false, so a given parent only supplies layout
        // params. Attaching happens on the next line, which therefore needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.mt_item_group_thanos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtItemGroupThanosBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so after a failed lookup it names the first
        // missing child. For example, if group_thanos_container is found but name is not, id is
        // R.id.name and the message reports that resource name.
        int id = R.id.group_thanos_container;
        RecyclerView groupThanosContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (groupThanosContainer != null) {
            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                // The cast requires the root to be a LinearLayout; any other root type throws
                // ClassCastException here.
                return new MtItemGroupThanosBinding((LinearLayout) rootView, groupThanosContainer, name);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
