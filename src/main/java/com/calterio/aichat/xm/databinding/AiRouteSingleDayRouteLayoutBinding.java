/*
 * Wraps the single-day route list layout: its root RCConstraintLayout, returned by getRoot and
 * also exposed as searchRootLayout, plus one RecyclerView found by ID. inflate builds the view
 * tree and delegates to bind, which throws if the list is missing.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class AiRouteSingleDayRouteLayoutBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final RCConstraintLayout searchRootLayout;

  @NonNull
  public final RecyclerView singleDayRoute;

  private AiRouteSingleDayRouteLayoutBinding(@NonNull RCConstraintLayout rootView,
      @NonNull RCConstraintLayout searchRootLayout, @NonNull RecyclerView singleDayRoute) {
    this.rootView = rootView;
    this.searchRootLayout = searchRootLayout;
    this.singleDayRoute = singleDayRoute;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteSingleDayRouteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteSingleDayRouteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // parent must be non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.ai_route_single_day_route_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteSingleDayRouteLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view exception.
    RCConstraintLayout searchRootLayout = (RCConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.singleDayRoute;
      RecyclerView singleDayRoute = ViewBindings.findChildViewById(rootView, id);
      if (singleDayRoute == null) {
        break missingId;
      }

      return new AiRouteSingleDayRouteLayoutBinding((RCConstraintLayout) rootView,
          searchRootLayout, singleDayRoute);
    }
    // singleDayRoute is the only lookup, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
