/*
 * Holds the line_planning_item_content_view tree: a RelativeLayout root and the single TextView
 * with id content. inflate builds the tree and passes its root to bind. bind looks up that
 * TextView and returns the holder, or throws naming the id when it is missing.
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

/**
 * Instances come only from inflate or bind.
 */
public final class LinePlanningItemContentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  private LinePlanningItemContentViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinePlanningItemContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinePlanningItemContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is a separate addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.line_planning_item_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinePlanningItemContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // With one lookup, the only possible failure message names R.id.content.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even though the child
      // was found.
      return new LinePlanningItemContentViewBinding((RelativeLayout) rootView, content);
    }
    // Builds a message from the resource name of the absent id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
