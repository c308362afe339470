/*
 * Binds the feedback card layout to typed fields. Either inflate overload inflates
 * R.layout.ai_card_message_feedback and passes the new root to bind, which looks up two required
 * children and stores them with the LinearLayout root in an immutable instance. bind throws a
 * NullPointerException that names the first absent child, and a ClassCastException if the root is
 * not a LinearLayout. Callers that already hold an inflated view can call bind directly.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

/**
 * View binding for the ai_card_message_feedback.xml layout.
 */
public final class AiCardMessageFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View feedbackMargin;

  @NonNull
  public final TextView feedbackText;

  private AiCardMessageFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull View feedbackMargin, @NonNull TextView feedbackText) {
    this.rootView = rootView;
    this.feedbackMargin = feedbackMargin;
    this.feedbackText = feedbackText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiCardMessageFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiCardMessageFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the inflated root rather than
    // parent; parent only lends layout params. If attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ai_card_message_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiCardMessageFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup records its id and breaks straight to the throw below, skipping the
    // constructor. The success path returns inside the block, so leaving the block always means a
    // lookup failed.
    missingId: {
      View feedbackMargin = ViewBindings.findChildViewById(rootView, R.id.feedback_margin);
      if (feedbackMargin == null) {
        id = R.id.feedback_margin;
        break missingId;
      }
      TextView feedbackText = ViewBindings.findChildViewById(rootView, R.id.feedback_text);
      if (feedbackText == null) {
        id = R.id.feedback_text;
        break missingId;
      }
      return new AiCardMessageFeedbackBinding((LinearLayout) rootView, feedbackMargin, feedbackText
          );
    }
    // getResourceName gives the package:type/entry form, so a missing feedback_text yields a
    // message ending in :id/feedback_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
