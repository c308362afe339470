/*
 * Exposes the title, confirm and decline text views of the dialog_itinerary_return_confirm layout,
 * rooted in an RCLinearLayout. Both inflate overloads end in bind, which must find all three
 * children or else throws a NullPointerException naming the first missing one.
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
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class DialogItineraryReturnConfirmBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  @NonNull
  public final TextView chatAddDialogTitle;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView declineTv;

  /**
   * All three text views are final and set once here, so a binding always refers to the views of
   * the single tree it was built from.
   */
  private DialogItineraryReturnConfirmBinding(@NonNull RCLinearLayout rootView,
      @NonNull TextView chatAddDialogTitle, @NonNull TextView confirmTv,
      @NonNull TextView declineTv) {
    this.rootView = rootView;
    this.chatAddDialogTitle = chatAddDialogTitle;
    this.confirmTv = confirmTv;
    this.declineTv = declineTv;
  }

  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItineraryReturnConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment, so the returned root
    // is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItineraryReturnConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_itinerary_return_confirm, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItineraryReturnConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_add_dialog_title;
      TextView chatAddDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatAddDialogTitle == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // Last lookup: a missing declineTv is reported only after the title and confirm views were
      // both found.
      id = R.id.declineTv;
      TextView declineTv = ViewBindings.findChildViewById(rootView, id);
      if (declineTv == null) {
        break missingId;
      }

      return new DialogItineraryReturnConfirmBinding((RCLinearLayout) rootView, chatAddDialogTitle,
          confirmTv, declineTv);
    }
    // Converts the stored number into a readable name of the form package:id/declineTv for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
