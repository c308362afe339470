/*
 * Gives typed access to the views of layout aichat_fragment_camera_demo_select, whose root is a
 * ConstraintLayout. They are two image views, two RecyclerViews, an RCFrameLayout, a Space and a
 * FrameLayout. Inflation always routes through bind, which resolves each view by ID in declaration
 * order. bind throws a NullPointerException naming the first ID it cannot find, so a binding
 * either holds every view or is never built.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class AichatFragmentCameraDemoSelectBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Typed as RCFrameLayout, not as a text view, so only ViewGroup and RCFrameLayout members are
   * available through it.
   */
  @NonNull
  public final RCFrameLayout confirmTv;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final RecyclerView indicatorRv;

  /**
   * A Space, so it draws nothing.
   */
  @NonNull
  public final Space statusBar;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * Private; bind is the only caller and checks every argument for null first.
   */
  private AichatFragmentCameraDemoSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull RCFrameLayout confirmTv, @NonNull ImageView contentIv,
      @NonNull RecyclerView imageRv, @NonNull RecyclerView indicatorRv, @NonNull Space statusBar,
      @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.contentIv = contentIv;
    this.imageRv = imageRv;
    this.indicatorRv = indicatorRv;
    this.statusBar = statusBar;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentCameraDemoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentCameraDemoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params; attachToRoot is false so the return
    // value is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.aichat_fragment_camera_demo_select, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentCameraDemoSelectBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path knows which ID was missing.
    int id;
    // The seven lookups run in field order, and any null jumps past the constructor; with imageRv
    // and titleLayout both absent, the message names imageRv.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      RCFrameLayout confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.contentIv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.indicatorRv;
      RecyclerView indicatorRv = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRv == null) {
        break missingId;
      }

      id = R.id.statusBar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Runs only after all seven views were found; a root of the wrong class throws
      // ClassCastException here.
      return new AichatFragmentCameraDemoSelectBinding((ConstraintLayout) rootView, closeIv,
          confirmTv, contentIv, imageRv, indicatorRv, statusBar, titleLayout);
    }
    // getResourceName maps the ID to its package:type/entry name, giving a readable message such
    // as one ending in id/indicatorRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
