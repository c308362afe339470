/*
 * Binds the item_chat_helper_msg_content_layout layout, rooted in an RCRelativeLayout, to a plain
 * View helperMsgLine and a TextView helperMsgTitle. inflate builds the tree, and bind looks up
 * both children in that order before building the binding. If a child is absent, bind throws
 * NullPointerException naming the first one it cannot find.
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
import com.calterio.aichat.xm.common.view.RCRelativeLayout;

/**
 * getRoot() returns the RCRelativeLayout type directly, so callers need no cast to use it as that
 * type.
 */
public final class ItemChatHelperMsgContentLayoutBinding implements ViewBinding {
  @NonNull
  private final RCRelativeLayout rootView;

  @NonNull
  public final View helperMsgLine;

  @NonNull
  public final TextView helperMsgTitle;

  private ItemChatHelperMsgContentLayoutBinding(@NonNull RCRelativeLayout rootView,
      @NonNull View helperMsgLine, @NonNull TextView helperMsgTitle) {
    this.rootView = rootView;
    this.helperMsgLine = helperMsgLine;
    this.helperMsgTitle = helperMsgTitle;
  }

  @Override
  @NonNull
  public RCRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHelperMsgContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHelperMsgContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is applied by addView below rather than by inflate, so bind always gets the
    // inflated root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_helper_msg_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHelperMsgContentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.helperMsgLine;
      // helperMsgLine is typed as View, so any view class with this id is accepted.
      View helperMsgLine = ViewBindings.findChildViewById(rootView, id);
      if (helperMsgLine == null) {
        break missingId;
      }

      id = R.id.helperMsgTitle;
      TextView helperMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperMsgTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an RCRelativeLayout.
      return new ItemChatHelperMsgContentLayoutBinding((RCRelativeLayout) rootView, helperMsgLine,
          helperMsgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
