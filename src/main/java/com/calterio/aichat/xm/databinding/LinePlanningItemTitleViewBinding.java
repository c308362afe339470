/*
 * Holds the line_planning_item_title_view tree: a LinearLayout root with a divider view and a
 * groupName TextView. inflate builds the tree from the resource and passes its root to bind. bind
 * finds both children by id and constructs the holder, or throws naming the first missing one.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

/**
 * Instances come only from inflate or bind.
 */
public final class LinePlanningItemTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView groupName;

  private LinePlanningItemTitleViewBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView groupName) {
    this.rootView = rootView;
    this.divider = divider;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinePlanningItemTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinePlanningItemTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.line_planning_item_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinePlanningItemTitleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // divider is checked before groupName, so if both are absent the message names divider.
    missingId: {
      // Typed as plain View, so any view class with this id satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only if divider was found; a missing groupName leaves id set to R.id.groupName for
      // the message.
      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root class is reported only when both children
      // exist.
      return new LinePlanningItemTitleViewBinding((LinearLayout) rootView, divider, groupName);
    }
    // Resolves the failing id to its resource name for an unchecked exception raised at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
