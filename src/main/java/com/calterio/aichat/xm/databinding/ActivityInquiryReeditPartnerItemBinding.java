/*
 * Binds the partner item layout, whose root is itself the layoutContainer ConstraintLayout, to
 * typed references for that root and its two children. inflate builds the tree from the layout
 * resource and passes it to bind. bind checks both children by id and throws if either is absent,
 * so a returned binding never holds a null field.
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

public final class ActivityInquiryReeditPartnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final WebImageView partnerIc;

  @NonNull
  public final TextView partnerIv;

  private ActivityInquiryReeditPartnerItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityInquiryReeditPartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryReeditPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so that bind receives the item root; attaching
    // happens afterwards only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_inquiry_reedit_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryReeditPartnerItemBinding bind(@NonNull View rootView) {
    // Cast happens before any lookup, so a root that is not a ConstraintLayout throws a
    // ClassCastException even when both children exist.
    ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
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

      // The same root object fills both rootView and layoutContainer, so getRoot() and
      // layoutContainer are one view.
      return new ActivityInquiryReeditPartnerItemBinding(layoutContainer,
          layoutContainer, partnerIc, partnerIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
