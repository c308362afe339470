/*
 * Binds mt_view_progress, a FrameLayout root with one required TextView, messageText. inflate
 * creates the view and bind wraps it, throwing NullPointerException with the resource name when
 * messageText is not found under the root.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtViewProgressBinding implements ViewBinding {
    @NonNull
    public final TextView messageText;
    @NonNull
    private final FrameLayout rootView;

    private MtViewProgressBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtViewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView lets the parent supply layout
        // params. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.mt_view_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtViewProgressBinding bind(@NonNull View rootView) {
        int id = R.id.messageText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        // With a single required child the failure is tested directly instead of through nested
        // ifs, so the message always names R.id.messageText.
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout or a subclass, or this cast throws ClassCastException.
        return new MtViewProgressBinding((FrameLayout) rootView, messageText);
    }
}
