/*
 * Binds the item_main_japan_image_card_layout layout, whose only required child is the
 * WebImageView cardImage under a ConstraintLayout root. inflate creates the tree, and bind finds
 * that one view by ID and stores it with the root.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class ItemMainJapanImageCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageView cardImage;

  private ItemMainJapanImageCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageView cardImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainJapanImageCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainJapanImageCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root stays the layout's own root for bind. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_main_japan_image_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainJapanImageCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With one lookup, the exception below can only name cardImage, and the cast to
    // ConstraintLayout runs only after it is found.
    missingId: {
      id = R.id.cardImage;
      WebImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      return new ItemMainJapanImageCardLayoutBinding((ConstraintLayout) rootView, cardImage);
    }
    // getResourceName renders id as package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
