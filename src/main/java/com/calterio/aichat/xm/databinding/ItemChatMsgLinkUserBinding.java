/*
 * Binds item_chat_msg_link_user, a ConstraintLayout root whose children are a WebImageView cover,
 * an icon ImageView, an RCConstraintLayout container and four TextViews for the link title,
 * source, and extracted title and content. Instances come from inflate or bind. bind checks the
 * seven child IDs one by one and only builds the object when every one is present. The fields keep
 * the custom view types, so callers get WebImageView and RCConstraintLayout methods without
 * casting.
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
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.web.image.WebImageView;

public final class ItemChatMsgLinkUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageView linkCover;

  @NonNull
  public final TextView linkExtractContent;

  @NonNull
  public final TextView linkExtractTitle;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final RCConstraintLayout linkMsgContainer;

  @NonNull
  public final TextView linkSource;

  @NonNull
  public final TextView linkTitle;

  private ItemChatMsgLinkUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageView linkCover, @NonNull TextView linkExtractContent,
      @NonNull TextView linkExtractTitle, @NonNull ImageView linkIcon,
      @NonNull RCConstraintLayout linkMsgContainer, @NonNull TextView linkSource,
      @NonNull TextView linkTitle) {
    this.rootView = rootView;
    this.linkCover = linkCover;
    this.linkExtractContent = linkExtractContent;
    this.linkExtractTitle = linkExtractTitle;
    this.linkIcon = linkIcon;
    this.linkMsgContainer = linkMsgContainer;
    this.linkSource = linkSource;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgLinkUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgLinkUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching happens separately below, so attachToParent
    // true with a null parent cannot succeed.
    View root = inflater.inflate(R.layout.item_chat_msg_link_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgLinkUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The seven lookups run in field order and the first null records its ID and leaves the block.
    // With linkCover, linkExtractContent and linkExtractTitle found but linkIcon missing, id
    // becomes R.id.linkIcon and the remaining three are never searched.
    missingId: {
      // The generic result is cast to WebImageView on assignment, so the view with this ID in the
      // XML must be that class or a subclass, or a ClassCastException follows.
      WebImageView linkCover = ViewBindings.findChildViewById(rootView, R.id.linkCover);
      if (linkCover == null) {
        id = R.id.linkCover;
        break missingId;
      }

      TextView linkExtractContent = ViewBindings.findChildViewById(rootView, R.id.linkExtractContent);
      if (linkExtractContent == null) {
        id = R.id.linkExtractContent;
        break missingId;
      }

      TextView linkExtractTitle = ViewBindings.findChildViewById(rootView, R.id.linkExtractTitle);
      if (linkExtractTitle == null) {
        id = R.id.linkExtractTitle;
        break missingId;
      }

      ImageView linkIcon = ViewBindings.findChildViewById(rootView, R.id.linkIcon);
      if (linkIcon == null) {
        id = R.id.linkIcon;
        break missingId;
      }

      // The container is found by a child search like the other views, so it is a descendant of
      // the root and not the root itself.
      RCConstraintLayout linkMsgContainer = ViewBindings.findChildViewById(rootView, R.id.linkMsgContainer);
      if (linkMsgContainer == null) {
        id = R.id.linkMsgContainer;
        break missingId;
      }

      TextView linkSource = ViewBindings.findChildViewById(rootView, R.id.linkSource);
      if (linkSource == null) {
        id = R.id.linkSource;
        break missingId;
      }

      TextView linkTitle = ViewBindings.findChildViewById(rootView, R.id.linkTitle);
      if (linkTitle == null) {
        id = R.id.linkTitle;
        break missingId;
      }

      // Argument order matches the constructor's parameter order. Adding a view means changing the
      // fields, the constructor, a lookup step and this call together.
      return new ItemChatMsgLinkUserBinding((ConstraintLayout) rootView, linkCover,
          linkExtractContent, linkExtractTitle, linkIcon, linkMsgContainer, linkSource, linkTitle);
    }
    // Reports the first missing view by its resource name instead of its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
