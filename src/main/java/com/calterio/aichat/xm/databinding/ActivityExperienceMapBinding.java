/*
 * Collects the four required views of R.layout.activity_experience_map behind public final fields
 * on a ConstraintLayout root. Callers either call inflate, which builds the tree and forwards its
 * root to bind, or call bind on a view inflated elsewhere. bind checks fakeStatusBar, ivBack,
 * mapView and vp in that order and throws on the first one it cannot find, naming its resource id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calterio.aichat.xm.R;
import com.calterio.widget.map.view.GAMapView;

public final class ActivityExperienceMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final GAMapView mapView;

  @NonNull
  public final ViewPager vp;

  private ActivityExperienceMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeStatusBar, @NonNull ImageView ivBack, @NonNull GAMapView mapView,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperienceMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperienceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's type shape the root's layout params
    // while leaving the root unattached until the addView below.
    View root = inflater.inflate(R.layout.activity_experience_map, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperienceMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The type is checked on assignment, so a view with this id that is not a GAMapView fails
      // with ClassCastException rather than the missing-view message.
      GAMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityExperienceMapBinding((ConstraintLayout) rootView, fakeStatusBar, ivBack,
          mapView, vp);
    }
    // Reached only through a break, with id still holding the failed lookup's id; for example, an
    // absent ivBack is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
