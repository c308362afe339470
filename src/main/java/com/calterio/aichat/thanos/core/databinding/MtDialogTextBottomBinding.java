/*
 * Holds typed references to the divider and the negative and positive button labels of the
 * mt_dialog_text_bottom layout. Its LinearLayout root is also exposed as textBottomView. inflate
 * builds the tree and passes it to bind. bind checks each required child in order and throws on
 * the first missing one, naming its id.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtDialogTextBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnDivider;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final LinearLayout textBottomView;

  private MtDialogTextBottomBinding(@NonNull LinearLayout rootView, @NonNull View btnDivider,
      @NonNull TextView negativeBtn, @NonNull TextView positiveBtn,
      @NonNull LinearLayout textBottomView) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.textBottomView = textBottomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtDialogTextBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtDialogTextBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mt_dialog_text_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtDialogTextBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is a plain View, so any view type with this id passes. Checks run in the order
      // divider, negative, positive.
      id = R.id.btnDivider;
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      TextView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // Unlike the other parts, textBottomView is not looked up. It is the root cast to
      // LinearLayout, which happens only after all three children are found, and it is the same
      // object as rootView.
      LinearLayout textBottomView = (LinearLayout) rootView;

      return new MtDialogTextBottomBinding((LinearLayout) rootView, btnDivider, negativeBtn,
          positiveBtn, textBottomView);
    }
    // id holds the last id looked up, so, for example, when only positiveBtn is missing the
    // message names positiveBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
