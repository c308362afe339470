/*
 * Binds the mfw_choose_popup_layout layout, whose root must be a RelativeLayout, to five typed
 * child views. Two of these, cancelTopDivider and choosePopupBg, are held as plain View. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up cancelTopDivider,
 * chooseBtnContents, chooseBtnLayout, chooseCancel and choosePopupBg in that order. It throws on
 * the first one it cannot find; otherwise the private constructor stores all five along with the
 * root.
 */
package com.calterio.aichat.xm.common.databinding;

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

import com.calterio.aichat.xm.common.R;

public final class MfwChoosePopupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View cancelTopDivider;

  @NonNull
  public final LinearLayout chooseBtnContents;

  @NonNull
  public final LinearLayout chooseBtnLayout;

  @NonNull
  public final TextView chooseCancel;

  /**
   * Also a plain View; its lookup is the last in bind.
   */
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
    // The parent only shapes layout parameters; attaching a null parent fails at addView.
    View root = inflater.inflate(R.layout.mfw_choose_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfwChoosePopupLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The first missing id breaks out to the throw, so later ids are not checked once one fails.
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

      // Example: if only choosePopupBg is missing, the four earlier lookups succeed, id ends as
      // R.id.choosePopupBg, and the message names it.
      id = R.id.choosePopupBg;
      View choosePopupBg = ViewBindings.findChildViewById(rootView, id);
      if (choosePopupBg == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here after all five lookups
      // passed.
      return new MfwChoosePopupLayoutBinding((RelativeLayout) rootView, cancelTopDivider,
          chooseBtnContents, chooseBtnLayout, chooseCancel, choosePopupBg);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
