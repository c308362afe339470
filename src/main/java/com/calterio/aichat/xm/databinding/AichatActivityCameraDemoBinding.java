/*
 * Binds the camera demo layout: a ConstraintLayout root holding one FragmentContainerView used to
 * host fragments. inflate creates the tree and delegates to bind, which finds the container by ID
 * and throws a NullPointerException naming that ID if it is absent. getRoot returns the same root
 * view that was passed to bind.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class AichatActivityCameraDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private AichatActivityCameraDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatActivityCameraDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatActivityCameraDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. The root is
    // attached by addView afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.aichat_activity_camera_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatActivityCameraDemoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top-level element is not a
      // ConstraintLayout. It runs only after the container has been found.
      return new AichatActivityCameraDemoBinding((ConstraintLayout) rootView,
          fragmentContainerView);
    }
    // Reached only when the single lookup fails, so the message always names
    // fragmentContainerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
