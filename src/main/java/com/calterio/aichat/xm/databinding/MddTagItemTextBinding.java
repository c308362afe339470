/*
 * Holds the mdd_tag_item_text tree: a LinearLayout root with the TextView mddTag. inflate creates
 * the tree and passes its root to bind. bind finds that TextView and builds the holder, or throws
 * naming the id when it is missing.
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
public final class MddTagItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mddTag;

  private MddTagItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView mddTag) {
    this.rootView = rootView;
    this.mddTag = mddTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MddTagItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MddTagItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mdd_tag_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MddTagItemTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The sole lookup, so the only possible failure message names R.id.mddTag.
      id = R.id.mddTag;
      TextView mddTag = ViewBindings.findChildViewById(rootView, id);
      if (mddTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MddTagItemTextBinding((LinearLayout) rootView, mddTag);
    }
    // Uses the resource name of the missing id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
