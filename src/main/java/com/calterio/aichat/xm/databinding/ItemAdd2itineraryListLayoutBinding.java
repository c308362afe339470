/*
 * Binds the item_add2itinerary_list_layout layout, whose root is an RCConstraintLayout, to its
 * checkBtn ImageView and two TextViews, subTitle and title. inflate builds the tree, and bind
 * looks up the three children. If any child is absent, bind fails with the name of the first one
 * missing.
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

/**
 * The root is held as RCConstraintLayout so getRoot() returns that type without a cast at the call
 * site.
 */
public final class ItemAdd2itineraryListLayoutBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final ImageView checkBtn;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemAdd2itineraryListLayoutBinding(@NonNull RCConstraintLayout rootView,
      @NonNull ImageView checkBtn, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdd2itineraryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdd2itineraryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is done by addView below,
    // and calling with true and a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_add2itinerary_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdd2itineraryListLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Checked in the order checkBtn, subTitle, title; if two are missing, only the earlier one is
    // named.
    missingId: {
      id = R.id.checkBtn;
      ImageView checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not an RCConstraintLayout.
      return new ItemAdd2itineraryListLayoutBinding((RCConstraintLayout) rootView, checkBtn,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
