/*
 * Wraps the chat welcome layout, rooted at a ConstraintLayout, and exposes an avatar image, a
 * description text, and a title that is an ImageView rather than a TextView. inflate first creates
 * the view unattached, attaches it only on request, and then defers to bind. bind resolves the
 * three children in the order welcomeAvatar, welcomeDesc, welcomeTitle and stops at the first one
 * that is absent.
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

public final class ItemVwChatWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView welcomeAvatar;

  @NonNull
  public final TextView welcomeDesc;

  /**
   * The title is an ImageView, so callers set an image on it, not text.
   */
  @NonNull
  public final ImageView welcomeTitle;

  private ItemVwChatWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView welcomeAvatar, @NonNull TextView welcomeDesc,
      @NonNull ImageView welcomeTitle) {
    this.rootView = rootView;
    this.welcomeAvatar = welcomeAvatar;
    this.welcomeDesc = welcomeDesc;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_* params declared on the root are not applied from any
    // container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vw_chat_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.welcomeAvatar;
      ImageView welcomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (welcomeAvatar == null) {
        break missingId;
      }

      id = R.id.welcomeDesc;
      TextView welcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDesc == null) {
        break missingId;
      }

      id = R.id.welcomeTitle;
      ImageView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      return new ItemVwChatWelcomeBinding((ConstraintLayout) rootView, welcomeAvatar, welcomeDesc,
          welcomeTitle);
    }
    // With welcomeAvatar present and welcomeDesc absent, id still holds R.id.welcomeDesc here, so
    // the message ends in id/welcomeDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
