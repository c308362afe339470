/*
 * Wraps the layout_itinerary_detail_unscheduled view tree in an object whose final fields
 * reference its thirteen named views. inflate builds the tree and hands its root to bind. bind
 * resolves each child by id in a fixed order and throws on the first one that is absent. The root
 * is a SwipeMenuLayout that is also stored as swipeLayout, so those two fields point at one object
 * and the layout has no separate child for that id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.aichat.xm.common.view.RCFrameLayout;
import com.calterio.aichat.xm.common.view.SwipeMenuLayout;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class LayoutItineraryDetailUnscheduledBinding implements ViewBinding {
  /**
   * Same object as swipeLayout; getRoot returns it typed as SwipeMenuLayout, so callers get the
   * swipe container without casting.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final RCConstraintLayout contentLayout;

  @NonNull
  public final RCFrameLayout delLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView foldTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RCConstraintLayout locationLayout;

  @NonNull
  public final TextView locationTv;

  @NonNull
  public final TextView moreInfoTv;

  @NonNull
  public final FrameLayout moveLayout;

  @NonNull
  public final TextView navigationTv;

  /**
   * Assigned from the root cast in bind rather than from an id lookup.
   */
  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores references without checks; bind has already confirmed every child.
   */
  private LayoutItineraryDetailUnscheduledBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull RCConstraintLayout contentLayout, @NonNull RCFrameLayout delLayout,
      @NonNull View divider, @NonNull TextView foldTv, @NonNull ImageView iconIv,
      @NonNull RCConstraintLayout locationLayout, @NonNull TextView locationTv,
      @NonNull TextView moreInfoTv, @NonNull FrameLayout moveLayout,
      @NonNull TextView navigationTv, @NonNull SwipeMenuLayout swipeLayout,
      @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.delLayout = delLayout;
    this.divider = divider;
    this.foldTv = foldTv;
    this.iconIv = iconIv;
    this.locationLayout = locationLayout;
    this.locationTv = locationTv;
    this.moreInfoTv = moreInfoTv;
    this.moveLayout = moveLayout;
    this.navigationTv = navigationTv;
    this.swipeLayout = swipeLayout;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItineraryDetailUnscheduledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItineraryDetailUnscheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params, and attaching happens
    // separately by addView. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_itinerary_detail_unscheduled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SwipeMenuLayout and must contain every listed child id; otherwise this
   * throws.
   */
  @NonNull
  public static LayoutItineraryDetailUnscheduledBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Any missing child breaks out with id naming it; falling through to the return means every
    // lookup matched.
    missingId: {
      // If the root is not a SwipeMenuLayout but also lacks contentLayout, the missing-id
      // exception is thrown here before the root cast is ever reached.
      id = R.id.contentLayout;
      RCConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delLayout;
      RCFrameLayout delLayout = ViewBindings.findChildViewById(rootView, id);
      if (delLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.foldTv;
      TextView foldTv = ViewBindings.findChildViewById(rootView, id);
      if (foldTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RCConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationTv;
      TextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.moreInfoTv;
      TextView moreInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoTv == null) {
        break missingId;
      }

      id = R.id.moveLayout;
      FrameLayout moveLayout = ViewBindings.findChildViewById(rootView, id);
      if (moveLayout == null) {
        break missingId;
      }

      id = R.id.navigationTv;
      TextView navigationTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationTv == null) {
        break missingId;
      }

      // The cast sits between the navigationTv and timeTv lookups. So a root of the wrong class
      // throws ClassCastException only after the ten lookups before it succeed, and timeTv and
      // titleTv are not checked in that case.
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast once more for the rootView field, giving the same object as swipeLayout.
      return new LayoutItineraryDetailUnscheduledBinding((SwipeMenuLayout) rootView, contentLayout,
          delLayout, divider, foldTv, iconIv, locationLayout, locationTv, moreInfoTv, moveLayout,
          navigationTv, swipeLayout, timeTv, titleTv);
    }
    // Turns the id that failed into its resource name for the exception message, so the report
    // points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
