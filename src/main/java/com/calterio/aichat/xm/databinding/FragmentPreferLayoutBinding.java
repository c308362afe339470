/*
 * Binds the fragment_prefer_layout layout: a LinearLayout root with a close icon, two titles and a
 * RecyclerView of items. The inflate overloads inflate the layout and pass the result to bind.
 * bind looks up the four children in order and only then calls the private constructor, so every
 * public field is set once and is never null.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class FragmentPreferLayoutBinding implements ViewBinding {
  /**
   * Whatever view bind receives, cast to LinearLayout at construction; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView preferItems;

  @NonNull
  public final TextView prefersTitle;

  private FragmentPreferLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView dialogTitle, @NonNull RecyclerView preferItems,
      @NonNull TextView prefersTitle) {
    this.rootView = rootView;
    this.close = close;
    this.dialogTitle = dialogTitle;
    this.preferItems = preferItems;
    this.prefersTitle = prefersTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the explicit addView below
    // does the attaching while parent's layout params still apply to the root.
    View root = inflater.inflate(R.layout.fragment_prefer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup breaks out of this block with id left at the failing resource. For example, a
    // missing preferItems leaves id at R.id.preferItems, and close and dialogTitle are discarded.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.preferItems;
      RecyclerView preferItems = ViewBindings.findChildViewById(rootView, id);
      if (preferItems == null) {
        break missingId;
      }

      id = R.id.prefersTitle;
      TextView prefersTitle = ViewBindings.findChildViewById(rootView, id);
      if (prefersTitle == null) {
        break missingId;
      }

      return new FragmentPreferLayoutBinding((LinearLayout) rootView, close, dialogTitle,
          preferItems, prefersTitle);
    }
    // Reached only through a break, so id always names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
