/*
 * Binds the dialog_itinerary_move layout: an RCConstraintLayout root holding a title, a close
 * icon, a confirm text, a divider and a WheelView. bind resolves these five children by ID in that
 * order. It stops at the first one that is absent and throws a NullPointerException with its
 * resource name; only a complete set reaches the private constructor. inflate supplies the root
 * view for bind and can add it to a parent.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.travelinquiry.view.WheelView;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class DialogItineraryMoveBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final TextView chatAddDialogTitle;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTv;

  /**
   * Typed as plain View, so whatever class the layout uses for this ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  /**
   * A WheelView from the travelinquiry view package; the layout's view with this ID must be of
   * that class.
   */
  @NonNull
  public final WheelView wheelView;

  private DialogItineraryMoveBinding(@NonNull RCConstraintLayout rootView,
      @NonNull TextView chatAddDialogTitle, @NonNull ImageView closeIv,
      @NonNull TextView confirmTv, @NonNull View divider, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.chatAddDialogTitle = chatAddDialogTitle;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.divider = divider;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItineraryMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItineraryMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only informs layout parameters here; adding to it happens in the
    // next step, if requested.
    View root = inflater.inflate(R.layout.dialog_itinerary_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItineraryMoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.chat_add_dialog_title is the same constant that DialogItineraryReturnConfirmBinding
      // uses, since an ID name maps to one value across layouts; each binding searches only its
      // own root.
      id = R.id.chat_add_dialog_title;
      TextView chatAddDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatAddDialogTitle == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.wheelView;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // rootView is cast to RCConstraintLayout only after all lookups, so a missing child is
      // reported before a wrong root class would be.
      return new DialogItineraryMoveBinding((RCConstraintLayout) rootView, chatAddDialogTitle,
          closeIv, confirmTv, divider, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
