/*
 * Wraps item_itinerary_add_location, giving direct access to its root LinearLayout and one
 * TextView. inflate builds the tree and bind resolves the TextView before building the immutable
 * holder. A caller with an already inflated view can use bind alone.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemItineraryAddLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  private ItemItineraryAddLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItineraryAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and skips attaching; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItineraryAddLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields its layout params without adding; addView below does
    // the attach. That throws NullPointerException if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.item_itinerary_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItineraryAddLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // With a single child, the only way to reach the throw is titleTv missing.
    missingId: {
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Constructed only once titleTv is found; the root cast can still fail with
      // ClassCastException if the view is not a LinearLayout.
      return new ItemItineraryAddLocationBinding((LinearLayout) rootView, titleTv);
    }
    // id here is always R.id.titleTv, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
