/*
 * Wraps item_home_category_tool_layout, exposing its root LinearLayout, a RecyclerView and a title
 * TextView as final fields. inflate builds the view tree and hands it to bind. bind looks the two
 * children up in a fixed order and builds the holder only when both are found. A view already
 * inflated from this layout can be passed to bind directly.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemHomeCategoryToolLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryRv;

  @NonNull
  public final TextView categoryTitle;

  private ItemHomeCategoryToolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoryRv, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryRv = categoryRv;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets it shape the layout params, and attaching happens
    // only through addView below. A true flag with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.item_home_category_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryToolLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run categoryRv, then categoryTitle. If both are missing, only categoryRv is named,
    // because the first failed lookup breaks out at once.
    missingId: {
      id = R.id.categoryRv;
      RecyclerView categoryRv = ViewBindings.findChildViewById(rootView, id);
      if (categoryRv == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // Both children are known here; the root cast comes last, so a wrong root type surfaces only
      // when every child exists.
      return new ItemHomeCategoryToolLayoutBinding((LinearLayout) rootView, categoryRv,
          categoryTitle);
    }
    // id still holds the constant set just before the failed lookup, which getResourceName turns
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
