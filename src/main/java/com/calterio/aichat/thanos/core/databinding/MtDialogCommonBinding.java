/*
 * Holds typed references to the four text views of the mt_dialog_common layout (description,
 * title, negative and positive buttons) plus its FrameLayout root. inflate builds the view tree
 * and passes it to bind. bind checks each required child in turn and returns a holder only when
 * every one is present. Otherwise it throws a NullPointerException with the resource name of the
 * first missing id.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtDialogCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView monthsTitle;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  private MtDialogCommonBinding(@NonNull FrameLayout rootView, @NonNull TextView desc,
      @NonNull TextView monthsTitle, @NonNull TextView negative, @NonNull TextView positive) {
    this.rootView = rootView;
    this.desc = desc;
    this.monthsTitle = monthsTitle;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The explicit addView that follows needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mt_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtDialogCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order desc, months_title, negative, positive. If several views are
      // missing, only the first one in this order is named in the exception.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.months_title;
      TextView monthsTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthsTitle == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type shows up as ClassCastException only once all
      // four children exist.
      return new MtDialogCommonBinding((FrameLayout) rootView, desc, monthsTitle, negative, positive);
    }
    // Reached only through a break, so id is the last id that was looked up, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
