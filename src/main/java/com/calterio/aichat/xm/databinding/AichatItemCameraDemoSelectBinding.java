/*
 * Binds the camera demo select layout, a FrameLayout root holding one ShapeableImageView. Both
 * inflate overloads inflate the layout and hand the root to bind. bind looks the image view up by
 * id and throws, naming that id, if it is absent.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.calterio.aichat.xm.R;

public final class AichatItemCameraDemoSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView iv;

  private AichatItemCameraDemoSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatItemCameraDemoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root is inflated without parent-derived layout params, and
    // it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatItemCameraDemoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aichat_item_camera_demo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatItemCameraDemoSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labelled block has one way out to the error path. A successful lookup returns from
    // inside the block, so reaching the code after it means the id left in id was not found.
    missingId: {
      id = R.id.iv;
      ShapeableImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a FrameLayout throws ClassCastException
      // rather than the missing-view exception.
      return new AichatItemCameraDemoSelectBinding((FrameLayout) rootView, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
