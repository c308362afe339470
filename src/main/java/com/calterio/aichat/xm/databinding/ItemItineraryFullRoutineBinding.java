/*
 * Binds the item_itinerary_full_routine layout, a ConstraintLayout root with six required
 * descendants, into typed public fields. Either inflate overload inflates the layout and passes
 * the root to bind. bind looks up each child by id in a fixed order and builds the object only
 * when all six are found. A lookup miss ends the search at once and raises an error naming that
 * id. Callers then read the fields, or call getRoot to add the view to a hierarchy.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ItemItineraryFullRoutineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView routineTv;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private ItemItineraryFullRoutineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCConstraintLayout contentLayout, @NonNull LinearLayout dayLayout,
      @NonNull TextView dayTv, @NonNull TextView detailTv, @NonNull ImageView divider,
      @NonNull TextView routineTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dayLayout = dayLayout;
    this.dayTv = dayTv;
    this.detailTv = detailTv;
    this.divider = divider;
    this.routineTv = routineTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItineraryFullRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout attributes are not turned into layout
    // params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItineraryFullRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_itinerary_full_routine, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItineraryFullRoutineBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Ids are checked in this order, so the first absent one is reported. If dayTv and divider
      // are both missing, id still holds R.id.dayTv at the break, and the message names dayTv.
      id = R.id.contentLayout;
      RCConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dayLayout;
      LinearLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.dayTv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.detailTv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.routineTv;
      TextView routineTv = ViewBindings.findChildViewById(rootView, id);
      if (routineTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // every child was found.
      return new ItemItineraryFullRoutineBinding((ConstraintLayout) rootView, contentLayout,
          dayLayout, dayTv, detailTv, divider, routineTv);
    }
    // Only reached after a break. getResourceName turns the integer id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
