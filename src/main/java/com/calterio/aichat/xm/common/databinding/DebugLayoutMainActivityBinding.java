/*
 * View binding for the debug layout. inflate() builds the view tree, and bind() looks up the one
 * required TextView, failing at once if the layout lacks it. The root view is cast to
 * LinearLayout, so the layout's root must be one.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;

/** Binding for R.layout.debug_layout_main_activity (the debug overlay with the conversation id). */
public final class DebugLayoutMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conversationId;

  private DebugLayoutMainActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView conversationId) {
    this.rootView = rootView;
    this.conversationId = conversationId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugLayoutMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand below, so bind() always gets the
    // layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.debug_layout_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugLayoutMainActivityBinding bind(@NonNull View rootView) {
    int id = R.id.conversationId;
    TextView conversationId = ViewBindings.findChildViewById(rootView, id);
    if (conversationId == null) {
      // The resource name is looked up only to make the error message readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the given view is not a LinearLayout.
    return new DebugLayoutMainActivityBinding((LinearLayout) rootView, conversationId);
  }
}
