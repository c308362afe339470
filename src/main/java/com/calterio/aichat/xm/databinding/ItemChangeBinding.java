/*
 * Binds the item_change layout, whose single bound view is its root LinearLayout, exposed both as
 * getRoot() and as changeContainer. Unlike the bindings with child views, bind performs no id
 * lookups, so it cannot fail on a missing child.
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

public final class ItemChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeContainer;

  private ItemChangeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout changeContainer) {
    this.rootView = rootView;
    this.changeContainer = changeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null
    // succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // changeContainer is the same object as rootView; a root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout changeContainer = (LinearLayout) rootView;

    return new ItemChangeBinding((LinearLayout) rootView, changeContainer);
  }
}
