/*
 * Binds the default empty-state layout's views to typed fields: an image container, inner and
 * outer images, tip and description texts, and a refresh text. Unlike the other bindings here,
 * inflation adds the layout's views into a required parent and then binds the parent itself. As a
 * result, getRoot returns the caller's container. bind resolves the six children in order and
 * throws naming the first missing id.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;

/**
 * A view binding class for the layout {@code res/layout/view_default_empty.xml}.
 *
 * <p>Use the static {@link #inflate(LayoutInflater, ViewGroup)} method to include and
 * fully bind this layout into your Activity, Fragment, etc. If the root of your inflated layout
 * must be different, bind its children directly via {@link #bind(View)}.
 */
@SuppressWarnings("unused")
public final class ViewDefaultEmptyBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView describe;

    @NonNull
    public final ImageView emptyImg;

    @NonNull
    public final RelativeLayout emptyImgContainer;

    @NonNull
    public final AppCompatTextView emptyTip;

    @NonNull
    public final ImageView innerImg;

    @NonNull
    public final TextView refreshTv;

    private ViewDefaultEmptyBinding(@NonNull View rootView, @NonNull AppCompatTextView describe,
            @NonNull ImageView emptyImg, @NonNull RelativeLayout emptyImgContainer,
            @NonNull AppCompatTextView emptyTip, @NonNull ImageView innerImg,
            @NonNull TextView refreshTv) {
        this.rootView = rootView;
        this.describe = describe;
        this.emptyImg = emptyImg;
        this.emptyImgContainer = emptyImgContainer;
        this.emptyTip = emptyTip;
        this.innerImg = innerImg;
        this.refreshTv = refreshTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation alone does not stop a null argument, so this check fails early with a
        // message naming the parameter, before the inflater is used.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, the inflater attaches the new views to parent,
        // so no separate addView call is needed.
        inflater.inflate(R.layout.view_default_empty, parent);
        // Binding from parent means the id lookups run over the parent's children rather than over
        // a single inflated root.
        return bind(parent);
    }

    @NonNull
    public static ViewDefaultEmptyBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        missingId: {
            id = R.id.describe;
            AppCompatTextView describe = ViewBindings.findChildViewById(rootView, id);
            if (describe == null) {
                break missingId;
            }

            id = R.id.emptyImg;
            ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
            if (emptyImg == null) {
                break missingId;
            }

            id = R.id.emptyImgContainer;
            RelativeLayout emptyImgContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyImgContainer == null) {
                break missingId;
            }

            id = R.id.emptyTip;
            AppCompatTextView emptyTip = ViewBindings.findChildViewById(rootView, id);
            if (emptyTip == null) {
                break missingId;
            }

            id = R.id.innerImg;
            ImageView innerImg = ViewBindings.findChildViewById(rootView, id);
            if (innerImg == null) {
                break missingId;
            }

            id = R.id.refresh_tv;
            TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
            if (refreshTv == null) {
                break missingId;
            }

            // No cast is made here, so any View type is accepted as the root as long as all six
            // ids are found under it.
            return new ViewDefaultEmptyBinding(rootView, describe, emptyImg, emptyImgContainer,
                    emptyTip, innerImg, refreshTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
