/*
 * Binds the item_remove_days layout to typed view references. Either inflate overload loads the
 * layout and passes its root to bind, which finds each required child by id and builds the holder,
 * or throws naming the first id it could not find. The root view is also the removeContainer
 * field, so that field and getRoot() return the same RCLinearLayout.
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
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class ItemRemoveDaysBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  @NonNull
  public final RCLinearLayout removeContainer;

  @NonNull
  public final TextView removeDayText;

  @NonNull
  public final ImageView removeState;

  private ItemRemoveDaysBinding(@NonNull RCLinearLayout rootView, @NonNull RCLinearLayout removeContainer,
      @NonNull TextView removeDayText, @NonNull ImageView removeState) {
    this.rootView = rootView;
    this.removeContainer = removeContainer;
    this.removeDayText = removeDayText;
    this.removeState = removeState;
  }

  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoveDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes produce no LayoutParams until it is added
    // to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoveDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only supplies LayoutParams and addView does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_remove_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoveDaysBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves the id of the view that
    // was not found.
    missingId: {
      // No lookup here: the cast throws ClassCastException if the root is not an RCLinearLayout.
      RCLinearLayout removeContainer = (RCLinearLayout) rootView;

      id = R.id.removeDayText;
      TextView removeDayText = ViewBindings.findChildViewById(rootView, id);
      if (removeDayText == null) {
        break missingId;
      }

      id = R.id.removeState;
      ImageView removeState = ViewBindings.findChildViewById(rootView, id);
      if (removeState == null) {
        break missingId;
      }

      return new ItemRemoveDaysBinding((RCLinearLayout) rootView, removeContainer, removeDayText,
          removeState);
    }
    // getResourceName returns package:type/entry, so a missing removeState gives a message ending
    // in id/removeState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
