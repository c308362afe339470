/*
 * Binds the ai_route_line_detail layout, whose root holds a RecyclerView called routeAll. inflate
 * creates the view tree and hands its root to bind. bind checks that routeAll exists below the
 * root and returns an immutable holder. getRoot returns that same root, so callers can place it in
 * their own view hierarchy.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class AiRouteLineDetailBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final RecyclerView routeAll;

  /**
   * Alias of the root view, not a separate child. bind fills it by casting rootView.
   */
  @NonNull
  public final RCConstraintLayout searchRootLayout;

  private AiRouteLineDetailBinding(@NonNull RCConstraintLayout rootView,
      @NonNull RecyclerView routeAll, @NonNull RCConstraintLayout searchRootLayout) {
    this.rootView = rootView;
    this.routeAll = routeAll;
    this.searchRootLayout = searchRootLayout;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteLineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout
    // params. Attachment happens through addView on the next lines.
    View root = inflater.inflate(R.layout.ai_route_line_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteLineDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.routeAll;
      // findChildViewById searches the root's descendants, so a routeAll id placed on the root
      // itself would not be found.
      RecyclerView routeAll = ViewBindings.findChildViewById(rootView, id);
      if (routeAll == null) {
        break missingId;
      }

      RCConstraintLayout searchRootLayout = (RCConstraintLayout) rootView;

      return new AiRouteLineDetailBinding((RCConstraintLayout) rootView, routeAll,
          searchRootLayout);
    }
    // Turns the recorded id into its full resource name, such as package:id/routeAll, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
