/*
 * Binds the products filter list item layout's views to typed fields, so callers reach the
 * selected-marker image and two text views without repeated lookups. Either inflate method creates
 * the layout and passes its root to bind. bind can also be called directly on a root that is
 * already inflated. bind resolves each child by id in turn and builds the immutable holder. A
 * missing child stops binding with an exception naming the absent id, so the layout and this class
 * must change together.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;

/**
 * A view binding class for the layout {@code res/layout/products_filter_list_item.xml}.
 *
 * <p>Use the static {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to include and
 * fully bind this layout into your Activity, Fragment, etc. If the root of your inflated layout
 * must be different, bind its children directly via {@link #bind(View)}.
 */
@SuppressWarnings("unused")
public final class ProductsFilterListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivFilterSelected;

    /**
     * This is not a child lookup: bind casts the root itself into this field, so it always refers
     * to the same object as rootView.
     */
    @NonNull
    public final RelativeLayout rlMddListItemLayout;

    @NonNull
    public final TextView tvMddListItemName;

    @NonNull
    public final TextView tvSubName;

    private ProductsFilterListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivFilterSelected, @NonNull RelativeLayout rlMddListItemLayout,
            @NonNull TextView tvMddListItemName, @NonNull TextView tvSubName) {
        this.rootView = rootView;
        this.ivFilterSelected = ivFilterSelected;
        this.rlMddListItemLayout = rlMddListItemLayout;
        this.tvMddListItemName = tvMddListItemName;
        this.tvSubName = tvSubName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductsFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductsFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while false keeps the view
        // detached. attachToParent then decides whether addView is called, so parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.products_filter_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductsFilterListItemBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the view it was
        // seeking, so the code after the block reports exactly that id.
        missingId: {
            id = R.id.iv_filter_selected;
            ImageView ivFilterSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterSelected == null) {
                break missingId;
            }

            // This cast requires the bound root to be a RelativeLayout; any other root type throws
            // ClassCastException before the remaining lookups run.
            RelativeLayout rlMddListItemLayout = (RelativeLayout) rootView;

            id = R.id.tv_mdd_list_item_name;
            TextView tvMddListItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvMddListItemName == null) {
                break missingId;
            }

            id = R.id.tv_sub_name;
            TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubName == null) {
                break missingId;
            }

            return new ProductsFilterListItemBinding((RelativeLayout) rootView, ivFilterSelected,
                    rlMddListItemLayout, tvMddListItemName, tvSubName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
