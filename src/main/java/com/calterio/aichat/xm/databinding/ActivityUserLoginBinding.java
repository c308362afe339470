/*
 * Binds a login screen layout with a RelativeLayout root, a header FrameLayout, a protocol row and
 * an included layout. The protocol row holds an agree image and a tip text, and the included
 * layout is exposed as its own IncludeVwUserLoginPhoneBinding. bind resolves the children by ID in
 * order, hands the included view to that binding's bind, and throws naming the first missing ID.
 * rootLayout is the root itself, the same object getRoot returns.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ActivityUserLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnProtocolAgree;

  /**
   * Holds a nested binding rather than a raw view; the included layout's views are reached through
   * it.
   */
  @NonNull
  public final IncludeVwUserLoginPhoneBinding containerLayout;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final RelativeLayout protocolLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvProtocolTip;

  private ActivityUserLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnProtocolAgree, @NonNull IncludeVwUserLoginPhoneBinding containerLayout,
      @NonNull FrameLayout headerLayout, @NonNull RelativeLayout protocolLayout,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvProtocolTip) {
    this.rootView = rootView;
    this.btnProtocolAgree = btnProtocolAgree;
    this.containerLayout = containerLayout;
    this.headerLayout = headerLayout;
    this.protocolLayout = protocolLayout;
    this.rootLayout = rootLayout;
    this.tvProtocolTip = tvProtocolTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.btnProtocolAgree;
      ImageView btnProtocolAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnProtocolAgree == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      // Looked up as a plain View and then passed whole to IncludeVwUserLoginPhoneBinding.bind,
      // which builds the nested binding from it.
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      // Runs before headerLayout and the later views are checked. Any error raised by the nested
      // bind therefore surfaces ahead of a missing-view error for those views.
      IncludeVwUserLoginPhoneBinding binding_containerLayout = IncludeVwUserLoginPhoneBinding.bind(containerLayout);

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.protocolLayout;
      RelativeLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      // findChildViewById does not match the root, so the root is cast instead. A root that is not
      // a RelativeLayout throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvProtocolTip;
      TextView tvProtocolTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolTip == null) {
        break missingId;
      }

      return new ActivityUserLoginBinding((RelativeLayout) rootView, btnProtocolAgree,
          binding_containerLayout, headerLayout, protocolLayout, rootLayout, tvProtocolTip);
    }
    // id still holds the last ID assigned before the break. For example, it is R.id.tvProtocolTip
    // when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
