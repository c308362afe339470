/*
 * Binds the item_itinerary_unspecified_edit layout, a LinearLayout root with two ImageViews and a
 * TextView, into typed fields. inflate creates the view tree and passes its root to bind. bind
 * looks up delIv, dragIv and titleTv in that order and builds the object only when all three are
 * found. The first missing one stops the search and is named in the thrown error.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemItineraryUnspecifiedEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delIv;

  @NonNull
  public final ImageView dragIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind once all three children are found.
   */
  private ItemItineraryUnspecifiedEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delIv, @NonNull ImageView dragIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.delIv = delIv;
    this.dragIv = dragIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItineraryUnspecifiedEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItineraryUnspecifiedEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind expects. Attaching happens
    // below, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_itinerary_unspecified_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItineraryUnspecifiedEditBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.delIv;
      ImageView delIv = ViewBindings.findChildViewById(rootView, id);
      if (delIv == null) {
        break missingId;
      }

      // If delIv exists but dragIv does not, id equals R.id.dragIv at this break, so the message
      // names dragIv.
      id = R.id.dragIv;
      ImageView dragIv = ViewBindings.findChildViewById(rootView, id);
      if (dragIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemItineraryUnspecifiedEditBinding((LinearLayout) rootView, delIv, dragIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
