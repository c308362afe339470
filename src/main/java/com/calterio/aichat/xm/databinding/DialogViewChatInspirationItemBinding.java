/*
 * Gives typed access to the title and subtitle text views of the dialog_view_chat_inspiration_item
 * layout, whose root is an RCConstraintLayout. The inflate overloads produce the root and pass it
 * to bind. bind finds itemSubTitle and then itemTitle and throws a NullPointerException naming
 * whichever is missing first.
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

public final class DialogViewChatInspirationItemBinding implements ViewBinding {
  /**
   * bind casts the root to RCConstraintLayout, so a layout whose root is any other type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTitle;

  private DialogViewChatInspirationItemBinding(@NonNull RCConstraintLayout rootView,
      @NonNull TextView itemSubTitle, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewChatInspirationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewChatInspirationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is this layout's root. parent, if given,
    // only lends layout params, and attaching is done by the addView below, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_view_chat_inspiration_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewChatInspirationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.itemSubTitle;
      TextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new DialogViewChatInspirationItemBinding((RCConstraintLayout) rootView, itemSubTitle,
          itemTitle);
    }
    // Reached only through a break. If both views are absent, id is R.id.itemSubTitle because that
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
