/*
 * Gives typed access to the four text views of the dialog_itinerary_confirm layout, under an
 * RCLinearLayout root. bind looks them up in the order cancel, confirm, content, title. An
 * instance exists only when all four are found; the first absent one is reported by resource name
 * in a NullPointerException. The inflate overloads only produce the view tree that bind needs.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class DialogItineraryConfirmBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, with views that have already been checked for null.
   */
  private DialogItineraryConfirmBinding(@NonNull RCLinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull TextView contentTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItineraryConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItineraryConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_itinerary_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItineraryConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Other layouts use the same confirmTv and titleTv ID constants. Lookups search only below
      // this rootView, so same-named views in other trees are never matched.
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; a root of any other class throws
      // ClassCastException here, after all children were already found.
      return new DialogItineraryConfirmBinding((RCLinearLayout) rootView, cancelTv, confirmTv,
          contentTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
