/*
 * Binds a one-child item layout whose root is an RCLinearLayout. inflate builds
 * R.layout.ai_inquiry_partner_questions_item, and bind finds the chooseBtn TextView beneath it.
 * With only one required child, bind uses a plain null check instead of a labelled block, throwing
 * a NullPointerException that names chooseBtn.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCLinearLayout;

/**
 * View binding for the ai_inquiry_partner_questions_item.xml layout.
 */
public final class AiInquiryPartnerQuestionsItemBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  @NonNull
  public final TextView chooseBtn;

  private AiInquiryPartnerQuestionsItemBinding(@NonNull RCLinearLayout rootView,
      @NonNull TextView chooseBtn) {
    this.rootView = rootView;
    this.chooseBtn = chooseBtn;
  }

  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiInquiryPartnerQuestionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiInquiryPartnerQuestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_inquiry_partner_questions_item, parent, false);
    // parent must be non-null when attachToParent is true. inflate itself never attaches, so the
    // root, not parent, is what gets bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiInquiryPartnerQuestionsItemBinding bind(@NonNull View rootView) {
    TextView chooseBtn = ViewBindings.findChildViewById(rootView, R.id.chooseBtn);
    if (chooseBtn == null) {
      // The id is fixed here, so it is resolved directly; the message ends in :id/chooseBtn.
      String missingId = rootView.getResources().getResourceName(R.id.chooseBtn);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens after the lookup, so a root of another type throws a ClassCastException
    // rather than the missing-view exception.
    return new AiInquiryPartnerQuestionsItemBinding((RCLinearLayout) rootView, chooseBtn);
  }
}
