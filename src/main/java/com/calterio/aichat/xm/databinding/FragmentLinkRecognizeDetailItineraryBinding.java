/*
 * Exposes the four required views of fragment_link_recognize_detail_itinerary under a
 * RelativeLayout root: an add-to-itinerary text view, a button row, a copy layout and a
 * RecyclerView list. Either inflate overload inflates the layout and passes its root to bind. bind
 * resolves add_to_itinerary_button, buttonLayout, copyBtn and listView in that order. The first
 * absent id aborts binding with a NullPointerException naming it; otherwise the private
 * constructor stores all five references in final fields.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class FragmentLinkRecognizeDetailItineraryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addToItineraryButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout copyBtn;

  /**
   * Typed as RecyclerView, so it takes a RecyclerView.Adapter and needs a layout manager, from XML
   * or code, before it shows items.
   */
  @NonNull
  public final RecyclerView listView;

  private FragmentLinkRecognizeDetailItineraryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addToItineraryButton, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout copyBtn, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.addToItineraryButton = addToItineraryButton;
    this.buttonLayout = buttonLayout;
    this.copyBtn = copyBtn;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkRecognizeDetailItineraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkRecognizeDetailItineraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate with true would return parent instead of the layout
    // root, and bind needs the layout's own root. Attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.fragment_link_recognize_detail_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkRecognizeDetailItineraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_to_itinerary_button;
      TextView addToItineraryButton = ViewBindings.findChildViewById(rootView, id);
      if (addToItineraryButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.copyBtn;
      LinearLayout copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root throws
      // ClassCastException here.
      return new FragmentLinkRecognizeDetailItineraryBinding((RelativeLayout) rootView,
          addToItineraryButton, buttonLayout, copyBtn, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
