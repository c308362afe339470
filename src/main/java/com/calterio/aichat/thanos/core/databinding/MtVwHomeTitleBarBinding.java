/*
 * Binds mt_vw_home_title_bar into an existing parent instead of creating a separate root. inflate
 * adds the layout's views to parent, and bind then searches parent, so getRoot returns that same
 * parent. Only icon and months_title are required, checked in that order.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtVwHomeTitleBarBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView monthsTitle;
    @NonNull
    private final View rootView;

    private MtVwHomeTitleBarBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView monthsTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.monthsTitle = monthsTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtVwHomeTitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Enforces the @NonNull contract at run time: a null parent throws NullPointerException
        // with the message "parent" before anything is inflated.
        if (parent != null) {
            // The two-argument inflate attaches the inflated content to parent. That is why bind
            // receives parent rather than the returned view.
            inflater.inflate(R.layout.mt_vw_home_title_bar, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static MtVwHomeTitleBarBinding bind(@NonNull View rootView) {
        // As in the other bindings, id tracks the last lookup, so if icon exists but months_title
        // does not, the message names months_title.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.months_title;
            TextView monthsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (monthsTitle != null) {
                // rootView is not cast, so any View type can act as the root here, including the
                // caller's parent.
                return new MtVwHomeTitleBarBinding(rootView, icon, monthsTitle);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
