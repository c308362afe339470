/*
 * Gives typed access to the views of the dialog_view_chat_inspiration layout, rooted at a
 * ConstraintLayout. The inflate overloads build the layout and pass its root to bind. bind looks
 * up seven required children, among them a RecyclerView, a Lottie animation view and a ViewStub,
 * and throws a NullPointerException naming the first missing id. layoutContainer is not looked up:
 * it is the root itself, so it always matches getRoot().
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calterio.aichat.xm.R;

public final class DialogViewChatInspirationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView inspirationRv;

  /**
   * Refers to the same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LottieAnimationView publishFinishAnimator;

  /**
   * Captured before the stub is inflated. Once inflated, a ViewStub replaces itself in the
   * hierarchy, so this field keeps pointing at the stub rather than at the view it produced.
   */
  @NonNull
  public final ViewStub viewStubEmpty;

  private DialogViewChatInspirationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView dialogTitle,
      @NonNull RecyclerView inspirationRv, @NonNull ConstraintLayout layoutContainer,
      @NonNull LinearLayout loadingContainer, @NonNull LinearLayout mainContainer,
      @NonNull LottieAnimationView publishFinishAnimator, @NonNull ViewStub viewStubEmpty) {
    this.rootView = rootView;
    this.close = close;
    this.dialogTitle = dialogTitle;
    this.inspirationRv = inspirationRv;
    this.layoutContainer = layoutContainer;
    this.loadingContainer = loadingContainer;
    this.mainContainer = mainContainer;
    this.publishFinishAnimator = publishFinishAnimator;
    this.viewStubEmpty = viewStubEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewChatInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewChatInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root is what reaches bind. A non-null parent
    // only provides layout params, and the addView below requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_view_chat_inspiration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewChatInspirationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break carries the missing view's id to the
      // code after the block.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.inspirationRv;
      RecyclerView inspirationRv = ViewBindings.findChildViewById(rootView, id);
      if (inspirationRv == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no change to id, so it can never be the view
      // reported as missing. A later break still reports the id assigned just before it.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.publishFinishAnimator;
      LottieAnimationView publishFinishAnimator = ViewBindings.findChildViewById(rootView, id);
      if (publishFinishAnimator == null) {
        break missingId;
      }

      id = R.id.viewStubEmpty;
      ViewStub viewStubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEmpty == null) {
        break missingId;
      }

      return new DialogViewChatInspirationBinding((ConstraintLayout) rootView, close, dialogTitle,
          inspirationRv, layoutContainer, loadingContainer, mainContainer, publishFinishAnimator,
          viewStubEmpty);
    }
    // Reached only through a break. For example, if only viewStubEmpty is absent, the six earlier
    // views are found and discarded, and the message names R.id.viewStubEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
