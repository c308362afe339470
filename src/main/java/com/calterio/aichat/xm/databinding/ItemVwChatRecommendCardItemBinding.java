/*
 * Wraps the recommend-card item layout, rooted at an RCConstraintLayout, and holds its image and
 * text children. Inflation goes through inflate, which passes the root to bind. bind resolves
 * cardImage and then cardText by id and fails on the first one that is absent, so a layout missing
 * both reports card_image.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ItemVwChatRecommendCardItemBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardText;

  private ItemVwChatRecommendCardItemBinding(@NonNull RCConstraintLayout rootView,
      @NonNull ImageView cardImage, @NonNull TextView cardText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatRecommendCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatRecommendCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vw_chat_recommend_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatRecommendCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.card_image;
      // The result is cast to ImageView on assignment. A view with this id but another widget
      // class throws ClassCastException instead of the missing-view error.
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_text;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException here
      // rather than the missing-id error.
      return new ItemVwChatRecommendCardItemBinding((RCConstraintLayout) rootView, cardImage,
          cardText);
    }
    // getResourceName gives the full package:type/name form; with the text view absent, the
    // message ends in id/card_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
