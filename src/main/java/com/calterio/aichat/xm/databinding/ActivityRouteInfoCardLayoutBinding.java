/*
 * Gives typed access to the activity_route_info_card_layout view tree. It has a ConstraintLayout
 * root with seven named descendants: route title, day and month text with their LinearLayout
 * containers, an RCLinearLayout named infos, and a stamina row. inflate builds the tree and always
 * hands it to bind. bind resolves each view by id into public final fields and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCLinearLayout;

public final class ActivityRouteInfoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final LinearLayout days;

  @NonNull
  public final RCLinearLayout infos;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout months;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final LinearLayout stamina;

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded.
   */
  private ActivityRouteInfoCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView day, @NonNull LinearLayout days, @NonNull RCLinearLayout infos,
      @NonNull TextView month, @NonNull LinearLayout months, @NonNull TextView routeTitle,
      @NonNull LinearLayout stamina) {
    this.rootView = rootView;
    this.day = day;
    this.days = days;
    this.infos = infos;
    this.month = month;
    this.months = months;
    this.routeTitle = routeTitle;
    this.stamina = stamina;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only uses parent for layout params. The root
    // returned is the inflated view rather than parent.
    View root = inflater.inflate(R.layout.activity_route_info_card_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteInfoCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups follow field order: day, days, infos, month, months, routeTitle, stamina. If both
    // month and stamina are missing, the first null (month) breaks out and the message names
    // month.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.days;
      LinearLayout days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.infos;
      RCLinearLayout infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.months;
      LinearLayout months = ViewBindings.findChildViewById(rootView, id);
      if (months == null) {
        break missingId;
      }

      id = R.id.routeTitle;
      TextView routeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      id = R.id.stamina;
      LinearLayout stamina = ViewBindings.findChildViewById(rootView, id);
      if (stamina == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityRouteInfoCardLayoutBinding((ConstraintLayout) rootView, day, days, infos,
          month, months, routeTitle, stamina);
    }
    // id still holds the failed lookup's id, which getResourceName turns into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
