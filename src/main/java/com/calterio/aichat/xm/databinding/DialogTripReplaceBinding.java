/*
 * Gives typed access to the four text views of the dialog_trip_replace layout, whose root is an
 * RCConstraintLayout. The inflate overloads create the layout and pass the root to bind. bind
 * finds button_left, button_right, dialog_content and title in that order and throws a
 * NullPointerException naming the first one absent. Otherwise it returns a binding whose fields
 * are never null.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class DialogTripReplaceBinding implements ViewBinding {
  /**
   * Held as RCConstraintLayout because bind casts the root to that type; a root of any other type
   * fails with a ClassCastException.
   */
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final TextView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView title;

  private DialogTripReplaceBinding(@NonNull RCConstraintLayout rootView,
      @NonNull TextView buttonLeft, @NonNull TextView buttonRight, @NonNull TextView dialogContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.dialogContent = dialogContent;
    this.title = title;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTripReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTripReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root. A non-null parent only
    // lends its layout params, and attaching is left to the addView below, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_trip_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTripReplaceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the missing view when the block is
      // left early by a break.
      id = R.id.button_left;
      TextView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      TextView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogTripReplaceBinding((RCConstraintLayout) rootView, buttonLeft, buttonRight,
          dialogContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
