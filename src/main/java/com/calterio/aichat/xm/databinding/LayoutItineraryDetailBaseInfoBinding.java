/*
 * Binds the itinerary detail base-info layout, rooted at an RCConstraintLayout, to typed fields:
 * an edit label, date, location and title TextViews, and a divider. Both inflate overloads finish
 * in bind, which resolves the children by id in a fixed order and throws an error naming the first
 * absent one. The baseInfoLayout field is not looked up at all. It is the root itself, so it and
 * getRoot return the same object.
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
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class LayoutItineraryDetailBaseInfoBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final TextView baseInfoEditTv;

  /**
   * This is the same instance as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final RCConstraintLayout baseInfoLayout;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView titleTv;

  private LayoutItineraryDetailBaseInfoBinding(@NonNull RCConstraintLayout rootView,
      @NonNull TextView baseInfoEditTv, @NonNull RCConstraintLayout baseInfoLayout,
      @NonNull TextView dateTv, @NonNull View divider, @NonNull TextView locationTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.baseInfoEditTv = baseInfoEditTv;
    this.baseInfoLayout = baseInfoLayout;
    this.dateTv = dateTv;
    this.divider = divider;
    this.locationTv = locationTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItineraryDetailBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItineraryDetailBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_itinerary_detail_base_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItineraryDetailBaseInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.baseInfoEditTv;
      TextView baseInfoEditTv = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoEditTv == null) {
        break missingId;
      }

      // Taken from rootView directly rather than searched by id, since findChildViewById looks
      // only below the root. No id is assigned here, so if dateTv is absent the error still names
      // dateTv.
      RCConstraintLayout baseInfoLayout = (RCConstraintLayout) rootView;

      // id is reassigned before each remaining lookup in the order dateTv, divider, locationTv,
      // titleTv.
      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // rootView is cast a second time here. A root of another type has already thrown
      // ClassCastException at the earlier cast, after baseInfoEditTv was found.
      return new LayoutItineraryDetailBaseInfoBinding((RCConstraintLayout) rootView, baseInfoEditTv,
          baseInfoLayout, dateTv, divider, locationTv, titleTv);
    }
    // If baseInfoEditTv is absent, no cast has run yet, and the message ends in id/baseInfoEditTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
