/*
 * Binds a layout whose root is a LinearLayout and exposes no child views, so the binding holds
 * only that root.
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

public final class ActivityThirdJumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityThirdJumpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params and attaches afterwards when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_third_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdJumpBinding bind(@NonNull View rootView) {
    // No child lookups occur, so null is rejected explicitly. A root that is not a LinearLayout
    // then fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityThirdJumpBinding((LinearLayout) rootView);
  }
}
