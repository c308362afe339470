/*
 * Binds a layout whose ConstraintLayout root is exposed twice, as getRoot and as container,
 * together with one required TextView. bind casts the root, then looks up the title by id, and
 * throws a NullPointerException naming that id if it is not found.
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

public final class ItemMddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView itemTitle;

  private ItemMddBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.container = container;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mdd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No existing comment marks this body, and unlike the other bindings it starts with a cast that
   * runs before any id lookup.
   */
  @NonNull
  public static ItemMddBinding bind(@NonNull View rootView) {
    // The container is the root itself, not a child, so container and getRoot return the same
    // view. A non-ConstraintLayout root throws ClassCastException here, before the title lookup.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // This is the only id lookup, so a missing view always reports item_title.
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ItemMddBinding((ConstraintLayout) rootView, container, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
