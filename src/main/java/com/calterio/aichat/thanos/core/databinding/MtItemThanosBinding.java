/*
 * Binds the mt_item_thanos layout, a LinearLayout root with an ImageView and a TextView, to typed
 * fields. inflate delegates to bind, which resolves icon and then name, and either wraps them with
 * the root or throws NullPointerException naming the first missing id.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtItemThanosBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    @NonNull
    private final LinearLayout rootView;

    private MtItemThanosBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtItemThanosBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent and false returns a detached view whose layout params come from no
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtItemThanosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mt_item_thanos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtItemThanosBinding bind(@NonNull View rootView) {
        // Lookup order decides the error message: icon is checked first, so when both children are
        // missing the exception names icon, not name.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                return new MtItemThanosBinding((LinearLayout) rootView, icon, name);
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message; it is
        // reached only when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
