/*
 * Gives typed, non-null references to the views of the settings layout, whose root is a
 * LinearLayout. inflate inflates the layout, optionally attaches it to a parent, and hands the
 * root to bind. bind looks up each required child by id in a fixed order and stops at the first
 * absent one. In that case it throws with that id's resource name; otherwise it builds the binding
 * from all the views it found.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.MFWSwitch;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ActivityAichatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutMeLayout;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout closeAccountLayout;

  @NonNull
  public final LinearLayout documentHolderLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final ImageView icMfwPoint;

  @NonNull
  public final TextView icpText;

  @NonNull
  public final LinearLayout individuationLayout;

  @NonNull
  public final LinearLayout inviteLinkLayout;

  @NonNull
  public final TextView inviteMenuTv;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout myOrderLayout;

  @NonNull
  public final ConstraintLayout myPointDetailLayout;

  @NonNull
  public final TextView myPointDetailTV;

  @NonNull
  public final TextView myPointNumTV;

  @NonNull
  public final TextView myPointsGoTv;

  @NonNull
  public final RCConstraintLayout myPointsLayout;

  @NonNull
  public final LinearLayout pointsAgreementLayout;

  @NonNull
  public final LinearLayout privacyAgreementLayout;

  @NonNull
  public final LinearLayout serviceAgreementLayout;

  @NonNull
  public final MFWSwitch vibrationToggle;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so no
   * field is ever null.
   */
  private ActivityAichatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutMeLayout, @NonNull LinearLayout accountLayout,
      @NonNull ImageView backBtn, @NonNull LinearLayout closeAccountLayout,
      @NonNull LinearLayout documentHolderLayout, @NonNull LinearLayout feedbackLayout,
      @NonNull LinearLayout helpLayout, @NonNull ImageView icMfwPoint, @NonNull TextView icpText,
      @NonNull LinearLayout individuationLayout, @NonNull LinearLayout inviteLinkLayout,
      @NonNull TextView inviteMenuTv, @NonNull TextView logoutBtn, @NonNull LinearLayout moreLayout,
      @NonNull LinearLayout myOrderLayout, @NonNull ConstraintLayout myPointDetailLayout,
      @NonNull TextView myPointDetailTV, @NonNull TextView myPointNumTV,
      @NonNull TextView myPointsGoTv, @NonNull RCConstraintLayout myPointsLayout,
      @NonNull LinearLayout pointsAgreementLayout, @NonNull LinearLayout privacyAgreementLayout,
      @NonNull LinearLayout serviceAgreementLayout, @NonNull MFWSwitch vibrationToggle) {
    this.rootView = rootView;
    this.aboutMeLayout = aboutMeLayout;
    this.accountLayout = accountLayout;
    this.backBtn = backBtn;
    this.closeAccountLayout = closeAccountLayout;
    this.documentHolderLayout = documentHolderLayout;
    this.feedbackLayout = feedbackLayout;
    this.helpLayout = helpLayout;
    this.icMfwPoint = icMfwPoint;
    this.icpText = icpText;
    this.individuationLayout = individuationLayout;
    this.inviteLinkLayout = inviteLinkLayout;
    this.inviteMenuTv = inviteMenuTv;
    this.logoutBtn = logoutBtn;
    this.moreLayout = moreLayout;
    this.myOrderLayout = myOrderLayout;
    this.myPointDetailLayout = myPointDetailLayout;
    this.myPointDetailTV = myPointDetailTV;
    this.myPointNumTV = myPointNumTV;
    this.myPointsGoTv = myPointsGoTv;
    this.myPointsLayout = myPointsLayout;
    this.pointsAgreementLayout = pointsAgreementLayout;
    this.privacyAgreementLayout = privacyAgreementLayout;
    this.serviceAgreementLayout = serviceAgreementLayout;
    this.vibrationToggle = vibrationToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAichatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAichatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that attaching stays under the explicit check below. parent
    // is supplied only so the inflater can create layout params for the root. When attachToParent
    // is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_aichat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAichatSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching. When a search fails, the break leaves id naming
    // exactly the view that was missing.
    missingId: {
      id = R.id.aboutMeLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      LinearLayout aboutMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeLayout == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.closeAccountLayout;
      LinearLayout closeAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeAccountLayout == null) {
        break missingId;
      }

      id = R.id.documentHolderLayout;
      LinearLayout documentHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentHolderLayout == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.icMfwPoint;
      ImageView icMfwPoint = ViewBindings.findChildViewById(rootView, id);
      if (icMfwPoint == null) {
        break missingId;
      }

      id = R.id.icpText;
      TextView icpText = ViewBindings.findChildViewById(rootView, id);
      if (icpText == null) {
        break missingId;
      }

      id = R.id.individuationLayout;
      LinearLayout individuationLayout = ViewBindings.findChildViewById(rootView, id);
      if (individuationLayout == null) {
        break missingId;
      }

      id = R.id.inviteLinkLayout;
      LinearLayout inviteLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkLayout == null) {
        break missingId;
      }

      id = R.id.inviteMenuTv;
      TextView inviteMenuTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteMenuTv == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.myOrderLayout;
      LinearLayout myOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderLayout == null) {
        break missingId;
      }

      id = R.id.myPointDetailLayout;
      // This view is bound as a plain ConstraintLayout, while myPointsLayout below uses
      // RCConstraintLayout. The type of each local variable decides the checked cast, so a view of
      // another class throws ClassCastException.
      ConstraintLayout myPointDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPointDetailLayout == null) {
        break missingId;
      }

      id = R.id.myPointDetailTV;
      TextView myPointDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (myPointDetailTV == null) {
        break missingId;
      }

      id = R.id.myPointNumTV;
      TextView myPointNumTV = ViewBindings.findChildViewById(rootView, id);
      if (myPointNumTV == null) {
        break missingId;
      }

      id = R.id.myPointsGoTv;
      TextView myPointsGoTv = ViewBindings.findChildViewById(rootView, id);
      if (myPointsGoTv == null) {
        break missingId;
      }

      id = R.id.myPointsLayout;
      RCConstraintLayout myPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPointsLayout == null) {
        break missingId;
      }

      id = R.id.pointsAgreementLayout;
      LinearLayout pointsAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsAgreementLayout == null) {
        break missingId;
      }

      id = R.id.privacyAgreementLayout;
      LinearLayout privacyAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementLayout == null) {
        break missingId;
      }

      id = R.id.serviceAgreementLayout;
      LinearLayout serviceAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgreementLayout == null) {
        break missingId;
      }

      id = R.id.vibrationToggle;
      // This is the last lookup. Reaching the return below means every required view was found.
      MFWSwitch vibrationToggle = ViewBindings.findChildViewById(rootView, id);
      if (vibrationToggle == null) {
        break missingId;
      }

      // The root is cast only at this point, after all the lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException only when every child view is present;
      // otherwise the missing-view exception comes first.
      return new ActivityAichatSettingBinding((LinearLayout) rootView, aboutMeLayout, accountLayout,
          backBtn, closeAccountLayout, documentHolderLayout, feedbackLayout, helpLayout, icMfwPoint,
          icpText, individuationLayout, inviteLinkLayout, inviteMenuTv, logoutBtn, moreLayout,
          myOrderLayout, myPointDetailLayout, myPointDetailTV, myPointNumTV, myPointsGoTv,
          myPointsLayout, pointsAgreementLayout, privacyAgreementLayout, serviceAgreementLayout,
          vibrationToggle);
    }
    // Example: aboutMeLayout is present but accountLayout is absent. The block breaks with id
    // equal to R.id.accountLayout, and getResourceName yields "<package>:id/accountLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message; any later missing views
    // stay unreported until that one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
