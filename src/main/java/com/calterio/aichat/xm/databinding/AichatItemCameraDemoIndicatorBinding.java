/*
 * Wraps the layout's root, an ImageView, for the camera demo indicator layout. There are no child
 * views to look up, so bind only rejects a null root and casts it.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;

public final class AichatItemCameraDemoIndicatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private AichatItemCameraDemoIndicatorBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatItemCameraDemoIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatItemCameraDemoIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view. Attaching is then done explicitly, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.aichat_item_camera_demo_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatItemCameraDemoIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new AichatItemCameraDemoIndicatorBinding((ImageView) rootView);
  }
}
