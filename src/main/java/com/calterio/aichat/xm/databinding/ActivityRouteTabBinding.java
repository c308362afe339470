/*
 * Wraps a layout that is a single TextView, exposing it both as the root and as tabTv.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;

public final class ActivityRouteTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabTv;

  private ActivityRouteTabBinding(@NonNull TextView rootView, @NonNull TextView tabTv) {
    this.rootView = rootView;
    this.tabTv = tabTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the TextView its layout params. Attaching happens separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_route_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteTabBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view path, so a null root is rejected here with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tabTv is the root itself, so both fields refer to the same TextView. A root that is not a
    // TextView throws ClassCastException.
    TextView tabTv = (TextView) rootView;

    return new ActivityRouteTabBinding((TextView) rootView, tabTv);
  }
}
