/*
 * Binds the item_chat_helper_layout_type_more layout: a ConstraintLayout root with one TextView,
 * helperName, and no icon, unlike the item_chat_helper_layout binding. inflate creates the tree,
 * and bind checks for the single child before building the binding.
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

public final class ItemChatHelperLayoutTypeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helperName;

  private ItemChatHelperLayoutTypeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView helperName) {
    this.rootView = rootView;
    this.helperName = helperName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHelperLayoutTypeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not converted to parameters and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHelperLayoutTypeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_helper_layout_type_more, parent, false);
    // true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHelperLayoutTypeMoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // With one lookup, a break here always means helperName is absent, and id holds
    // R.id.helperName.
    missingId: {
      id = R.id.helperName;
      TextView helperName = ViewBindings.findChildViewById(rootView, id);
      if (helperName == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout fails this cast with ClassCastException.
      return new ItemChatHelperLayoutTypeMoreBinding((ConstraintLayout) rootView, helperName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
