/*
 * Binds the ai_route_map_single_day_marker layout: a ConstraintLayout root with eight required
 * children. The children are three images, three text views and two container layouts. inflate
 * creates the tree and calls bind. bind resolves the eight ids in a fixed order and stops at the
 * first one absent, so a successful bind leaves every field non-null. The no-thumbnail binding in
 * this package uses five of the same ids, but lacks subTitle, thumbnail and thumbnailContainer.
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
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class AiRouteMapSingleDayMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomIv;

  /**
   * Named contentFl but typed RCConstraintLayout, unlike the RCFrameLayout under the same name in
   * the review marker binding. The layout must match this type.
   */
  @NonNull
  public final RCConstraintLayout contentFl;

  @NonNull
  public final ImageView markerIc;

  @NonNull
  public final TextView poiIndex;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Looked up separately from the thumbnail ImageView, and required to be an RCFrameLayout.
   */
  @NonNull
  public final RCFrameLayout thumbnailContainer;

  @NonNull
  public final TextView title;

  private AiRouteMapSingleDayMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomIv, @NonNull RCConstraintLayout contentFl,
      @NonNull ImageView markerIc, @NonNull TextView poiIndex, @NonNull TextView subTitle,
      @NonNull ImageView thumbnail, @NonNull RCFrameLayout thumbnailContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomIv = bottomIv;
    this.contentFl = contentFl;
    this.markerIc = markerIc;
    this.poiIndex = poiIndex;
    this.subTitle = subTitle;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteMapSingleDayMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteMapSingleDayMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, if requested, is done by addView next.
    View root = inflater.inflate(R.layout.ai_route_map_single_day_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteMapSingleDayMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any failed lookup jumps past construction to the throw below. id then still holds the id
    // that failed.
    missingId: {
      id = R.id.bottomIv;
      ImageView bottomIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomIv == null) {
        break missingId;
      }

      id = R.id.contentFl;
      RCConstraintLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.markerIc;
      ImageView markerIc = ViewBindings.findChildViewById(rootView, id);
      if (markerIc == null) {
        break missingId;
      }

      id = R.id.poiIndex;
      TextView poiIndex = ViewBindings.findChildViewById(rootView, id);
      if (poiIndex == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      RCFrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new AiRouteMapSingleDayMarkerBinding((ConstraintLayout) rootView, bottomIv, contentFl,
          markerIc, poiIndex, subTitle, thumbnail, thumbnailContainer, title);
    }
    // For example, binding a view inflated from the no-thumbnail layout finds bottomIv through
    // poiIndex, then fails at subTitle. The message names subTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
