/*
 * Binds the travel type step layout to typed references for its root and eight further views,
 * including the step counters, the travelStyle list and two action containers. inflate builds the
 * view tree from the layout resource and passes it to bind, which resolves each child id in order
 * and throws on the first missing one. searchRootLayout is the root itself rather than a child, so
 * it needs no lookup.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ActivityInquiryTravelTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allSteps;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final TextView currentSteps;

  @NonNull
  public final RelativeLayout getMdd;

  @NonNull
  public final RelativeLayout getRoute;

  @NonNull
  public final ConstraintLayout searchRootLayout;

  @NonNull
  public final RecyclerView travelStyle;

  @NonNull
  public final TextView travelTypeTitle;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private ActivityInquiryTravelTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allSteps, @NonNull ImageView back, @NonNull LinearLayout btnContainer,
      @NonNull TextView currentSteps, @NonNull RelativeLayout getMdd,
      @NonNull RelativeLayout getRoute, @NonNull ConstraintLayout searchRootLayout,
      @NonNull RecyclerView travelStyle, @NonNull TextView travelTypeTitle) {
    this.rootView = rootView;
    this.allSteps = allSteps;
    this.back = back;
    this.btnContainer = btnContainer;
    this.currentSteps = currentSteps;
    this.getMdd = getMdd;
    this.getRoute = getRoute;
    this.searchRootLayout = searchRootLayout;
    this.travelStyle = travelStyle;
    this.travelTypeTitle = travelTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryTravelTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryTravelTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so that bind gets the layout root rather than parent;
    // attaching follows separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inquiry_travel_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryTravelTypeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // The ids all_steps and current_steps use underscores while their fields use camel case, so
      // an error for them names all_steps or current_steps, not the field name.
      id = R.id.all_steps;
      // A view found under this id that is not a TextView throws a ClassCastException on
      // assignment rather than being reported as missing.
      TextView allSteps = ViewBindings.findChildViewById(rootView, id);
      if (allSteps == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnContainer;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.current_steps;
      TextView currentSteps = ViewBindings.findChildViewById(rootView, id);
      if (currentSteps == null) {
        break missingId;
      }

      id = R.id.getMdd;
      RelativeLayout getMdd = ViewBindings.findChildViewById(rootView, id);
      if (getMdd == null) {
        break missingId;
      }

      id = R.id.getRoute;
      RelativeLayout getRoute = ViewBindings.findChildViewById(rootView, id);
      if (getRoute == null) {
        break missingId;
      }

      // The cast sits between the getRoute and travelStyle lookups, so a root of another class
      // throws a ClassCastException before travelStyle or travelTypeTitle is checked for presence.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

      id = R.id.travelStyle;
      RecyclerView travelStyle = ViewBindings.findChildViewById(rootView, id);
      if (travelStyle == null) {
        break missingId;
      }

      id = R.id.travelTypeTitle;
      TextView travelTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (travelTypeTitle == null) {
        break missingId;
      }

      // rootView and searchRootLayout receive the same object.
      return new ActivityInquiryTravelTypeBinding((ConstraintLayout) rootView, allSteps, back,
          btnContainer, currentSteps, getMdd, getRoute, searchRootLayout, travelStyle,
          travelTypeTitle);
    }
    // id still holds the lookup that broke out; for example, a layout lacking travelStyle yields a
    // message ending in id/travelStyle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
