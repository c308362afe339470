/*
 * Binds the ai_route_map_single_day_marker_no_thumbnail layout: a ConstraintLayout root with five
 * required children. These are bottomIv, contentFl, markerIc, poiIndex and title. inflate builds
 * the tree and calls bind. bind resolves the five ids in order and either returns a fully
 * populated holder or throws, naming the first missing id. The fields match those of the thumbnail
 * variant, without subTitle, thumbnail and thumbnailContainer.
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

public final class AiRouteMapSingleDayMarkerNoThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomIv;

  /**
   * Typed RCConstraintLayout, the same as in the thumbnail variant. A different class under this
   * id fails in bind.
   */
  @NonNull
  public final RCConstraintLayout contentFl;

  @NonNull
  public final ImageView markerIc;

  @NonNull
  public final TextView poiIndex;

  @NonNull
  public final TextView title;

  private AiRouteMapSingleDayMarkerNoThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomIv, @NonNull RCConstraintLayout contentFl,
      @NonNull ImageView markerIc, @NonNull TextView poiIndex, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomIv = bottomIv;
    this.contentFl = contentFl;
    this.markerIc = markerIc;
    this.poiIndex = poiIndex;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteMapSingleDayMarkerNoThumbnailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteMapSingleDayMarkerNoThumbnailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, if requested, happens through addView
    // below.
    View root = inflater.inflate(R.layout.ai_route_map_single_day_marker_no_thumbnail, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteMapSingleDayMarkerNoThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so a holder is never built
    // with a missing view.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AiRouteMapSingleDayMarkerNoThumbnailBinding((ConstraintLayout) rootView, bottomIv,
          contentFl, markerIc, poiIndex, title);
    }
    // For example, if bottomIv, contentFl and markerIc are found but poiIndex is not, id holds
    // R.id.poiIndex, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
