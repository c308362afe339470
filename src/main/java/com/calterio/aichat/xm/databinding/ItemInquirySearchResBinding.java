/*
 * Wraps item_inquiry_search_res, exposing its ConstraintLayout root, an ImageView and two
 * TextViews. The inflate overloads produce the view tree and delegate to bind. bind checks the
 * three children in a fixed order before constructing the holder, so an instance never carries a
 * null field. The field names are camel-case forms of the snake-case ids in the layout.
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

public final class ItemInquirySearchResBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  private ItemInquirySearchResBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIcon, @NonNull TextView subTitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInquirySearchResBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places getRoot() into a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInquirySearchResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, since attach is false here.
    // Attaching, if requested, happens through addView, which throws NullPointerException when
    // parent is null.
    View root = inflater.inflate(R.layout.item_inquiry_search_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInquirySearchResBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Ids are tried as item_icon, then sub_title_text, then title_text. The first one missing ends
    // the search, and later ones are not checked.
    missingId: {
      // The id names differ from the field names (item_icon versus itemIcon), so renaming either
      // side must keep this mapping in step.
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.sub_title_text;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor order of icon, subtitle, title, which is not the order of
      // the lookups' field names on screen. Reordering lookups must not reorder these arguments.
      return new ItemInquirySearchResBinding((ConstraintLayout) rootView, itemIcon, subTitleText,
          titleText);
    }
    // The error names whichever id was assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
