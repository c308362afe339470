/*
 * Gives typed access to the poi_suggest_item_view layout, a RelativeLayout with two TextViews and
 * one ImageView. It uses the same child ids as the place item binding, minus the status icon.
 * inflate builds the tree, and bind resolves the three children in order. bind returns a binding
 * only when all three exist and otherwise throws with the resource name of the first missing id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class PoiSuggestItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView placeDesc;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final TextView placeTitle;

  private PoiSuggestItemViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView placeDesc,
      @NonNull ImageView placeIcon, @NonNull TextView placeTitle) {
    this.rootView = rootView;
    this.placeDesc = placeDesc;
    this.placeIcon = placeIcon;
    this.placeTitle = placeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiSuggestItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiSuggestItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the inflated view and not
    // parent; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.poi_suggest_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiSuggestItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If placeDesc is found but placeIcon is not, id is left at R.id.placeIcon when the break
    // jumps to the throw below.
    missingId: {
      id = R.id.placeDesc;
      TextView placeDesc = ViewBindings.findChildViewById(rootView, id);
      if (placeDesc == null) {
        break missingId;
      }

      id = R.id.placeIcon;
      ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.placeTitle;
      TextView placeTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTitle == null) {
        break missingId;
      }

      return new PoiSuggestItemViewBinding((RelativeLayout) rootView, placeDesc, placeIcon,
          placeTitle);
    }
    // Resolves the integer id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
