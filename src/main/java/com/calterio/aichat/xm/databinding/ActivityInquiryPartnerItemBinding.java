/*
 * Binds R.layout.activity_inquiry_partner_item, whose ConstraintLayout root also serves as
 * layoutContainer, to two child views found by id. inflate builds the tree and passes its root to
 * bind. bind casts the root, then finds partnerIc and partnerIv in that order and throws on the
 * first one missing.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class ActivityInquiryPartnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final WebImageView partnerIc;

  @NonNull
  public final TextView partnerIv;

  private ActivityInquiryPartnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainer, @NonNull WebImageView partnerIc,
      @NonNull TextView partnerIv) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.partnerIc = partnerIc;
    this.partnerIv = partnerIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryPartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned; passing parent still lets the parent
    // generate layout params for that root.
    View root = inflater.inflate(R.layout.activity_inquiry_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryPartnerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root itself with no lookup, so it can never trigger the missing-view path;
      // a root that is not a ConstraintLayout throws ClassCastException here first.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.partnerIc;
      WebImageView partnerIc = ViewBindings.findChildViewById(rootView, id);
      if (partnerIc == null) {
        break missingId;
      }

      id = R.id.partnerIv;
      TextView partnerIv = ViewBindings.findChildViewById(rootView, id);
      if (partnerIv == null) {
        break missingId;
      }

      return new ActivityInquiryPartnerItemBinding((ConstraintLayout) rootView, layoutContainer,
          partnerIc, partnerIv);
    }
    // Only the two lookups after the cast can leave the block, so id here is always R.id.partnerIc
    // or R.id.partnerIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
