/*
 * Wraps the layout_itinerary_detail_daily view tree in an object whose final fields point at its
 * named child views, so callers reach each child without repeated lookups. Either inflate overload
 * builds the tree from the layout resource and passes its root to bind. bind finds every required
 * child by id and then either constructs the holder or throws, naming the first id it could not
 * find. The root is a LinearLayout that doubles as baseInfoLayout, so those two fields hold the
 * same view object.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class LayoutItineraryDetailDailyBinding implements ViewBinding {
  /**
   * Same object as baseInfoLayout, and returned by getRoot as the view to place into a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself and stores it here, so any change made through
   * this field also shows on getRoot().
   */
  @NonNull
  public final LinearLayout baseInfoLayout;

  @NonNull
  public final RCConstraintLayout contentLayout;

  @NonNull
  public final RCFrameLayout delLayout;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView foldTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RCFrameLayout indexLayout;

  @NonNull
  public final TextView indexTv;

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

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View verticalDivider;

  /**
   * Only stores references, because bind has already checked that every child exists before
   * calling it.
   */
  private LayoutItineraryDetailDailyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseInfoLayout, @NonNull RCConstraintLayout contentLayout,
      @NonNull RCFrameLayout delLayout, @NonNull TextView distanceTv, @NonNull View divider,
      @NonNull TextView foldTv, @NonNull ImageView iconIv, @NonNull RCFrameLayout indexLayout,
      @NonNull TextView indexTv, @NonNull RCConstraintLayout locationLayout,
      @NonNull TextView locationTv, @NonNull TextView moreInfoTv, @NonNull FrameLayout moveLayout,
      @NonNull TextView navigationTv, @NonNull SwipeMenuLayout swipeLayout,
      @NonNull TextView timeTv, @NonNull TextView titleTv, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.baseInfoLayout = baseInfoLayout;
    this.contentLayout = contentLayout;
    this.delLayout = delLayout;
    this.distanceTv = distanceTv;
    this.divider = divider;
    this.foldTv = foldTv;
    this.iconIv = iconIv;
    this.indexLayout = indexLayout;
    this.indexTv = indexTv;
    this.locationLayout = locationLayout;
    this.locationTv = locationTv;
    this.moreInfoTv = moreInfoTv;
    this.moveLayout = moveLayout;
    this.navigationTv = navigationTv;
    this.swipeLayout = swipeLayout;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the root's layout_ attributes get no
   * parent-derived layout params; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static LayoutItineraryDetailDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItineraryDetailDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies layout params and bind
    // receives the layout's own root rather than the parent. The child is added afterwards, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_itinerary_detail_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a LinearLayout, or the cast below throws ClassCastException before any
   * id is checked.
   */
  @NonNull
  public static LayoutItineraryDetailDailyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed;
    // reaching the return means all seventeen lookups succeeded.
    missingId: {
      LinearLayout baseInfoLayout = (LinearLayout) rootView;

      // Lookups run in this fixed order and only the first gap is reported. For example, if
      // contentLayout is found but delLayout is not, the block exits with id set to R.id.delLayout
      // and no later id is checked.
      id = R.id.contentLayout;
      // Searches the root's descendants and returns null when no view has this id. The generic
      // result is cast to the variable's type, so a view of a different class under this id fails
      // with ClassCastException rather than the missing-id error.
      RCConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delLayout;
      RCFrameLayout delLayout = ViewBindings.findChildViewById(rootView, id);
      if (delLayout == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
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

      id = R.id.indexLayout;
      RCFrameLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.indexTv;
      TextView indexTv = ViewBindings.findChildViewById(rootView, id);
      if (indexTv == null) {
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

      id = R.id.swipeLayout;
      SwipeMenuLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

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

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Casts the root again for the private rootView field; this argument and baseInfoLayout are
      // the same view.
      return new LayoutItineraryDetailDailyBinding((LinearLayout) rootView, baseInfoLayout,
          contentLayout, delLayout, distanceTv, divider, foldTv, iconIv, indexLayout, indexTv,
          locationLayout, locationTv, moreInfoTv, moveLayout, navigationTv, swipeLayout, timeTv,
          titleTv, verticalDivider);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout that drops or renames any of these ids fails here at bind time rather
    // than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
