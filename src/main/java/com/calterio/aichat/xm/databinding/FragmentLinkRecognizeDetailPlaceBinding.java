/*
 * Builds typed references to the views of the fragment_link_recognize_detail_place layout: a
 * RelativeLayout root holding itinerary and wishlist controls, a button row and a RecyclerView.
 * Both inflate overloads inflate the layout and end in bind, and callers with an already inflated
 * tree can call bind directly. bind resolves every child id before it calls the private
 * constructor, so a built instance never holds a null field; a missing id raises
 * NullPointerException instead. After construction the instance only shares the views with the
 * tree and does no work of its own.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class FragmentLinkRecognizeDetailPlaceBinding implements ViewBinding {
  /**
   * Whatever view bind received, cast to RelativeLayout. The cast runs only after all seven
   * children were found, so a root of another type fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addItineraryIcon;

  @NonNull
  public final LinearLayout addToItinerary;

  @NonNull
  public final TextView addToItineraryButton;

  @NonNull
  public final LinearLayout addToWishlist;

  @NonNull
  public final TextView addToWishlistButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RecyclerView listView;

  private FragmentLinkRecognizeDetailPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addItineraryIcon, @NonNull LinearLayout addToItinerary,
      @NonNull TextView addToItineraryButton, @NonNull LinearLayout addToWishlist,
      @NonNull TextView addToWishlistButton, @NonNull LinearLayout buttonLayout,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.addItineraryIcon = addItineraryIcon;
    this.addToItinerary = addToItinerary;
    this.addToItineraryButton = addToItineraryButton;
    this.addToWishlist = addToWishlist;
    this.addToWishlistButton = addToWishlistButton;
    this.buttonLayout = buttonLayout;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkRecognizeDetailPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkRecognizeDetailPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false, so parent can supply the root's layout
    // params while the adding is left to the next step; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_link_recognize_detail_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkRecognizeDetailPlaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks past the constructor to the throw below, and id still holds the
    // resource being looked up. For example, if add_to_itinerary_button is absent, the two views
    // found before it are dropped and the message names that id.
    missingId: {
      id = R.id.addItineraryIcon;
      ImageView addItineraryIcon = ViewBindings.findChildViewById(rootView, id);
      if (addItineraryIcon == null) {
        break missingId;
      }

      id = R.id.addToItinerary;
      LinearLayout addToItinerary = ViewBindings.findChildViewById(rootView, id);
      if (addToItinerary == null) {
        break missingId;
      }

      id = R.id.add_to_itinerary_button;
      TextView addToItineraryButton = ViewBindings.findChildViewById(rootView, id);
      if (addToItineraryButton == null) {
        break missingId;
      }

      id = R.id.addToWishlist;
      LinearLayout addToWishlist = ViewBindings.findChildViewById(rootView, id);
      if (addToWishlist == null) {
        break missingId;
      }

      id = R.id.add_to_wishlist_button;
      TextView addToWishlistButton = ViewBindings.findChildViewById(rootView, id);
      if (addToWishlistButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentLinkRecognizeDetailPlaceBinding((RelativeLayout) rootView,
          addItineraryIcon, addToItinerary, addToItineraryButton, addToWishlist,
          addToWishlistButton, buttonLayout, listView);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
