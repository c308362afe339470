/*
 * Binds an item layout that holds two RecyclerViews. The inflate overloads inflate
 * R.layout.ai_inquiry_partner_item and call bind, which finds partnerRv and then questionRv under
 * the LinearLayout root. A missing one ends bind with a NullPointerException naming it. No adapter
 * or layout manager is set here, so that stays the caller's job.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

/**
 * View binding for the ai_inquiry_partner_item.xml layout.
 */
public final class AiInquiryPartnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView partnerRv;

  @NonNull
  public final RecyclerView questionRv;

  private AiInquiryPartnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView partnerRv, @NonNull RecyclerView questionRv) {
    this.rootView = rootView;
    this.partnerRv = partnerRv;
    this.questionRv = questionRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiInquiryPartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiInquiryPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the root itself is returned. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ai_inquiry_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiInquiryPartnerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Failure path: a null lookup stores its id and breaks to the throw. The success path returns
    // inside the block.
    missingId: {
      RecyclerView partnerRv = ViewBindings.findChildViewById(rootView, R.id.partnerRv);
      if (partnerRv == null) {
        id = R.id.partnerRv;
        break missingId;
      }
      RecyclerView questionRv = ViewBindings.findChildViewById(rootView, R.id.questionRv);
      if (questionRv == null) {
        id = R.id.questionRv;
        break missingId;
      }
      // The root cast comes last, so a root that is not a LinearLayout throws a ClassCastException
      // only after both lists are found.
      return new AiInquiryPartnerItemBinding((LinearLayout) rootView, partnerRv, questionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
