/*
 * Binds the vw_search_related_word layout: a ConstraintLayout root holding one TextView. inflate
 * builds the tree and hands the root to bind, which casts the root and looks up the single child.
 * bind either returns a binding whose rootLayout and getRoot are the same object, or throws naming
 * the missing id.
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

public final class VwSearchRelatedWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView searchWordTv;

  private VwSearchRelatedWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView searchWordTv) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.searchWordTv = searchWordTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwSearchRelatedWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwSearchRelatedWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the root for bind, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.vw_search_related_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwSearchRelatedWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // rootLayout is the root itself, cast before any lookup. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // This is the only child lookup, so id can hold only this id when the throw below runs.
      id = R.id.searchWordTv;
      TextView searchWordTv = ViewBindings.findChildViewById(rootView, id);
      if (searchWordTv == null) {
        break missingId;
      }

      return new VwSearchRelatedWordBinding((ConstraintLayout) rootView, rootLayout,
          searchWordTv);
    }
    // Converts the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
