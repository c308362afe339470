/*
 * Gives typed access to the view_phone_code_item layout, a RelativeLayout with two TextViews.
 * inflate produces the tree, and bind resolves both children by id. bind returns a binding or
 * throws with the name of the first id it did not find.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ViewPhoneCodeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.view_phone_code_code in bind; the field uses the camel-case form of that id,
   * not the id itself.
   */
  @NonNull
  public final TextView viewPhoneCodeCode;

  /**
   * Looked up by R.id.view_phone_code_name.
   */
  @NonNull
  public final TextView viewPhoneCodeName;

  private ViewPhoneCodeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewPhoneCodeCode, @NonNull TextView viewPhoneCodeName) {
    this.rootView = rootView;
    this.viewPhoneCodeCode = viewPhoneCodeCode;
    this.viewPhoneCodeName = viewPhoneCodeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated RelativeLayout root rather than parent, because attachment is left to
    // the addView that follows.
    View root = inflater.inflate(R.layout.view_phone_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneCodeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If view_phone_code_code is missing, the break comes before view_phone_code_name is searched,
    // so only the first missing id is reported.
    missingId: {
      id = R.id.view_phone_code_code;
      TextView viewPhoneCodeCode = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneCodeCode == null) {
        break missingId;
      }

      id = R.id.view_phone_code_name;
      TextView viewPhoneCodeName = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneCodeName == null) {
        break missingId;
      }

      return new ViewPhoneCodeItemBinding((RelativeLayout) rootView, viewPhoneCodeCode,
          viewPhoneCodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
