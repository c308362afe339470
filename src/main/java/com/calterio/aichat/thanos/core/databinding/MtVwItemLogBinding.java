/*
 * Binds mt_vw_item_log, a RelativeLayout root with five required TextViews: log level, log output,
 * pid, tag and timestamp. inflate creates the view, optionally adds it to a parent, and hands it
 * to bind. bind checks the children in a fixed order and either constructs the binding or throws
 * NullPointerException naming the first missing id.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

/**
 * Fields are declared alphabetically, which is also the order bind checks them and the constructor
 * receives them.
 */
public final class MtVwItemLogBinding implements ViewBinding {
    @NonNull
    public final TextView logLevelText;
    @NonNull
    public final TextView logOutputText;
    @NonNull
    public final TextView pidText;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView timestampText;

    /**
     * Every child parameter is a TextView, so passing arguments in the wrong order would still
     * compile and would silently swap fields. The call in bind must keep this order.
     */
    private MtVwItemLogBinding(@NonNull RelativeLayout rootView, @NonNull TextView logLevelText, @NonNull TextView logOutputText, @NonNull TextView pidText, @NonNull TextView tagText, @NonNull TextView timestampText) {
        this.rootView = rootView;
        this.logLevelText = logLevelText;
        this.logOutputText = logOutputText;
        this.pidText = pidText;
        this.tagText = tagText;
        this.timestampText = timestampText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtVwItemLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtVwItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation; the parent, when present, only provides
        // layout params until addView below.
        View root = inflater.inflate(R.layout.mt_vw_item_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtVwItemLogBinding bind(@NonNull View rootView) {
        // Lookups run log_level_text, log_output_text, pid_text, tag_text, timestamp_text. Each
        // one runs only if every earlier one succeeded.
        int id = R.id.log_level_text;
        TextView logLevelText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (logLevelText != null) {
            id = R.id.log_output_text;
            TextView logOutputText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (logOutputText != null) {
                id = R.id.pid_text;
                TextView pidText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (pidText != null) {
                    id = R.id.tag_text;
                    TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tagText != null) {
                        id = R.id.timestamp_text;
                        TextView timestampText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (timestampText != null) {
                            // Reached only when all five lookups returned views. The root must be
                            // a RelativeLayout for the cast.
                            return new MtVwItemLogBinding((RelativeLayout) rootView, logLevelText, logOutputText, pidText, tagText, timestampText);
                        }
                    }
                }
            }
        }
        // Example: if the first three are found but tag_text is missing, id is R.id.tag_text,
        // timestamp_text is never looked up, and the message names tag_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
