/*
 * Binds mt_vw_app_toast, a LinearLayout root with one required TextView under R.id.app_toast_text.
 * Both inflate overloads end in bind, which either returns the wrapper or throws
 * NullPointerException naming app_toast_text.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtVwAppToastBinding implements ViewBinding {
    @NonNull
    public final TextView appToastText;
    @NonNull
    private final LinearLayout rootView;

    private MtVwAppToastBinding(@NonNull LinearLayout rootView, @NonNull TextView appToastText) {
        this.rootView = rootView;
        this.appToastText = appToastText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtVwAppToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a view attached to no parent, so its layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtVwAppToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mt_vw_app_toast, parent, false);
        // Adding the view here instead of in inflate keeps one code path for both cases. A true
        // attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtVwAppToastBinding bind(@NonNull View rootView) {
        int id = R.id.app_toast_text;
        TextView appToastText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // When the lookup fails, id still equals R.id.app_toast_text, so that is the name in the
        // message.
        if (appToastText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root to be a LinearLayout.
        return new MtVwAppToastBinding((LinearLayout) rootView, appToastText);
    }
}
