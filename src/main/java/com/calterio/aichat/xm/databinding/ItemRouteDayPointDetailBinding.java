/*
 * Binds the item_route_day_point_detail layout to typed references for its nine child views. The
 * views cover the point's title, subtitle, index, content, indicator, route link and a
 * ReliableWebImageView thumbnail in an RCFrameLayout. inflate loads the layout and passes the root
 * to bind, which looks up every child in a fixed order and stops at the first absent one. Because
 * that lookup fails with an exception, a holder that is returned always has all nine references
 * set and non-null.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.route.widget.ReliableWebImageView;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class ItemRouteDayPointDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pointContent;

  @NonNull
  public final ConstraintLayout pointContentContainer;

  @NonNull
  public final TextView pointIndex;

  /**
   * Kept as a plain View: bind asks only that some view with this id exists, whatever its class.
   */
  @NonNull
  public final View pointIndicator;

  @NonNull
  public final TextView pointSubTitle;

  @NonNull
  public final TextView pointTitle;

  @NonNull
  public final ImageView routeLink;

  @NonNull
  public final ReliableWebImageView thumbnails;

  @NonNull
  public final RCFrameLayout thumbnailsContainer;

  private ItemRouteDayPointDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pointContent, @NonNull ConstraintLayout pointContentContainer,
      @NonNull TextView pointIndex, @NonNull View pointIndicator,
      @NonNull TextView pointSubTitle, @NonNull TextView pointTitle, @NonNull ImageView routeLink,
      @NonNull ReliableWebImageView thumbnails, @NonNull RCFrameLayout thumbnailsContainer) {
    this.rootView = rootView;
    this.pointContent = pointContent;
    this.pointContentContainer = pointContentContainer;
    this.pointIndex = pointIndex;
    this.pointIndicator = pointIndicator;
    this.pointSubTitle = pointSubTitle;
    this.pointTitle = pointTitle;
    this.routeLink = routeLink;
    this.thumbnails = thumbnails;
    this.thumbnailsContainer = thumbnailsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteDayPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching. The root then has no LayoutParams
    // from its layout attributes until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteDayPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching happens through addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_route_day_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteDayPointDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. The first null result breaks out with that id, so
    // when several views are missing only the earliest in this order is reported.
    missingId: {
      id = R.id.pointContent;
      TextView pointContent = ViewBindings.findChildViewById(rootView, id);
      if (pointContent == null) {
        break missingId;
      }

      id = R.id.pointContentContainer;
      // pointContentContainer is a child found by id, not the root, unlike containers in some
      // sibling bindings.
      ConstraintLayout pointContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContentContainer == null) {
        break missingId;
      }

      id = R.id.pointIndex;
      TextView pointIndex = ViewBindings.findChildViewById(rootView, id);
      if (pointIndex == null) {
        break missingId;
      }

      id = R.id.pointIndicator;
      View pointIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pointIndicator == null) {
        break missingId;
      }

      id = R.id.pointSubTitle;
      TextView pointSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointSubTitle == null) {
        break missingId;
      }

      id = R.id.pointTitle;
      TextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.routeLink;
      ImageView routeLink = ViewBindings.findChildViewById(rootView, id);
      if (routeLink == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      // The lookup's generic return type is inferred from this declaration. A view with this id
      // but another class fails with ClassCastException, not the missing-view exception.
      ReliableWebImageView thumbnails = ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      id = R.id.thumbnailsContainer;
      RCFrameLayout thumbnailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsContainer == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-ConstraintLayout root shows up
      // as ClassCastException only when all nine ids are present.
      return new ItemRouteDayPointDetailBinding((ConstraintLayout) rootView, pointContent,
          pointContentContainer, pointIndex, pointIndicator, pointSubTitle, pointTitle, routeLink,
          thumbnails, thumbnailsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the prefix followed by the resource name, for example one ending in
    // id/thumbnailsContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
