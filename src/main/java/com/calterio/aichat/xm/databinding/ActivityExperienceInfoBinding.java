/*
 * Gives typed access to the two required views of R.layout.activity_experience_info, whose root is
 * a FrameLayout. inflate creates the tree and hands its root to bind. bind resolves fakeStatusBar
 * and then rvInfo, fails on the first one absent, and keeps the root for getRoot.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ActivityExperienceInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RecyclerView rvInfo;

  private ActivityExperienceInfoBinding(@NonNull FrameLayout rootView,
      @NonNull View fakeStatusBar, @NonNull RecyclerView rvInfo) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.rvInfo = rvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperienceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperienceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root; attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_experience_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperienceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fakeStatusBar;
      // Held as a plain View, so a view of any class with this id satisfies the lookup.
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.rvInfo;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before any binding
      // exists.
      return new ActivityExperienceInfoBinding((FrameLayout) rootView, fakeStatusBar, rvInfo);
    }
    // Reached only through a break, so id is R.id.fakeStatusBar or R.id.rvInfo, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
