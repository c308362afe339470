/*
 * Binds item_experience_info, a FrameLayout root. It holds a nested binding for an included error
 * placeholder, two LinearLayouts, six ImageViews, a Lottie loading animation, an ExoPlayer
 * PlayerView, a RecyclerView (rvPoi), a MutilLinesEllipsizeTextView and a title TextView. bind
 * resolves them in declaration order. The placeholder is found as a plain View and wrapped by its
 * own binding class before the remaining lookups continue. Callers therefore reach the
 * placeholder's inner views through errorPlaceholderLayout rather than through this class.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.calterio.aichat.xm.R;
import com.calterio.component.common.text.MutilLinesEllipsizeTextView;

public final class ItemExperienceInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding for the included placeholder rather than its view, so the
   * placeholder's own fields are one step further in.
   */
  @NonNull
  public final LayoutExperienceErrorPlaceholderBinding errorPlaceholderLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final RecyclerView rvPoi;

  @NonNull
  public final MutilLinesEllipsizeTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemExperienceInfoBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutExperienceErrorPlaceholderBinding errorPlaceholderLayout,
      @NonNull LinearLayout headerLayout, @NonNull ImageView ivAdd, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollect, @NonNull ImageView ivCover, @NonNull ImageView ivMap,
      @NonNull ImageView ivPlay, @NonNull LinearLayout llTop,
      @NonNull LottieAnimationView loadingView, @NonNull PlayerView playView,
      @NonNull RecyclerView rvPoi, @NonNull MutilLinesEllipsizeTextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.errorPlaceholderLayout = errorPlaceholderLayout;
    this.headerLayout = headerLayout;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivMap = ivMap;
    this.ivPlay = ivPlay;
    this.llTop = llTop;
    this.loadingView = loadingView;
    this.playView = playView;
    this.rvPoi = rvPoi;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExperienceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExperienceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build layout params. attachToParent true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_experience_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExperienceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Fourteen lookups, each guarded the same way. The first missing ID ends the block, so a
    // layout missing both ivMap and rvPoi reports only ivMap, since ivMap is checked first.
    missingId: {
      // Fetched as a plain View because only its presence matters before it is handed to the
      // nested binding.
      View errorPlaceholderLayout = ViewBindings.findChildViewById(rootView, R.id.errorPlaceholderLayout);
      if (errorPlaceholderLayout == null) {
        id = R.id.errorPlaceholderLayout;
        break missingId;
      }
      // Any checks the nested bind makes happen here, before headerLayout is searched. Only the
      // wrapper is kept and the raw view is not stored.
      LayoutExperienceErrorPlaceholderBinding binding_errorPlaceholderLayout = LayoutExperienceErrorPlaceholderBinding.bind(errorPlaceholderLayout);

      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.headerLayout);
      if (headerLayout == null) {
        id = R.id.headerLayout;
        break missingId;
      }

      ImageView ivAdd = ViewBindings.findChildViewById(rootView, R.id.ivAdd);
      if (ivAdd == null) {
        id = R.id.ivAdd;
        break missingId;
      }

      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (ivBack == null) {
        id = R.id.ivBack;
        break missingId;
      }

      ImageView ivCollect = ViewBindings.findChildViewById(rootView, R.id.ivCollect);
      if (ivCollect == null) {
        id = R.id.ivCollect;
        break missingId;
      }

      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.ivCover);
      if (ivCover == null) {
        id = R.id.ivCover;
        break missingId;
      }

      ImageView ivMap = ViewBindings.findChildViewById(rootView, R.id.ivMap);
      if (ivMap == null) {
        id = R.id.ivMap;
        break missingId;
      }

      ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.ivPlay);
      if (ivPlay == null) {
        id = R.id.ivPlay;
        break missingId;
      }

      LinearLayout llTop = ViewBindings.findChildViewById(rootView, R.id.llTop);
      if (llTop == null) {
        id = R.id.llTop;
        break missingId;
      }

      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
      if (loadingView == null) {
        id = R.id.loadingView;
        break missingId;
      }

      // The generic lookup is cast to PlayerView on assignment, so the view with this ID in the
      // XML must be that class or a subclass.
      PlayerView playView = ViewBindings.findChildViewById(rootView, R.id.playView);
      if (playView == null) {
        id = R.id.playView;
        break missingId;
      }

      RecyclerView rvPoi = ViewBindings.findChildViewById(rootView, R.id.rvPoi);
      if (rvPoi == null) {
        id = R.id.rvPoi;
        break missingId;
      }

      // The XML element for tvContent must be a MutilLinesEllipsizeTextView or subclass, because
      // the assignment casts to that type.
      MutilLinesEllipsizeTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
      if (tvContent == null) {
        id = R.id.tvContent;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Several neighbouring
      // parameters share the ImageView type, so swapping two of them would still compile but bind
      // the wrong views.
      return new ItemExperienceInfoBinding((FrameLayout) rootView, binding_errorPlaceholderLayout,
          headerLayout, ivAdd, ivBack, ivCollect, ivCover, ivMap, ivPlay, llTop, loadingView,
          playView, rvPoi, tvContent, tvTitle);
    }
    // Builds the message from the resource name of whichever ID broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
