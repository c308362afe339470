/*
 * Holds typed references to the views of the activity_aichat_about layout. inflate builds the
 * layout and hands the root to bind. bind looks up each required child by id in a fixed order and
 * constructs the holder only when every one is found. The first absent id ends the lookup and
 * becomes a NullPointerException naming that resource. The root itself must be a LinearLayout,
 * which getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCWebImage;

public final class ActivityAichatAboutBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RCWebImage appIconIV;

  @NonNull
  public final TextView appInfoTv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout domesticCustomerServiceLayout;

  @NonNull
  public final LinearLayout icpLayout;

  @NonNull
  public final LinearLayout overseasCustomerServiceLayout;

  @NonNull
  public final LinearLayout reportAlgorithmicLayout;

  @NonNull
  public final LinearLayout reportMinorsLayout;

  @NonNull
  public final LinearLayout reportPhoneLayout;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityAichatAboutBinding(@NonNull LinearLayout rootView, @NonNull RCWebImage appIconIV,
      @NonNull TextView appInfoTv, @NonNull TextView appNameTv, @NonNull ImageView backBtn,
      @NonNull LinearLayout domesticCustomerServiceLayout, @NonNull LinearLayout icpLayout,
      @NonNull LinearLayout overseasCustomerServiceLayout,
      @NonNull LinearLayout reportAlgorithmicLayout, @NonNull LinearLayout reportMinorsLayout,
      @NonNull LinearLayout reportPhoneLayout) {
    this.rootView = rootView;
    this.appIconIV = appIconIV;
    this.appInfoTv = appInfoTv;
    this.appNameTv = appNameTv;
    this.backBtn = backBtn;
    this.domesticCustomerServiceLayout = domesticCustomerServiceLayout;
    this.icpLayout = icpLayout;
    this.overseasCustomerServiceLayout = overseasCustomerServiceLayout;
    this.reportAlgorithmicLayout = reportAlgorithmicLayout;
    this.reportMinorsLayout = reportMinorsLayout;
    this.reportPhoneLayout = reportPhoneLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAichatAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAichatAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the parent supply layout params for the root;
    // attaching is then done by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_aichat_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAichatAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so after a break id names exactly the view
    // that was missing.
    missingId: {
      id = R.id.appIconIV;
      // The found view is assigned to the declared type, so a view of another class with this id
      // fails with a ClassCastException.
      RCWebImage appIconIV = ViewBindings.findChildViewById(rootView, id);
      if (appIconIV == null) {
        break missingId;
      }

      id = R.id.appInfoTv;
      TextView appInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (appInfoTv == null) {
        break missingId;
      }

      id = R.id.appNameTv;
      TextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.domesticCustomerServiceLayout;
      LinearLayout domesticCustomerServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (domesticCustomerServiceLayout == null) {
        break missingId;
      }

      id = R.id.icpLayout;
      LinearLayout icpLayout = ViewBindings.findChildViewById(rootView, id);
      if (icpLayout == null) {
        break missingId;
      }

      id = R.id.overseasCustomerServiceLayout;
      LinearLayout overseasCustomerServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (overseasCustomerServiceLayout == null) {
        break missingId;
      }

      id = R.id.reportAlgorithmicLayout;
      LinearLayout reportAlgorithmicLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportAlgorithmicLayout == null) {
        break missingId;
      }

      id = R.id.reportMinorsLayout;
      LinearLayout reportMinorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportMinorsLayout == null) {
        break missingId;
      }

      id = R.id.reportPhoneLayout;
      LinearLayout reportPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportPhoneLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ActivityAichatAboutBinding((LinearLayout) rootView, appIconIV, appInfoTv,
          appNameTv, backBtn, domesticCustomerServiceLayout, icpLayout,
          overseasCustomerServiceLayout, reportAlgorithmicLayout, reportMinorsLayout,
          reportPhoneLayout);
    }
    // Turns the numeric id into its full resource name for the error message, such as one ending
    // in id/icpLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
