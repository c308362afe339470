/*
 * Gives typed access to the activity_needs_layout view tree, whose ConstraintLayout root holds one
 * FrameLayout, needFragmentContainer. inflate creates the tree and hands it to bind, which looks
 * up that container by id. bind throws a NullPointerException naming the id if the container is
 * missing.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ActivityNeedsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout needFragmentContainer;

  private ActivityNeedsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout needFragmentContainer) {
    this.rootView = rootView;
    this.needFragmentContainer = needFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeedsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeedsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false yields layout params without attaching.
    // Attachment happens below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_needs_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeedsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.needFragmentContainer;
      FrameLayout needFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (needFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ActivityNeedsLayoutBinding((ConstraintLayout) rootView, needFragmentContainer);
    }
    // Only reached when the container lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
