/*
 * Binds a question row layout with a TextView, a plain View and a RecyclerView beneath a
 * LinearLayout root. inflate builds R.layout.ai_inquiry_partner_question and hands it to bind.
 * bind checks the three children in that order and throws a NullPointerException naming the first
 * absent one. Otherwise it returns an immutable holder whose fields are never null.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

/**
 * View binding for the ai_inquiry_partner_question.xml layout.
 */
public final class AiInquiryPartnerQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView question;

  @NonNull
  public final View splitLine;

  @NonNull
  public final RecyclerView travelTypeRv;

  private AiInquiryPartnerQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView question, @NonNull View splitLine, @NonNull RecyclerView travelTypeRv) {
    this.rootView = rootView;
    this.question = question;
    this.splitLine = splitLine;
    this.travelTypeRv = travelTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiInquiryPartnerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiInquiryPartnerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned instead of parent; attaching
    // happens only in the branch below.
    View root = inflater.inflate(R.layout.ai_inquiry_partner_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiInquiryPartnerQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup sets id and breaks to the throw after the block. The success path returns
    // inside it.
    missingId: {
      TextView question = ViewBindings.findChildViewById(rootView, R.id.question);
      if (question == null) {
        id = R.id.question;
        break missingId;
      }
      View splitLine = ViewBindings.findChildViewById(rootView, R.id.splitLine);
      if (splitLine == null) {
        id = R.id.splitLine;
        break missingId;
      }
      // Looked up only when question and splitLine were found; if all three are missing, the
      // message names question.
      RecyclerView travelTypeRv = ViewBindings.findChildViewById(rootView, R.id.travelTypeRv);
      if (travelTypeRv == null) {
        id = R.id.travelTypeRv;
        break missingId;
      }
      return new AiInquiryPartnerQuestionBinding((LinearLayout) rootView, question, splitLine,
          travelTypeRv);
    }
    // For example, a missing travelTypeRv gives a message ending in :id/travelTypeRv, the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
