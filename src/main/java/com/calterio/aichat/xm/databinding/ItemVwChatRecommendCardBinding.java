/*
 * Wraps the chat recommend-card layout, whose root is a FrameLayout, and exposes its RecyclerView
 * child as a typed field. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks the child up by id and either builds the wrapper or throws an error that names the
 * missing id. bind can also be called directly on a view that has already been inflated.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemVwChatRecommendCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recommendMessageCards;

  private ItemVwChatRecommendCardBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recommendMessageCards) {
    this.rootView = rootView;
    this.recommendMessageCards = recommendMessageCards;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false, so the parent supplies layout params
    // without the view being added yet. The view is added below only when asked, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vw_chat_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatRecommendCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.recommend_message_cards;
      // findChildViewById searches only below rootView, so an id on the root itself would not
      // match here.
      RecyclerView recommendMessageCards = ViewBindings.findChildViewById(rootView, id);
      if (recommendMessageCards == null) {
        break missingId;
      }

      return new ItemVwChatRecommendCardBinding((FrameLayout) rootView, recommendMessageCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
