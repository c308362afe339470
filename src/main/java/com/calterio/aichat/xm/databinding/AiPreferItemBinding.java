/*
 * Holds typed references to the views of the ai_prefer_item layout: an image view checkBtn, a text
 * view tagName, and the root layout. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each child by id and builds the holder, so every field is set once and never
 * changes afterwards. bind can also be called directly on a view that was inflated elsewhere.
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
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class AiPreferItemBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final ImageView checkBtn;

  /**
   * Same object as rootView and getRoot(). bind fills it by casting the root, not by searching for
   * it.
   */
  @NonNull
  public final RCConstraintLayout rootLayout;

  @NonNull
  public final TextView tagName;

  private AiPreferItemBinding(@NonNull RCConstraintLayout rootView, @NonNull ImageView checkBtn,
      @NonNull RCConstraintLayout rootLayout, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.rootLayout = rootLayout;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPreferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPreferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root. Attaching is done by
    // hand below, and only when requested.
    View root = inflater.inflate(R.layout.ai_prefer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPreferItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.checkBtn;
      ImageView checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      RCConstraintLayout rootLayout = (RCConstraintLayout) rootView;

      id = R.id.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      return new AiPreferItemBinding((RCConstraintLayout) rootView, checkBtn, rootLayout, tagName);
    }
    // For example, if checkBtn is found but tagName is not, id still holds R.id.tagName, so the
    // message names tagName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
