/*
 * Holds typed references to the views of the activity_itinerary_detail layout, whose root is a
 * FrameLayout. inflate builds the tree and passes its root to bind. bind looks up each required
 * child in a fixed order, wraps the included base-info subtree in its own
 * LayoutItineraryDetailBaseInfoBinding, and stops at the first absent id with a
 * NullPointerException naming it. When all are found, the private constructor stores them in
 * public final fields for the screen to use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.itinerary.view.ItineraryMapView;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class ActivityItineraryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * A nested binding rather than a View: bind finds the included root by R.id.baseInfoLayout and
   * hands it to LayoutItineraryDetailBaseInfoBinding.bind.
   */
  @NonNull
  public final LayoutItineraryDetailBaseInfoBinding baseInfoLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout clearLayout;

  @NonNull
  public final ImageView compassIv;

  /**
   * Found under R.id.drag_handle, not under a camel-case id like the other fields.
   */
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final ImageView focusIv;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final ItineraryMapView mapView;

  @NonNull
  public final RCFrameLayout moreLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, and the argument order must match the field list. Adjacent parameters
   * share types (several ImageViews, LinearLayouts and FrameLayouts), so a swap would compile yet
   * store views in the wrong fields.
   */
  private ActivityItineraryDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull LayoutItineraryDetailBaseInfoBinding baseInfoLayout,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout clearLayout,
      @NonNull ImageView compassIv, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull TextView editTv, @NonNull FrameLayout errorLayout, @NonNull ImageView focusIv,
      @NonNull FrameLayout mapLayout, @NonNull ItineraryMapView mapView,
      @NonNull RCFrameLayout moreLayout, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.baseInfoLayout = baseInfoLayout;
    this.bottomLayout = bottomLayout;
    this.clearLayout = clearLayout;
    this.compassIv = compassIv;
    this.dragHandle = dragHandle;
    this.editTv = editTv;
    this.errorLayout = errorLayout;
    this.focusIv = focusIv;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.moreLayout = moreLayout;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItineraryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItineraryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned; parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.activity_itinerary_detail, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItineraryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the error path below, with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.baseInfoLayout;
      // Fetched as a plain View because the typed nested binding is built from it on the next
      // line.
      View baseInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; its result is what
      // the baseInfoLayout field holds.
      LayoutItineraryDetailBaseInfoBinding baseInfoBinding = LayoutItineraryDetailBaseInfoBinding.bind(baseInfoLayout);

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.clearLayout;
      LinearLayout clearLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.compassIv;
      ImageView compassIv = ViewBindings.findChildViewById(rootView, id);
      if (compassIv == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.editTv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      FrameLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.focusIv;
      ImageView focusIv = ViewBindings.findChildViewById(rootView, id);
      if (focusIv == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The declared type must match the layout's view class, because the generic lookup casts on
      // assignment and a mismatch throws ClassCastException here.
      ItineraryMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      RCFrameLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so bind throws ClassCastException if it is given a root
      // of another type.
      return new ActivityItineraryDetailBinding((FrameLayout) rootView, backIv, baseInfoBinding,
          bottomLayout, clearLayout, compassIv, dragHandle, editTv, errorLayout, focusIv, mapLayout,
          mapView, moreLayout, tabLayout, titleLayout, viewPager);
    }
    // id is left by the failed step, so a missing tabLayout, for example, gives R.id.tabLayout,
    // and getResourceName yields its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
