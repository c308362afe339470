/*
 * Inflates or wraps the single-day route layout and holds typed references to its route list, info
 * container, title and markdown description. Both inflate overloads end in bind, which resolves
 * each child by ID in a fixed order and stops at the first one that is absent. The root serves
 * both as the value of getRoot and as searchRootLayout, so those two are the same object.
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
import com.calterio.aichat.xm.business.message.view.markdown.MarkDownView;
import com.calterio.aichat.xm.business.route.widget.IgnoreAllEventRecyclerView;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class AiRouteSingleDayBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final IgnoreAllEventRecyclerView poiAll;

  @NonNull
  public final ConstraintLayout routeInfoContainer;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final RCConstraintLayout searchRootLayout;

  @NonNull
  public final MarkDownView streamDescribe;

  private AiRouteSingleDayBinding(@NonNull RCConstraintLayout rootView,
      @NonNull IgnoreAllEventRecyclerView poiAll, @NonNull ConstraintLayout routeInfoContainer,
      @NonNull TextView routeTitle, @NonNull RCConstraintLayout searchRootLayout,
      @NonNull MarkDownView streamDescribe) {
    this.rootView = rootView;
    this.poiAll = poiAll;
    this.routeInfoContainer = routeInfoContainer;
    this.routeTitle = routeTitle;
    this.searchRootLayout = searchRootLayout;
    this.streamDescribe = streamDescribe;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteSingleDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteSingleDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for the
    // root from parent without attaching it. Attachment then happens through addView, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ai_route_single_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteSingleDayBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names the first view
    // that was absent; with poiAll and routeTitle both missing, the message names poiAll only.
    int id;
    missingId: {
      id = R.id.poiAll;
      IgnoreAllEventRecyclerView poiAll = ViewBindings.findChildViewById(rootView, id);
      if (poiAll == null) {
        break missingId;
      }

      id = R.id.routeInfoContainer;
      ConstraintLayout routeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoContainer == null) {
        break missingId;
      }

      id = R.id.routeTitle;
      TextView routeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      // The root itself is reused as searchRootLayout. This cast throws ClassCastException if the
      // root is not an RCConstraintLayout, but only after the first three lookups have succeeded.
      RCConstraintLayout root = (RCConstraintLayout) rootView;

      id = R.id.streamDescribe;
      MarkDownView streamDescribe = ViewBindings.findChildViewById(rootView, id);
      if (streamDescribe == null) {
        break missingId;
      }

      return new AiRouteSingleDayBinding((RCConstraintLayout) rootView, poiAll,
          routeInfoContainer, routeTitle, root, streamDescribe);
    }
    // getResourceName yields the full resource name, in the form package:id/routeTitle, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
