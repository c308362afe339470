/*
 * Holds the views of the dialog_itinerary_empty_day_select layout: a LinearLayout root containing
 * a ViewPager, two tab text views, a title and an RCFrameLayout. Callers get an instance from
 * inflate or, for an already inflated tree, from bind. Both paths end in bind, which resolves six
 * children by ID and only then calls the private constructor. If any child is missing, no instance
 * is made, and a NullPointerException carries the resource name of the first ID that failed.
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
import androidx.viewpager.widget.ViewPager;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class DialogItineraryEmptyDaySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.rightTv but typed RCFrameLayout, so the view with that ID must be that class
   * or a subclass.
   */
  @NonNull
  public final RCFrameLayout rightTv;

  @NonNull
  public final TextView tabData;

  @NonNull
  public final TextView tabDays;

  /**
   * Bound from R.id.tab_linear_layout.
   */
  @NonNull
  public final LinearLayout tabLinearLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ViewPager viewPager;

  private DialogItineraryEmptyDaySelectBinding(@NonNull LinearLayout rootView,
      @NonNull RCFrameLayout rightTv, @NonNull TextView tabData, @NonNull TextView tabDays,
      @NonNull LinearLayout tabLinearLayout, @NonNull TextView titleTv,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rightTv = rightTv;
    this.tabData = tabData;
    this.tabDays = tabDays;
    this.tabLinearLayout = tabLinearLayout;
    this.titleTv = titleTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItineraryEmptyDaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false is the one combination that needs no container; layout_ attributes
    // on the root tag are then dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItineraryEmptyDaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_itinerary_empty_day_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItineraryEmptyDaySelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup. For example, if tabData is found but tabDays is not,
      // the break leaves id at R.id.tabDays and the message names tabDays.
      id = R.id.rightTv;
      RCFrameLayout rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.tabData;
      TextView tabData = ViewBindings.findChildViewById(rootView, id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.tabDays;
      TextView tabDays = ViewBindings.findChildViewById(rootView, id);
      if (tabDays == null) {
        break missingId;
      }

      id = R.id.tab_linear_layout;
      LinearLayout tabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // findChildViewById searches the root's children one by one, each with its subtree, so if
      // two views share this ID, the first one found in that order is used.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogItineraryEmptyDaySelectBinding((LinearLayout) rootView, rightTv, tabData,
          tabDays, tabLinearLayout, titleTv, viewPager);
    }
    // Reached only through a break, so id always holds a value that was assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
