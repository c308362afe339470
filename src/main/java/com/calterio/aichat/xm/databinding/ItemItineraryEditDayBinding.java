/*
 * Wraps item_itinerary_edit_day, holding its ConstraintLayout root, two ImageViews and two
 * TextViews. inflate produces the tree and forwards it to bind. bind finds the four children in
 * order and returns the holder only if none is missing. The same bind path serves views inflated
 * elsewhere from this layout.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemItineraryEditDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delIv;

  @NonNull
  public final ImageView dragIv;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView titleTv;

  private ItemItineraryEditDayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delIv,
      @NonNull ImageView dragIv, @NonNull TextView locationTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.delIv = delIv;
    this.dragIv = dragIv;
    this.locationTv = locationTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItineraryEditDayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItineraryEditDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; addView below does any attaching. It throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_itinerary_edit_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItineraryEditDayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Checked as delIv, dragIv, locationTv, titleTv. If dragIv and titleTv are both absent, the
    // break at dragIv reports only dragIv.
    missingId: {
      id = R.id.delIv;
      ImageView delIv = ViewBindings.findChildViewById(rootView, id);
      if (delIv == null) {
        break missingId;
      }

      id = R.id.dragIv;
      // Assignment to ImageView casts the generic result, so a view of another type with this id
      // throws ClassCastException here.
      ImageView dragIv = ViewBindings.findChildViewById(rootView, id);
      if (dragIv == null) {
        break missingId;
      }

      id = R.id.locationTv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only with all four children found; the root cast to ConstraintLayout comes last.
      return new ItemItineraryEditDayBinding((ConstraintLayout) rootView, delIv, dragIv, locationTv,
          titleTv);
    }
    // id points at the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
