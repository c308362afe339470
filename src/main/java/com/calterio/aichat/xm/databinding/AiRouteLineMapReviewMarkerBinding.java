/*
 * Binds the ai_route_line_map_review_marker layout. Its root is a RelativeLayout holding an image
 * bottomIv, a container contentFl and a text view nameTv. inflate produces the tree and passes it
 * to bind. bind resolves the three children in order and either returns a holder with all of them
 * or throws, naming the first id it could not find.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class AiRouteLineMapReviewMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomIv;

  /**
   * contentFl must be an RCFrameLayout in the layout. Another class under this id makes bind fail
   * with a ClassCastException.
   */
  @NonNull
  public final RCFrameLayout contentFl;

  @NonNull
  public final TextView nameTv;

  private AiRouteLineMapReviewMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomIv, @NonNull RCFrameLayout contentFl, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.bottomIv = bottomIv;
    this.contentFl = contentFl;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteLineMapReviewMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteLineMapReviewMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, not by the inflater.
    View root = inflater.inflate(R.layout.ai_route_line_map_review_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteLineMapReviewMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.bottomIv;
      ImageView bottomIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomIv == null) {
        break missingId;
      }

      id = R.id.contentFl;
      RCFrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // No field aliases the root here, so callers reach the RelativeLayout only through
      // getRoot().
      return new AiRouteLineMapReviewMarkerBinding((RelativeLayout) rootView, bottomIv, contentFl,
          nameTv);
    }
    // For example, if bottomIv and contentFl are found but nameTv is not, id holds R.id.nameTv,
    // and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
