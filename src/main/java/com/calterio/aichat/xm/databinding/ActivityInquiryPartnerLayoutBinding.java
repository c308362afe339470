/*
 * Exposes the views of R.layout.activity_inquiry_partner_layout, whose root is a ConstraintLayout,
 * as public final fields. inflate builds the view tree and hands its root to bind. bind finds
 * seven children by id in a fixed order and throws on the first one absent. It then takes
 * searchRootLayout from the root itself, so a binding exists only when all seven were found.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ActivityInquiryPartnerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allSteps;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView currentSteps;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final RecyclerView partner;

  @NonNull
  public final TextView partnerTitle;

  @NonNull
  public final RecyclerView questionRv;

  /**
   * Same object as rootView, because bind fills it with the cast root rather than with a lookup.
   */
  @NonNull
  public final ConstraintLayout searchRootLayout;

  /**
   * Private; instances come only from bind, once all seven lookups have passed.
   */
  private ActivityInquiryPartnerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allSteps, @NonNull ImageView back, @NonNull TextView currentSteps,
      @NonNull TextView nextStep, @NonNull RecyclerView partner, @NonNull TextView partnerTitle,
      @NonNull RecyclerView questionRv, @NonNull ConstraintLayout searchRootLayout) {
    this.rootView = rootView;
    this.allSteps = allSteps;
    this.back = back;
    this.currentSteps = currentSteps;
    this.nextStep = nextStep;
    this.partner = partner;
    this.partnerTitle = partnerTitle;
    this.questionRv = questionRv;
    this.searchRootLayout = searchRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryPartnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryPartnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; the addView below is the only attaching
    // step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inquiry_partner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryPartnerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first missing id in this order is the one reported; for example, with back and
      // questionRv both absent, back is named.
      id = R.id.all_steps;
      TextView allSteps = ViewBindings.findChildViewById(rootView, id);
      if (allSteps == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.current_steps;
      TextView currentSteps = ViewBindings.findChildViewById(rootView, id);
      if (currentSteps == null) {
        break missingId;
      }

      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.partner;
      // partner and questionRv are both typed RecyclerView, so the check on assignment cannot tell
      // them apart; only their ids do.
      RecyclerView partner = ViewBindings.findChildViewById(rootView, id);
      if (partner == null) {
        break missingId;
      }

      id = R.id.partnerTitle;
      TextView partnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (partnerTitle == null) {
        break missingId;
      }

      id = R.id.questionRv;
      RecyclerView questionRv = ViewBindings.findChildViewById(rootView, id);
      if (questionRv == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a missing child is reported before a wrong root type
      // could throw ClassCastException here.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

      return new ActivityInquiryPartnerLayoutBinding((ConstraintLayout) rootView, allSteps, back,
          currentSteps, nextStep, partner, partnerTitle, questionRv, searchRootLayout);
    }
    // id always names one of the seven looked-up ids here, since the root cast cannot break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
