/*
 * Binds the podcast delete popup layout, whose root is an RCFrameLayout that is also exposed as
 * removeLayout. There are no child lookups: bind only rejects a null root and casts it twice to
 * the same type.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class AichatLayoutPodcastDelPopupBinding implements ViewBinding {
  @NonNull
  private final RCFrameLayout rootView;

  /**
   * This is the root itself; no separate child is looked up for it.
   */
  @NonNull
  public final RCFrameLayout removeLayout;

  private AichatLayoutPodcastDelPopupBinding(@NonNull RCFrameLayout rootView,
      @NonNull RCFrameLayout removeLayout) {
    this.rootView = rootView;
    this.removeLayout = removeLayout;
  }

  @Override
  @NonNull
  public RCFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatLayoutPodcastDelPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatLayoutPodcastDelPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aichat_layout_podcast_del_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatLayoutPodcastDelPopupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root instead of searching makes removeLayout and getRoot() return one instance.
    // A root of another type throws ClassCastException.
    RCFrameLayout removeLayout = (RCFrameLayout) rootView;

    return new AichatLayoutPodcastDelPopupBinding((RCFrameLayout) rootView, removeLayout);
  }
}
