/*
 * Binds the item_vw_chat_history_message layout, whose ConstraintLayout root holds one TextView
 * called historyText. inflate loads the layout and passes the root to bind, which finds that
 * TextView and returns the holder, or throws a NullPointerException naming the id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemVwChatHistoryMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historyText;

  private ItemVwChatHistoryMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyText) {
    this.rootView = rootView;
    this.historyText = historyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatHistoryMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes give it no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatHistoryMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater never attaches. When attachToParent is true, addView
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vw_chat_history_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatHistoryMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the single failure path below report whichever id was being looked
    // up.
    missingId: {
      id = R.id.historyText;
      TextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemVwChatHistoryMessageBinding((ConstraintLayout) rootView, historyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of historyText, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
