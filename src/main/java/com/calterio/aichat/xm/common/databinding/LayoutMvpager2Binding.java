/*
 * Binds the layout_mvpager2 layout, a ConstraintLayout root that holds one ViewPager2 with id
 * vp_pager2. The inflate overloads inflate the layout and pass the root to bind. bind throws if
 * vp_pager2 is missing; otherwise it returns a binding exposing the root and the pager.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calterio.aichat.xm.common.R;

public final class LayoutMvpager2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 vpPager2;

  private LayoutMvpager2Binding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 vpPager2) {
    this.rootView = rootView;
    this.vpPager2 = vpPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMvpager2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMvpager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_mvpager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMvpager2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Only one lookup can fail here, so the exception, when thrown, always names vp_pager2.
    missingId: {
      id = R.id.vp_pager2;
      ViewPager2 vpPager2 = ViewBindings.findChildViewById(rootView, id);
      if (vpPager2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LayoutMvpager2Binding((ConstraintLayout) rootView, vpPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
