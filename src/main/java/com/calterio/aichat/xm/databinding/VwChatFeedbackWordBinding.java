/*
 * Binds the vw_chat_feedback_word layout, whose root is itself a TextView. There are no child
 * views to look up, so the binding holds only that root, and both inflate overloads funnel into
 * bind.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;

public final class VwChatFeedbackWordBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private VwChatFeedbackWordBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VwChatFeedbackWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwChatFeedbackWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent, so it is attached separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vw_chat_feedback_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwChatFeedbackWordBinding bind(@NonNull View rootView) {
    // Without this check, a null root would cast without error and yield a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new VwChatFeedbackWordBinding((TextView) rootView);
  }
}
