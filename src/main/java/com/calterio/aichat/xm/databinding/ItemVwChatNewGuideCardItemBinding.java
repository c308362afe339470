/*
 * Binds the item_vw_chat_new_guide_card_item layout, an RCConstraintLayout root with title and
 * content TextViews. inflate loads the layout and passes the root to bind, which finds both
 * TextViews, content first, and returns the holder, or throws naming the first id missing.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ItemVwChatNewGuideCardItemBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private ItemVwChatNewGuideCardItemBinding(@NonNull RCConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatNewGuideCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no LayoutParams from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatNewGuideCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams, and attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.item_vw_chat_new_guide_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatNewGuideCardItemBinding bind(@NonNull View rootView) {
    int id;
    // If both content and title are absent, the exception names content, because it is looked up
    // first.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after both lookups succeed. A root of another class throws
      // ClassCastException.
      return new ItemVwChatNewGuideCardItemBinding((RCConstraintLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id into a package:id/name string for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
