/*
 * Gives typed access to the activity_neterror_empty_dialog layout, whose top view is itself a
 * LinearLayout. No child lookups happen: the root view is stored twice, both as the root and as
 * searchRootLayout.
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

public final class ActivityNeterrorEmptyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchRootLayout;

  private ActivityNeterrorEmptyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchRootLayout) {
    this.rootView = rootView;
    this.searchRootLayout = searchRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeterrorEmptyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeterrorEmptyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_neterror_empty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeterrorEmptyDialogBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since there is no child lookup that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // searchRootLayout and rootView are the same object. A root of any type other than
    // LinearLayout throws ClassCastException here.
    LinearLayout searchRootLayout = (LinearLayout) rootView;

    return new ActivityNeterrorEmptyDialogBinding((LinearLayout) rootView, searchRootLayout);
  }
}
