/*
 * Holds typed references to the views of the mfw_choose_popup_layout resource so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves the five child views by id in a fixed order and constructs the binding only
 * when all of them are present. The root must be a RelativeLayout because bind casts it, and the
 * object keeps nothing but these final references.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class MfwChoosePopupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cancelTopDivider;

  @NonNull
  public final LinearLayout chooseBtnContents;

  @NonNull
  public final LinearLayout chooseBtnLayout;

  @NonNull
  public final TextView chooseCancel;

  @NonNull
  public final View choosePopupBg;

  private MfwChoosePopupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View cancelTopDivider, @NonNull LinearLayout chooseBtnContents,
      @NonNull LinearLayout chooseBtnLayout, @NonNull TextView chooseCancel,
      @NonNull View choosePopupBg) {
    this.rootView = rootView;
    this.cancelTopDivider = cancelTopDivider;
    this.chooseBtnContents = chooseBtnContents;
    this.chooseBtnLayout = chooseBtnLayout;
    this.chooseCancel = chooseCancel;
    this.choosePopupBg = choosePopupBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfwChoosePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfwChoosePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while still
    // returning the inflated root rather than parent. Attaching is then done by hand, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mfw_choose_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfwChoosePopupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips construction and falls through to the throw, with id still set to the lookup
    // that failed. For example, if cancelTopDivider is found but chooseBtnContents is not, the
    // message names chooseBtnContents.
    missingId: {
      id = R.id.cancelTopDivider;
      View cancelTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (cancelTopDivider == null) {
        break missingId;
      }

      id = R.id.chooseBtnContents;
      LinearLayout chooseBtnContents = ViewBindings.findChildViewById(rootView, id);
      if (chooseBtnContents == null) {
        break missingId;
      }

      id = R.id.chooseBtnLayout;
      LinearLayout chooseBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseBtnLayout == null) {
        break missingId;
      }

      id = R.id.chooseCancel;
      TextView chooseCancel = ViewBindings.findChildViewById(rootView, id);
      if (chooseCancel == null) {
        break missingId;
      }

      id = R.id.choosePopupBg;
      View choosePopupBg = ViewBindings.findChildViewById(rootView, id);
      if (choosePopupBg == null) {
        break missingId;
      }

      return new MfwChoosePopupLayoutBinding((RelativeLayout) rootView, cancelTopDivider,
          chooseBtnContents, chooseBtnLayout, chooseCancel, choosePopupBg);
    }
    // getResourceName turns the integer id back into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
