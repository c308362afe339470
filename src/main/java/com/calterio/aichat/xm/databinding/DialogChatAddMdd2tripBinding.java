/*
 * Binds the dialog_chat_add_mdd2trip layout to typed references. Either inflate overload builds
 * the view tree and passes its root to bind, which looks up four required children by ID and keeps
 * them in final fields next to the RCConstraintLayout root. Callers then use the public fields and
 * getRoot instead of searching the tree again. If any of the four IDs is absent, bind throws
 * rather than returning a partly filled binding.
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

public final class DialogChatAddMdd2tripBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final ImageView chatAddDialogClose;

  @NonNull
  public final TextView chatAddDialogTitle;

  @NonNull
  public final TextView chatDialogAdd2day;

  @NonNull
  public final WheelView chatDialogAdd2dayWheel;

  private DialogChatAddMdd2tripBinding(@NonNull RCConstraintLayout rootView,
      @NonNull ImageView chatAddDialogClose, @NonNull TextView chatAddDialogTitle,
      @NonNull TextView chatDialogAdd2day, @NonNull WheelView chatDialogAdd2dayWheel) {
    this.rootView = rootView;
    this.chatAddDialogClose = chatAddDialogClose;
    this.chatAddDialogTitle = chatAddDialogTitle;
    this.chatDialogAdd2day = chatDialogAdd2day;
    this.chatDialogAdd2dayWheel = chatDialogAdd2dayWheel;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAddMdd2tripBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params taken from a parent. This works because
    // attachToParent is false, so parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAddMdd2tripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attaching is always
    // refused here; with true, inflate would return the parent instead of the layout's root.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_chat_add_mdd2trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAddMdd2tripBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and each sets id first, so only the first absent view is
    // reported: with both the title and the wheel missing, the message names
    // chat_add_dialog_title.
    missingId: {
      id = R.id.chat_add_dialog_close;
      ImageView chatAddDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (chatAddDialogClose == null) {
        break missingId;
      }

      id = R.id.chat_add_dialog_title;
      TextView chatAddDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatAddDialogTitle == null) {
        break missingId;
      }

      id = R.id.chat_dialog_add2day;
      TextView chatDialogAdd2day = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogAdd2day == null) {
        break missingId;
      }

      id = R.id.chat_dialog_add2day_wheel;
      WheelView chatDialogAdd2dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogAdd2dayWheel == null) {
        break missingId;
      }

      return new DialogChatAddMdd2tripBinding((RCConstraintLayout) rootView, chatAddDialogClose,
          chatAddDialogTitle, chatDialogAdd2day, chatDialogAdd2dayWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
