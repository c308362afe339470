/*
 * Binds the item_chat_helper_layout layout, a ConstraintLayout root holding an ImageView
 * helperIcon and a TextView helperName. inflate builds the tree and hands it to bind, which looks
 * up both children by id and wraps them with the root. A missing child raises NullPointerException
 * naming its resource.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemChatHelperLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helperIcon;

  @NonNull
  public final TextView helperName;

  private ItemChatHelperLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView helperIcon, @NonNull TextView helperName) {
    this.rootView = rootView;
    this.helperIcon = helperIcon;
    this.helperName = helperName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHelperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHelperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root. The parent, if non-null,
    // only provides layout parameters, and attaching it afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_helper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHelperLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // helperIcon is checked first, so when both children are missing the message names helperIcon.
    missingId: {
      id = R.id.helperIcon;
      ImageView helperIcon = ViewBindings.findChildViewById(rootView, id);
      if (helperIcon == null) {
        break missingId;
      }

      id = R.id.helperName;
      TextView helperName = ViewBindings.findChildViewById(rootView, id);
      if (helperName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemChatHelperLayoutBinding((ConstraintLayout) rootView, helperIcon, helperName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
