/*
 * Binds a LinearLayout root that holds two included normal cards, top and bottom, each exposed as
 * its own ItemMainHomeContentNormalCardBinding. bind finds each card's root view by id and then
 * binds that card's children through the nested bind. A missing card id raises this class's
 * NullPointerException, while a missing child inside a card raises the nested binding's.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemMainHomeContentNormalDoubleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemMainHomeContentNormalCardBinding bottomCard;

  @NonNull
  public final ItemMainHomeContentNormalCardBinding topCard;

  private ItemMainHomeContentNormalDoubleCardBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMainHomeContentNormalCardBinding bottomCard,
      @NonNull ItemMainHomeContentNormalCardBinding topCard) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.topCard = topCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeContentNormalDoubleCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHomeContentNormalDoubleCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_home_content_normal_double_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeContentNormalDoubleCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The bottom card is found and fully bound before the top card is looked up. A broken bottom
    // card is therefore reported even when topCard is also missing.
    missingId: {
      id = R.id.bottomCard;
      // This is a plain View because only the nested bind needs its concrete type, and that bind
      // casts it to ConstraintLayout.
      View bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException naming a card child id, such as
      // normalCardTitle, which never reaches this method's missing-id path.
      ItemMainHomeContentNormalCardBinding bottomCardBinding = ItemMainHomeContentNormalCardBinding.bind(bottomCard);

      id = R.id.topCard;
      View topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }
      ItemMainHomeContentNormalCardBinding topCardBinding = ItemMainHomeContentNormalCardBinding.bind(topCard);

      return new ItemMainHomeContentNormalDoubleCardBinding((LinearLayout) rootView, bottomCardBinding,
          topCardBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
