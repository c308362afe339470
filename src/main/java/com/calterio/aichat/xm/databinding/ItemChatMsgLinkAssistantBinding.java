/*
 * Binds the item_chat_msg_link_assistant layout: a ConstraintLayout root holding a RecyclerView
 * (content), an ImageView marker and two TextViews (nextButton, title). Both inflate overloads
 * funnel into bind, which resolves the four children by ID in a fixed order and hands them to the
 * private constructor, so a returned binding holds no null view. The fields are final and public,
 * so holders read them directly without further findViewById calls.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemChatMsgLinkAssistantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final ImageView contentMarker;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView title;

  private ItemChatMsgLinkAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView content, @NonNull ImageView contentMarker,
      @NonNull TextView nextButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.contentMarker = contentMarker;
    this.nextButton = nextButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgLinkAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgLinkAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_msg_link_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgLinkAssistantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in the order content, contentMarker, nextButton, title. The first one missing
    // sets id and breaks out, so only that one is reported: with content present and both
    // contentMarker and nextButton absent, the exception names contentMarker.
    missingId: {
      RecyclerView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }

      ImageView contentMarker = ViewBindings.findChildViewById(rootView, R.id.contentMarker);
      if (contentMarker == null) {
        id = R.id.contentMarker;
        break missingId;
      }

      TextView nextButton = ViewBindings.findChildViewById(rootView, R.id.nextButton);
      if (nextButton == null) {
        id = R.id.nextButton;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemChatMsgLinkAssistantBinding((ConstraintLayout) rootView, content,
          contentMarker, nextButton, title);
    }
    // Converts the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
