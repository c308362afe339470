/*
 * Binds the layout_floating_btn layout, whose root must be a RelativeLayout holding an ImageView
 * with id floatingTopIcon. bind looks up only that one child, and the floatingView field is the
 * root itself. As a result, getRoot() and floatingView always refer to the same object. The
 * inflate overloads inflate the layout and delegate to bind.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;

public final class LayoutFloatingBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView floatingTopIcon;

  /**
   * The same object as rootView, since bind assigns the root to it rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout floatingView;

  private LayoutFloatingBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView floatingTopIcon, @NonNull RelativeLayout floatingView) {
    this.rootView = rootView;
    this.floatingTopIcon = floatingTopIcon;
    this.floatingView = floatingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is only used for layout parameters here; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_floating_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingBtnBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the throw below can name it.
    int id;
    missingId: {
      id = R.id.floatingTopIcon;
      ImageView floatingTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (floatingTopIcon == null) {
        break missingId;
      }

      // The root view itself is the floating view.
      RelativeLayout floatingView = (RelativeLayout) rootView;

      // Both the root and floatingView come from the one cast, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new LayoutFloatingBtnBinding((RelativeLayout) rootView, floatingTopIcon,
          floatingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
