/*
 * Finds the startLogo view inside an inflated activity_start layout and holds it, with the root,
 * as typed fields. inflate() inflates the layout and passes its root to bind(), which looks up the
 * child and builds the binding. The root must be a FrameLayout, because bind() casts it.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

/**
 * View binding for activity_start (the launch screen: the app's logo).
 */
public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView startLogo;

  private ActivityStartBinding(@NonNull FrameLayout rootView, @NonNull ImageView startLogo) {
    this.rootView = rootView;
    this.startLogo = startLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when asked, so attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id = R.id.startLogo;
    ImageView startLogo = ViewBindings.findChildViewById(rootView, id);
    // A layout without this view fails at once with its resource name, rather than returning a
    // half-filled binding.
    if (startLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityStartBinding((FrameLayout) rootView, startLogo);
  }
}
