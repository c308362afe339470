/*
 * Binds a layout whose root is an RCConstraintLayout holding one WebImageView, exposed as the
 * thumbnail field. Callers either call inflate, which loads the layout and then runs bind, or pass
 * an already inflated root straight to bind. Both paths end in the same lookup and the same
 * missing-view error.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.web.image.WebImageView;

public final class ActivityRouteInfoSingleThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final WebImageView thumbnail;

  private ActivityRouteInfoSingleThumbnailItemBinding(@NonNull RCConstraintLayout rootView,
      @NonNull WebImageView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteInfoSingleThumbnailItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteInfoSingleThumbnailItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets parent supply layout params for the
    // root. Attaching is done by hand below, so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_route_info_single_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteInfoSingleThumbnailItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.thumbnail;
      WebImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other class throws ClassCastException
      // here.
      return new ActivityRouteInfoSingleThumbnailItemBinding((RCConstraintLayout) rootView,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
