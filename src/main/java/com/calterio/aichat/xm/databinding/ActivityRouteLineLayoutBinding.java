/*
 * Binds a screen layout that combines an ItineraryMapView, a TabLayout over a ViewPager2, a
 * navigation bar with back and like images, a draggable LinearLayout and a floating container.
 * inflate loads the layout and passes the root to bind. bind checks each child ID in turn and
 * throws naming the first one it cannot find. The root ConstraintLayout is exposed twice,
 * privately through getRoot and publicly as the root field, and both hold the same object.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.itinerary.view.ItineraryMapView;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ActivityRouteLineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dragArea;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ItineraryMapView mapView;

  @NonNull
  public final ConstraintLayout navBar;

  /**
   * Same object as rootView; bind fills it from the root itself rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView routeLike;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabsContainer;

  /**
   * Declared as RCConstraintLayout, so the view with this ID must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RCConstraintLayout tripFloatDialogContainer;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityRouteLineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dragArea, @NonNull View fakeStatusBar, @NonNull ImageView ivBack,
      @NonNull ItineraryMapView mapView, @NonNull ConstraintLayout navBar,
      @NonNull ConstraintLayout root, @NonNull ImageView routeLike, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabsContainer,
      @NonNull RCConstraintLayout tripFloatDialogContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dragArea = dragArea;
    this.fakeStatusBar = fakeStatusBar;
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.navBar = navBar;
    this.root = root;
    this.routeLike = routeLike;
    this.tabLayout = tabLayout;
    this.tabsContainer = tabsContainer;
    this.tripFloatDialogContainer = tripFloatDialogContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root its layout params. The root is attached separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_route_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteLineLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // Ten views are looked up by ID in declaration order. The first one missing ends the block
    // with id still set to that view's ID.
    missingId: {
      id = R.id.dragArea;
      LinearLayout dragArea = ViewBindings.findChildViewById(rootView, id);
      if (dragArea == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The generic lookup casts to the declared type, so a view with this ID but another class
      // throws ClassCastException instead of reaching the missing-view error.
      ItineraryMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.navBar;
      ConstraintLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // findChildViewById searches only children, so the root itself cannot be found by ID. It is
      // cast directly, and a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.routeLike;
      ImageView routeLike = ViewBindings.findChildViewById(rootView, id);
      if (routeLike == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      ConstraintLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.tripFloatDialogContainer;
      RCConstraintLayout tripFloatDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripFloatDialogContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so every argument is non-null as the
      // annotations promise.
      return new ActivityRouteLineLayoutBinding((ConstraintLayout) rootView, dragArea, fakeStatusBar,
          ivBack, mapView, navBar, root, routeLike, tabLayout, tabsContainer,
          tripFloatDialogContainer, viewPager);
    }
    // Runs only after a break, with id holding the ID of the missing view. For example, it is
    // R.id.tabLayout when the first six views exist but the tab layout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
