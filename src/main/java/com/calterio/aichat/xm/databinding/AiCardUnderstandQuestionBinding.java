/*
 * Binds the question-understanding card layout. The inflate overloads build
 * R.layout.ai_card_understand_question and pass the root to bind, which fetches four required
 * children (a TextView, a FrameLayout, an ImageView and a LottieAnimationView) and stores them
 * beside the ConstraintLayout root. Lookups run in field order and stop at the first missing
 * child, which is reported in a NullPointerException. The instance is immutable once built.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calterio.aichat.xm.R;

/**
 * View binding for the ai_card_understand_question.xml layout.
 */
public final class AiCardUnderstandQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardUnderQues;

  @NonNull
  public final FrameLayout cardUnderQuesContainer;

  @NonNull
  public final ImageView cardUnderQuesIc;

  /**
   * Lottie view from the airbnb library. It is required, so a layout without it makes bind fail
   * rather than leaving this field null.
   */
  @NonNull
  public final LottieAnimationView generatingLoadingLottie;

  private AiCardUnderstandQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardUnderQues, @NonNull FrameLayout cardUnderQuesContainer,
      @NonNull ImageView cardUnderQuesIc, @NonNull LottieAnimationView generatingLoadingLottie) {
    this.rootView = rootView;
    this.cardUnderQues = cardUnderQues;
    this.cardUnderQuesContainer = cardUnderQuesContainer;
    this.cardUnderQuesIc = cardUnderQuesIc;
    this.generatingLoadingLottie = generatingLoadingLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCardUnderstandQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCardUnderstandQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the inflated root rather than the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.ai_card_understand_question, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCardUnderstandQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed check assigns id and breaks out of this block to the throw. Success leaves
    // through the return, so the code after the block runs only on failure.
    missingId: {
      TextView cardUnderQues = ViewBindings.findChildViewById(rootView, R.id.card_under_ques);
      if (cardUnderQues == null) {
        id = R.id.card_under_ques;
        break missingId;
      }
      // Checked only after cardUnderQues was found; if both are missing, the exception names only
      // card_under_ques.
      FrameLayout cardUnderQuesContainer = ViewBindings.findChildViewById(rootView, R.id.card_under_ques_container);
      if (cardUnderQuesContainer == null) {
        id = R.id.card_under_ques_container;
        break missingId;
      }
      ImageView cardUnderQuesIc = ViewBindings.findChildViewById(rootView, R.id.card_under_ques_ic);
      if (cardUnderQuesIc == null) {
        id = R.id.card_under_ques_ic;
        break missingId;
      }
      LottieAnimationView generatingLoadingLottie = ViewBindings.findChildViewById(rootView, R.id.generating_loading_lottie);
      if (generatingLoadingLottie == null) {
        id = R.id.generating_loading_lottie;
        break missingId;
      }
      // The root is not cast until here, so a root that is not a ConstraintLayout passes every
      // lookup and then throws a ClassCastException.
      return new AiCardUnderstandQuestionBinding((ConstraintLayout) rootView, cardUnderQues,
          cardUnderQuesContainer, cardUnderQuesIc, generatingLoadingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
