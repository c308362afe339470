/*
 * Binds a layout with no child views looked up by ID, so the binding holds only its FrameLayout
 * root. bind checks for null itself, since no child lookup runs that would fail first.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.thanos.core.R;

public final class MtFloatLaunchIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MtFloatLaunchIconBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtFloatLaunchIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtFloatLaunchIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mt_float_launch_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtFloatLaunchIconBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would produce a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A top element that is not a FrameLayout throws ClassCastException here.
    return new MtFloatLaunchIconBinding((FrameLayout) rootView);
  }
}
