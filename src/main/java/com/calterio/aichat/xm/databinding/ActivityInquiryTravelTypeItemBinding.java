/*
 * Holds typed references to the views of the activity_inquiry_travel_type_item layout. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by
 * id, fails with a NullPointerException naming the first one that is absent, and otherwise hands
 * every view to the private constructor. Callers then read the public final fields and getRoot.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;
import com.calterio.web.image.WebImageView;

public final class ActivityInquiryTravelTypeItemBinding implements ViewBinding {
  /**
   * Same object as searchRootLayout, because bind uses the root itself for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchRootLayout;

  @NonNull
  public final ImageView select;

  @NonNull
  public final RCFrameLayout selectContainer;

  @NonNull
  public final WebImageView thumbnail;

  @NonNull
  public final RCFrameLayout thumbnailContainer;

  @NonNull
  public final TextView type;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * null-checked.
   */
  private ActivityInquiryTravelTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchRootLayout, @NonNull ImageView select,
      @NonNull RCFrameLayout selectContainer, @NonNull WebImageView thumbnail,
      @NonNull RCFrameLayout thumbnailContainer, @NonNull TextView type) {
    this.rootView = rootView;
    this.searchRootLayout = searchRootLayout;
    this.select = select;
    this.selectContainer = selectContainer;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryTravelTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryTravelTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than parent,
    // while parent still supplies the layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_inquiry_travel_type_item, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryTravelTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast without a lookup, so binding a view that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;
      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.selectContainer;
      RCFrameLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      WebImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      RCFrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ActivityInquiryTravelTypeItemBinding((ConstraintLayout) rootView,
          searchRootLayout, select, selectContainer, thumbnail, thumbnailContainer, type);
    }
    // Reached only by a break, with id still holding the lookup that failed; for example, if
    // thumbnail is absent, id is R.id.thumbnail and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
