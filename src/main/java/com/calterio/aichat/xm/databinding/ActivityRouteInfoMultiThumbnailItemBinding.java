/*
 * Gives typed access to the activity_route_info_multi_thumbnail_item layout. It has an
 * RCConstraintLayout root holding a single WebImageView, thumbnail. inflate creates the tree and
 * passes it to bind, which finds the thumbnail by id. bind throws a NullPointerException naming
 * the id if the thumbnail is absent.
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

public final class ActivityRouteInfoMultiThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final WebImageView thumbnail;

  private ActivityRouteInfoMultiThumbnailItemBinding(@NonNull RCConstraintLayout rootView,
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
  public static ActivityRouteInfoMultiThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteInfoMultiThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is left to the next step, so the inflated
    // root is what bind receives.
    View root = inflater.inflate(R.layout.activity_route_info_multi_thumbnail_item, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteInfoMultiThumbnailItemBinding bind(@NonNull View rootView) {
    // With one view to find, a plain null check replaces a labeled block.
    int id = R.id.thumbnail;
    WebImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be an RCConstraintLayout, or this cast throws ClassCastException.
    return new ActivityRouteInfoMultiThumbnailItemBinding((RCConstraintLayout) rootView, thumbnail);
  }
}
