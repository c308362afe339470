/*
 * Wraps the experience error placeholder layout, which has a LinearLayout root and no bound
 * children. bind therefore only checks that a root was given and then casts it.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;

public final class LayoutExperienceErrorPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutExperienceErrorPlaceholderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperienceErrorPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperienceErrorPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true and is added afterwards, so
    // a true flag needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_experience_error_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperienceErrorPlaceholderBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime, so this explicit test is what turns a null root
    // into an error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout or a subclass of it fails here with ClassCastException.
    return new LayoutExperienceErrorPlaceholderBinding((LinearLayout) rootView);
  }
}
