/*
 * Binds the activity_link_recognitioning layout, whose root is a LinearLayout, to typed final
 * fields for seven children, including a WebImageView and a ConstraintLayout. Callers go through
 * an inflate overload, or call bind on an existing tree. Every path resolves all children in bind
 * before constructing the object. A child that cannot be found aborts with a NullPointerException
 * carrying its resource name, so a half-filled binding is never returned.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class ActivityLinkRecognitioningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final WebImageView loadingAnimation;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ConstraintLayout loadingIconLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingProgress;

  /**
   * Set by casting the root rather than by a lookup, so it is never a separate view inside the
   * tree.
   */
  @NonNull
  public final LinearLayout recognitionProcessRoot;

  private ActivityLinkRecognitioningBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView cancelBtn,
      @NonNull WebImageView loadingAnimation, @NonNull ImageView loadingIcon,
      @NonNull ConstraintLayout loadingIconLayout, @NonNull LinearLayout loadingLayout,
      @NonNull TextView loadingProgress, @NonNull LinearLayout recognitionProcessRoot) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cancelBtn = cancelBtn;
    this.loadingAnimation = loadingAnimation;
    this.loadingIcon = loadingIcon;
    this.loadingIconLayout = loadingIconLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.recognitionProcessRoot = recognitionProcessRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkRecognitioningBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached inflation: null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkRecognitioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which is what
    // bind must receive. Attaching to parent, if asked, follows as a separate addView.
    View root = inflater.inflate(R.layout.activity_link_recognitioning, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkRecognitioningBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this block with id left on the failing view, which skips
    // the return. If loadingIcon is missing, for instance, backBtn, cancelBtn and loadingAnimation
    // have already been found, and the error names loadingIcon.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      WebImageView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loadingIconLayout;
      ConstraintLayout loadingIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIconLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      TextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout, since none of
      // the checks above tests the root's type.
      LinearLayout recognitionProcessRoot = (LinearLayout) rootView;

      return new ActivityLinkRecognitioningBinding((LinearLayout) rootView, backBtn, cancelBtn,
          loadingAnimation, loadingIcon, loadingIconLayout, loadingLayout, loadingProgress,
          recognitionProcessRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
