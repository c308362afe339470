/*
 * Binds the ai_route_line_tab_layout layout, which has a ConstraintLayout root and one required
 * MarkDownView child, markDownText. Both inflate overloads end in bind. bind returns the holder
 * only if that child is found beneath the root; otherwise it throws with the child's resource
 * name.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.message.view.markdown.MarkDownView;

public final class AiRouteLineTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MarkDownView markDownText;

  private AiRouteLineTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarkDownView markDownText) {
    this.rootView = rootView;
    this.markDownText = markDownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteLineTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteLineTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is done by addView below.
    View root = inflater.inflate(R.layout.ai_route_line_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteLineTabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.markDownText;
      // This is the only lookup, so any failure message always names markDownText.
      MarkDownView markDownText = ViewBindings.findChildViewById(rootView, id);
      if (markDownText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new AiRouteLineTabLayoutBinding((ConstraintLayout) rootView, markDownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
