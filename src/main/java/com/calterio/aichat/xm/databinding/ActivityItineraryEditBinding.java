/*
 * Holds typed references to the views of the activity_itinerary_edit layout, which is rooted in a
 * FrameLayout. inflate creates the tree and passes its root to bind. bind finds each required
 * child by id in turn, builds a nested LayoutItineraryDetailBaseInfoBinding for the included
 * base-info section, and throws a NullPointerException naming the first id not found. Found views
 * go through the private constructor into public final fields, including a FragmentContainerView
 * and the map, tab and pager views.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.itinerary.view.ItineraryMapView;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class ActivityItineraryEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * Uses the same LayoutItineraryDetailBaseInfoBinding type as the detail binding; bind builds it
   * from the view at R.id.baseInfoLayout.
   */
  @NonNull
  public final LayoutItineraryDetailBaseInfoBinding baseInfoLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView compassIv;

  /**
   * Bound only as a FragmentContainerView; this class creates no fragment for it.
   */
  @NonNull
  public final FragmentContainerView containerLayout;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final TextView editDayTv;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final ItineraryMapView mapView;

  @NonNull
  public final RCFrameLayout saveLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as a FrameLayout here, so the edit layout's titleLayout must be a FrameLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, with every view already null-checked. Several parameters share types,
   * so their order must match the field list.
   */
  private ActivityItineraryEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull LayoutItineraryDetailBaseInfoBinding baseInfoLayout,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView compassIv,
      @NonNull FragmentContainerView containerLayout,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull TextView editDayTv,
      @NonNull FrameLayout mapLayout, @NonNull ItineraryMapView mapView,
      @NonNull RCFrameLayout saveLayout, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.baseInfoLayout = baseInfoLayout;
    this.bottomLayout = bottomLayout;
    this.compassIv = compassIv;
    this.containerLayout = containerLayout;
    this.dragHandle = dragHandle;
    this.editDayTv = editDayTv;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.saveLayout = saveLayout;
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
  public static ActivityItineraryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItineraryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, while parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_itinerary_edit, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItineraryEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out skips the return, and the steps below read id to report which lookup failed.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.baseInfoLayout;
      // Fetched as a plain View; the typed nested binding is made from it only after the null
      // check.
      View baseInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoLayout == null) {
        break missingId;
      }
      LayoutItineraryDetailBaseInfoBinding baseInfoBinding = LayoutItineraryDetailBaseInfoBinding.bind(baseInfoLayout);

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.compassIv;
      ImageView compassIv = ViewBindings.findChildViewById(rootView, id);
      if (compassIv == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      FragmentContainerView containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      // The id here is drag_handle, in snake case, unlike the field name.
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.editDayTv;
      TextView editDayTv = ViewBindings.findChildViewById(rootView, id);
      if (editDayTv == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      ItineraryMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.saveLayout;
      RCFrameLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last lookup, so the constructor is reached only after every required view has
      // been found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityItineraryEditBinding((FrameLayout) rootView, backIv, baseInfoBinding,
          bottomLayout, compassIv, containerLayout, dragHandle, editDayTv, mapLayout, mapView,
          saveLayout, tabLayout, titleLayout, viewPager);
    }
    // For example, if saveLayout is absent, the block breaks with id equal to R.id.saveLayout, and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
