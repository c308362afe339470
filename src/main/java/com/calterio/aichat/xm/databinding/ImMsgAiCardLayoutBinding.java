/*
 * Binds the im_msg_ai_card_layout layout: a FrameLayout root around a ConstraintLayout content
 * container, a Lottie loading animation, an icon, a RecyclerView for card messages and a plain
 * View. inflate routes through bind, which resolves the five children in declared order and builds
 * the instance only when all of them exist. Any gap raises NullPointerException naming the first
 * missing id, and the root is cast to FrameLayout last.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calterio.aichat.xm.R;

public final class ImMsgAiCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout aiCardContentContainer;

  @NonNull
  public final LottieAnimationView aiLoadingView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final RecyclerView cardMessageContainer;

  /**
   * Typed as plain View, so the lookup accepts any view class that carries left_drawable.
   */
  @NonNull
  public final View leftDrawable;

  /**
   * Private; only bind calls it, after every lookup has passed its null check.
   */
  private ImMsgAiCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout aiCardContentContainer,
      @NonNull LottieAnimationView aiLoadingView, @NonNull ImageView cardIcon,
      @NonNull RecyclerView cardMessageContainer, @NonNull View leftDrawable) {
    this.rootView = rootView;
    this.aiCardContentContainer = aiCardContentContainer;
    this.aiLoadingView = aiLoadingView;
    this.cardIcon = cardIcon;
    this.cardMessageContainer = cardMessageContainer;
    this.leftDrawable = leftDrawable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMsgAiCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImMsgAiCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params but is not attached here; the attaching is done by
    // addView and only when attachToParent is true.
    View root = inflater.inflate(R.layout.im_msg_ai_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImMsgAiCardLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Children are looked up in this order. If card_icon is missing, the content container and
    // loading view already found are discarded and the message names card_icon.
    missingId: {
      id = R.id.ai_card_content_container;
      ConstraintLayout aiCardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiCardContentContainer == null) {
        break missingId;
      }

      id = R.id.aiLoadingView;
      LottieAnimationView aiLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (aiLoadingView == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_message_container;
      RecyclerView cardMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardMessageContainer == null) {
        break missingId;
      }

      id = R.id.left_drawable;
      View leftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawable == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens only here, after all five lookups, so a root of
      // the wrong type gives ClassCastException.
      return new ImMsgAiCardLayoutBinding((FrameLayout) rootView, aiCardContentContainer,
          aiLoadingView, cardIcon, cardMessageContainer, leftDrawable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
