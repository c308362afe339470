/*
 * Wraps the chat send-text item layout, whose root is an RCLinearLayout and which exposes no child
 * views. Inflation goes through bind, which only checks the root for null and casts it.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class ItemVwChatTextSendBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  private ItemVwChatTextSendBinding(@NonNull RCLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatTextSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatTextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vw_chat_text_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatTextSendBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime. Without this check a null root would produce a wrapper
    // holding null, so the check throws a NullPointerException named rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an RCLinearLayout.
    return new ItemVwChatTextSendBinding((RCLinearLayout) rootView);
  }
}
