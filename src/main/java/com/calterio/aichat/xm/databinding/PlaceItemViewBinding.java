/*
 * Gives typed access to the place_item_view layout, a RelativeLayout root holding two TextViews
 * and two ImageViews. Both inflate overloads end in bind, which resolves the four child views in
 * declaration order. bind throws on the first one that is missing, so any returned binding has
 * every field non-null.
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

public final class PlaceItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView placeDesc;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final TextView placeTitle;

  @NonNull
  public final ImageView statusIcon;

  private PlaceItemViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView placeDesc,
      @NonNull ImageView placeIcon, @NonNull TextView placeTitle, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.placeDesc = placeDesc;
    this.placeIcon = placeIcon;
    this.placeTitle = placeTitle;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view: a null parent means no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.place_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id the exception names when several are missing. With both
    // placeIcon and statusIcon absent, the break happens at placeIcon and statusIcon is never
    // searched.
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

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new PlaceItemViewBinding((RelativeLayout) rootView, placeDesc, placeIcon, placeTitle,
          statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
