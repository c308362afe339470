/*
 * Holds direct references to the views of the dialog_collection_poi_list_place layout, so callers
 * read fields instead of searching the tree themselves. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up each required child by ID in a fixed order and calls
 * the private constructor only when every lookup succeeds. The root ConstraintLayout is kept
 * twice, as rootView for getRoot and as searchRootLayout, because it is the view passed in rather
 * than a looked-up child. A missing child ends binding with a NullPointerException that names that
 * ID.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class DialogCollectionPoiListPlaceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as searchRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addBtn;

  @NonNull
  public final TextView addToItineraryButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ConstraintLayout dialogTitleLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView poiList;

  @NonNull
  public final ConstraintLayout searchRootLayout;

  @NonNull
  public final RelativeLayout suggestListLayout;

  /**
   * Bound from R.id.tab_layout; tabLayout1 below is a different view, bound from R.id.tabLayout.
   */
  @NonNull
  public final HorizontalScrollView tabLayout;

  /**
   * The LinearLayout found under R.id.tabLayout, not the HorizontalScrollView held in tabLayout.
   */
  @NonNull
  public final LinearLayout tabLayout1;

  @NonNull
  public final LinearLayout titleMddLayout;

  /**
   * Private, so bind is the only caller, and bind passes only views it has checked for null; that
   * is what lets every field carry NonNull.
   */
  private DialogCollectionPoiListPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addBtn, @NonNull TextView addToItineraryButton,
      @NonNull ImageView close, @NonNull TextView dialogTitle,
      @NonNull ConstraintLayout dialogTitleLayout, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView poiList, @NonNull ConstraintLayout searchRootLayout,
      @NonNull RelativeLayout suggestListLayout, @NonNull HorizontalScrollView tabLayout,
      @NonNull LinearLayout tabLayout1, @NonNull LinearLayout titleMddLayout) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.addToItineraryButton = addToItineraryButton;
    this.close = close;
    this.dialogTitle = dialogTitle;
    this.dialogTitleLayout = dialogTitleLayout;
    this.emptyView = emptyView;
    this.poiList = poiList;
    this.searchRootLayout = searchRootLayout;
    this.suggestListLayout = suggestListLayout;
    this.tabLayout = tabLayout;
    this.tabLayout1 = tabLayout1;
    this.titleMddLayout = titleMddLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the layout's root tag are not resolved
   * against any container, and the root is not attached anywhere.
   */
  @NonNull
  public static DialogCollectionPoiListPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCollectionPoiListPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call so that the inflater returns the layout's own root,
    // which bind needs, rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_collection_poi_list_place, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectionPoiListPlaceBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.addBtn;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but a different class throws ClassCastException instead of taking the missing-ID path.
      RelativeLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.add_to_itinerary_button;
      TextView addToItineraryButton = ViewBindings.findChildViewById(rootView, id);
      if (addToItineraryButton == null) {
        break missingId;
      }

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

      id = R.id.dialogTitleLayout;
      ConstraintLayout dialogTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.poiList;
      RecyclerView poiList = ViewBindings.findChildViewById(rootView, id);
      if (poiList == null) {
        break missingId;
      }

      // This is the root itself, not a child: findChildViewById searches only below the root. So
      // this field is taken by a cast with no lookup and can never trigger the missing-ID path.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

      id = R.id.suggestListLayout;
      RelativeLayout suggestListLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestListLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      HorizontalScrollView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout1 == null) {
        break missingId;
      }

      id = R.id.titleMddLayout;
      LinearLayout titleMddLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleMddLayout == null) {
        break missingId;
      }

      // rootView is the same object that was cast into searchRootLayout above, so getRoot() and
      // searchRootLayout return one and the same view.
      return new DialogCollectionPoiListPlaceBinding((ConstraintLayout) rootView, addBtn,
          addToItineraryButton, close, dialogTitle, dialogTitleLayout, emptyView, poiList,
          searchRootLayout, suggestListLayout, tabLayout, tabLayout1, titleMddLayout);
    }
    // getResourceName turns the stored number into a package:id/entry name; for example, a missing
    // close view yields a message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
