/*
 * Binds the camera screen layout: a ConstraintLayout root plus 26 public final child views
 * covering preview, capture, cover, guide, toast, share and upload areas. inflate builds the tree
 * from aichat_activity_camera and hands it to bind, which finds each child by ID in alphabetical
 * order and constructs the binding only once all of them are found. Any absent child aborts with a
 * NullPointerException naming that ID, so callers get either every field non-null or no binding at
 * all. Each field type must match the view class in the layout, or the assignment after the lookup
 * throws ClassCastException.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.camera.AiCameraGradientView;
import com.calterio.aichat.xm.common.view.RCFrameLayout;
import com.calterio.component.common.view.RCLinearLayout;
import com.calterio.web.image.WebImageView;

public final class AichatActivityCameraBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns exactly the view that was passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final ImageView captureIv;

  @NonNull
  public final ConstraintLayout captureLayout;

  @NonNull
  public final ConstraintLayout confirmUploadLayout;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final AiCameraGradientView coverView;

  @NonNull
  public final WebImageView guideIv;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView photoIv;

  @NonNull
  public final ImageView pointIv;

  @NonNull
  public final TextView pointTv;

  /**
   * CameraX view for showing a camera preview; nothing here connects it to a camera, as bind only
   * locates and stores it.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RCLinearLayout reCaptureLayout;

  @NonNull
  public final RCFrameLayout rotateLayout;

  @NonNull
  public final TextView selectInfoTv;

  @NonNull
  public final LinearLayout shareConfirmLayout;

  @NonNull
  public final TextView shareUnselectedTv;

  @NonNull
  public final WebImageView toastIv;

  @NonNull
  public final RCLinearLayout toastLayout;

  @NonNull
  public final TextView toastTv;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView torchTv;

  @NonNull
  public final RCLinearLayout uploadLayout;

  @NonNull
  public final TextView uploadTv;

  /**
   * Private, so instances come only from bind. Parameters follow the alphabetical lookup order and
   * must stay aligned with the assignments below, because several share a type, with six TextViews
   * and five ImageViews, and a swapped pair would still compile.
   */
  private AichatActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull ImageView captureIv,
      @NonNull ConstraintLayout captureLayout, @NonNull ConstraintLayout confirmUploadLayout,
      @NonNull ImageView coverIv, @NonNull FrameLayout coverLayout,
      @NonNull AiCameraGradientView coverView, @NonNull WebImageView guideIv,
      @NonNull LinearLayout guideLayout, @NonNull ImageView ivBack, @NonNull ImageView photoIv,
      @NonNull ImageView pointIv, @NonNull TextView pointTv, @NonNull PreviewView previewView,
      @NonNull RCLinearLayout reCaptureLayout, @NonNull RCFrameLayout rotateLayout,
      @NonNull TextView selectInfoTv, @NonNull LinearLayout shareConfirmLayout,
      @NonNull TextView shareUnselectedTv, @NonNull WebImageView toastIv,
      @NonNull RCLinearLayout toastLayout, @NonNull TextView toastTv,
      @NonNull ConstraintLayout topLayout, @NonNull TextView torchTv,
      @NonNull RCLinearLayout uploadLayout, @NonNull TextView uploadTv) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.captureIv = captureIv;
    this.captureLayout = captureLayout;
    this.confirmUploadLayout = confirmUploadLayout;
    this.coverIv = coverIv;
    this.coverLayout = coverLayout;
    this.coverView = coverView;
    this.guideIv = guideIv;
    this.guideLayout = guideLayout;
    this.ivBack = ivBack;
    this.photoIv = photoIv;
    this.pointIv = pointIv;
    this.pointTv = pointTv;
    this.previewView = previewView;
    this.reCaptureLayout = reCaptureLayout;
    this.rotateLayout = rotateLayout;
    this.selectInfoTv = selectInfoTv;
    this.shareConfirmLayout = shareConfirmLayout;
    this.shareUnselectedTv = shareUnselectedTv;
    this.toastIv = toastIv;
    this.toastLayout = toastLayout;
    this.toastTv = toastTv;
    this.topLayout = topLayout;
    this.torchTv = torchTv;
    this.uploadLayout = uploadLayout;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while attachToParent is false lets the inflater derive layout
    // params for the root without attaching it. The later addView then requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.aichat_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatActivityCameraBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a break leaves the block it holds the ID of
    // the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first miss; if both bottomLayout and uploadTv were absent, only
      // bottomLayout would be reported.
      id = R.id.bottomLayout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.captureIv;
      ImageView captureIv = ViewBindings.findChildViewById(rootView, id);
      if (captureIv == null) {
        break missingId;
      }

      id = R.id.captureLayout;
      ConstraintLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.confirmUploadLayout;
      ConstraintLayout confirmUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmUploadLayout == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.coverView;
      AiCameraGradientView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.guideIv;
      WebImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      LinearLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.photoIv;
      ImageView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.pointIv;
      ImageView pointIv = ViewBindings.findChildViewById(rootView, id);
      if (pointIv == null) {
        break missingId;
      }

      id = R.id.pointTv;
      TextView pointTv = ViewBindings.findChildViewById(rootView, id);
      if (pointTv == null) {
        break missingId;
      }

      id = R.id.previewView;
      // A missing preview surface fails the whole bind even if every other child exists, since all
      // 26 views are required.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.reCaptureLayout;
      RCLinearLayout reCaptureLayout = ViewBindings.findChildViewById(rootView, id);
      if (reCaptureLayout == null) {
        break missingId;
      }

      id = R.id.rotateLayout;
      RCFrameLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      id = R.id.selectInfoTv;
      TextView selectInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (selectInfoTv == null) {
        break missingId;
      }

      id = R.id.shareConfirmLayout;
      LinearLayout shareConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareConfirmLayout == null) {
        break missingId;
      }

      id = R.id.shareUnselectedTv;
      TextView shareUnselectedTv = ViewBindings.findChildViewById(rootView, id);
      if (shareUnselectedTv == null) {
        break missingId;
      }

      id = R.id.toastIv;
      WebImageView toastIv = ViewBindings.findChildViewById(rootView, id);
      if (toastIv == null) {
        break missingId;
      }

      id = R.id.toastLayout;
      RCLinearLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      id = R.id.toastTv;
      TextView toastTv = ViewBindings.findChildViewById(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.torchTv;
      TextView torchTv = ViewBindings.findChildViewById(rootView, id);
      if (torchTv == null) {
        break missingId;
      }

      id = R.id.uploadLayout;
      RCLinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.uploadTv;
      TextView uploadTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all 26 lookups succeed; a root of another
      // type then fails with ClassCastException instead of the missing-view message.
      return new AichatActivityCameraBinding((ConstraintLayout) rootView, bottomLayout, captureIv,
          captureLayout, confirmUploadLayout, coverIv, coverLayout, coverView, guideIv, guideLayout,
          ivBack, photoIv, pointIv, pointTv, previewView, reCaptureLayout, rotateLayout,
          selectInfoTv, shareConfirmLayout, shareUnselectedTv, toastIv, toastLayout, toastTv,
          topLayout, torchTv, uploadLayout, uploadTv);
    }
    // Reached only through a break, with id naming the failed lookup. getResourceName turns it
    // into the full name, such as package:id/previewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
