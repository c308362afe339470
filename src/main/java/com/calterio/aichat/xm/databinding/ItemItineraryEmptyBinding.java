/*
 * Wraps item_itinerary_empty, giving access to its root LinearLayout and two TextViews. The
 * inflate overloads create the tree and hand it to bind. bind resolves the two children in order
 * before constructing the immutable holder. bind can also be applied to a view already inflated
 * from this layout.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemItineraryEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrangeTv;

  @NonNull
  public final TextView titleTv;

  private ItemItineraryEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView arrangeTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.arrangeTv = arrangeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItineraryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItineraryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params but is not attached by the inflater. Attaching is done by
    // addView, which throws NullPointerException when the flag is true and parent is null.
    View root = inflater.inflate(R.layout.item_itinerary_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItineraryEmptyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // arrangeTv is checked before titleTv, so it is the one named when both are missing.
      id = R.id.arrangeTv;
      TextView arrangeTv = ViewBindings.findChildViewById(rootView, id);
      if (arrangeTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new ItemItineraryEmptyBinding((LinearLayout) rootView, arrangeTv, titleTv);
    }
    // id carries the constant of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
