/*
 * Wraps the mt_item_close_thanos layout, a FrameLayout root holding one TextView. bind finds the
 * close view or throws a NullPointerException naming its ID. The inflate overloads inflate the
 * layout and pass its root to bind.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R$id;
import com.calterio.aichat.thanos.core.R$layout;

public final class MtItemCloseThanosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  private MtItemCloseThanosBinding(@NonNull FrameLayout rootView, @NonNull TextView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtItemCloseThanosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the layout root, not parent, reaches bind; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static MtItemCloseThanosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.mt_item_close_thanos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtItemCloseThanosBinding bind(@NonNull View rootView) {
    // id is set before the lookup so the error path after the block can name the ID that was not
    // found.
    int id;
    missingId: {
      id = R$id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after close is found, so a wrong root type throws
      // ClassCastException rather than the missing-view message.
      return new MtItemCloseThanosBinding((FrameLayout) rootView, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
