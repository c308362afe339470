/*
 * Binds the item_vw_chat_recommend layout, a LinearLayout root with an icon ImageView and a text
 * TextView. inflate loads the layout and passes the root to bind, which finds the icon and then
 * the text, and either returns the holder or throws naming the first id missing.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemVwChatRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recommendMessageIcon;

  @NonNull
  public final TextView recommendMessageText;

  private ItemVwChatRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recommendMessageIcon, @NonNull TextView recommendMessageText) {
    this.rootView = rootView;
    this.recommendMessageIcon = recommendMessageIcon;
    this.recommendMessageText = recommendMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. addView below attaches only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_vw_chat_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids use underscores, recommend_message_icon and recommend_message_text, and
      // fill the camel-case fields.
      id = R.id.recommend_message_icon;
      ImageView recommendMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendMessageIcon == null) {
        break missingId;
      }

      id = R.id.recommend_message_text;
      TextView recommendMessageText = ViewBindings.findChildViewById(rootView, id);
      if (recommendMessageText == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root has another class. This is
      // checked after both children are found.
      return new ItemVwChatRecommendBinding((LinearLayout) rootView, recommendMessageIcon,
          recommendMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example one ending in
    // id/recommend_message_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
