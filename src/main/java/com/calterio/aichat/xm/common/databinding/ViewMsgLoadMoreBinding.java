package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calterio.aichat.xm.common.R;

/**
 * A view binding class for the layout {@code res/layout/view_msg_load_more.xml}.
 *
 * <p>Use the static {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to include and
 * fully bind this layout into your Activity, Fragment, etc. If the root of your inflated layout
 * must be different, bind its children directly via {@link #bind(View)}.
 */
@SuppressWarnings("unused")
public final class ViewMsgLoadMoreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LottieAnimationView progressView;

    private ViewMsgLoadMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView footerText,
            @NonNull LottieAnimationView progressView) {
        this.rootView = rootView;
        this.footerText = footerText;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMsgLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMsgLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root. Parent, when given, only
        // supplies layout params.
        View root = inflater.inflate(R.layout.view_msg_load_more, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMsgLoadMoreBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        // On the first child not found, the lookup breaks out and its id is named in the
        // exception.
        missingId: {
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.progressView;
            LottieAnimationView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // A root other than RelativeLayout throws ClassCastException here.
            return new ViewMsgLoadMoreBinding((RelativeLayout) rootView, footerText, progressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
