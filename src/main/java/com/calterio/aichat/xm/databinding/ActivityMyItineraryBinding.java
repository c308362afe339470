/*
 * Gives typed access to the views of the activity_my_itinerary layout. inflate builds the view
 * tree from that resource and passes it to bind. bind looks up six child views by id and stores
 * them, together with the ConstraintLayout root, in final fields. Callers then reach the tree
 * through getRoot and the public fields. bind throws a NullPointerException naming the first id it
 * cannot find, so the layout file and this class must keep the same ids and view types.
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

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView;

public final class ActivityMyItineraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout autoImportLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout manualCreateLayout;

  @NonNull
  public final ImageView myItineraryEmptyIV;

  @NonNull
  public final RefreshRecycleView myItineraryRV;

  @NonNull
  public final LinearLayout topBar;

  private ActivityMyItineraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout autoImportLayout, @NonNull ImageView backBtn,
      @NonNull LinearLayout manualCreateLayout, @NonNull ImageView myItineraryEmptyIV,
      @NonNull RefreshRecycleView myItineraryRV, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.autoImportLayout = autoImportLayout;
    this.backBtn = backBtn;
    this.manualCreateLayout = manualCreateLayout;
    this.myItineraryEmptyIV = myItineraryEmptyIV;
    this.myItineraryRV = myItineraryRV;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so the view handed to bind is always the inflated root and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_my_itinerary, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyItineraryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this block on null, so reaching the return means all six views
    // were found. Lookups run in field order, so if both backBtn and topBar are absent, only
    // backBtn is reported.
    missingId: {
      id = R.id.autoImportLayout;
      LinearLayout autoImportLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoImportLayout == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.manualCreateLayout;
      LinearLayout manualCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualCreateLayout == null) {
        break missingId;
      }

      id = R.id.myItineraryEmptyIV;
      ImageView myItineraryEmptyIV = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryEmptyIV == null) {
        break missingId;
      }

      id = R.id.myItineraryRV;
      RefreshRecycleView myItineraryRV = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryRV == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view has another type fails
      // here with a ClassCastException instead of the NullPointerException below.
      return new ActivityMyItineraryBinding((ConstraintLayout) rootView, autoImportLayout, backBtn,
          manualCreateLayout, myItineraryEmptyIV, myItineraryRV, topBar);
    }
    // Reached only through a break. id still holds the id of the failed lookup, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
