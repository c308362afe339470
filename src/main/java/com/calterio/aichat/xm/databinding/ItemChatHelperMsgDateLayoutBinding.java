/*
 * Wraps the item_chat_helper_msg_date_layout layout, whose root is a RelativeLayout, and exposes
 * its helperMsgTitle TextView as a typed field. Callers either inflate the layout through one of
 * the inflate overloads, both of which end in bind, or call bind on a view they already inflated.
 * Because bind is the only path to the private constructor, each instance holds a title view that
 * was found.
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

public final class ItemChatHelperMsgDateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView helperMsgTitle;

  private ItemChatHelperMsgDateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView helperMsgTitle) {
    this.rootView = rootView;
    this.helperMsgTitle = helperMsgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHelperMsgDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHelperMsgDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_helper_msg_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHelperMsgDateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The search runs below rootView. If the title is absent, control jumps past the return to
      // the code that builds the error.
      TextView helperMsgTitle = ViewBindings.findChildViewById(rootView, R.id.helperMsgTitle);
      if (helperMsgTitle == null) {
        id = R.id.helperMsgTitle;
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemChatHelperMsgDateLayoutBinding((RelativeLayout) rootView, helperMsgTitle);
    }
    // Turns the missing ID into its full resource name, in package:type/entry form, so the
    // exception names the view as written in the XML rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
