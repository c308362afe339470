/*
 * Gives typed access to the nine descendant views of layout aichat_fragment_camera_demo_sensor,
 * under a ConstraintLayout root. They include a ShapeableImageView, an AiCameraGradientView, a
 * SensorLayout and an RCLinearLayout alongside plain frames and image views. The two inflate
 * overloads produce the view tree and pass it to bind. bind resolves each ID in order and builds
 * the binding only when every view exists; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.camera.AiCameraGradientView;
import com.calterio.aichat.xm.business.camera.demo.SensorLayout;
import com.calterio.component.common.view.RCLinearLayout;

public final class AichatFragmentCameraDemoSensorBinding implements ViewBinding {
  /**
   * The inflated root cast to ConstraintLayout; distinct from topLayout, which is a descendant of
   * the same class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ShapeableImageView contentView;

  @NonNull
  public final AiCameraGradientView coverView;

  @NonNull
  public final ImageView hintIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SensorLayout previewView;

  /**
   * Found by ID below the root, so it is a separate object from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final RCLinearLayout uploadLayout;

  /**
   * Private constructor; every argument comes from a successful lookup in bind.
   */
  private AichatFragmentCameraDemoSensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull FrameLayout contentLayout,
      @NonNull ShapeableImageView contentView, @NonNull AiCameraGradientView coverView,
      @NonNull ImageView hintIv, @NonNull ImageView ivBack, @NonNull SensorLayout previewView,
      @NonNull ConstraintLayout topLayout, @NonNull RCLinearLayout uploadLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.coverView = coverView;
    this.hintIv = hintIv;
    this.ivBack = ivBack;
    this.previewView = previewView;
    this.topLayout = topLayout;
    this.uploadLayout = uploadLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentCameraDemoSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller owns attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentCameraDemoSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root; passing parent lets it
    // produce layout params for that parent.
    View root = inflater.inflate(R.layout.aichat_fragment_camera_demo_sensor, parent, false);
    // Attaching needs a non-null parent, since addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentCameraDemoSensorBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can report it after a break.
    int id;
    // findChildViewById checks only the root's descendants; any null ends the block at once, so
    // with both hintIv and uploadLayout absent only hintIv appears in the message.
    missingId: {
      id = R.id.bottomLayout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      ShapeableImageView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.coverView;
      AiCameraGradientView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.hintIv;
      ImageView hintIv = ViewBindings.findChildViewById(rootView, id);
      if (hintIv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.previewView;
      // Looked up as a SensorLayout; a view with this ID but of another class would not be
      // accepted at this type.
      SensorLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.uploadLayout;
      RCLinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; ClassCastException is thrown if the root is
      // not a ConstraintLayout.
      return new AichatFragmentCameraDemoSensorBinding((ConstraintLayout) rootView, bottomLayout,
          contentLayout, contentView, coverView, hintIv, ivBack, previewView, topLayout,
          uploadLayout);
    }
    // getResourceName turns the int ID into package:type/entry form, e.g. ending in id/previewView
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
