/*
 * Gives typed access to the views of the dialog_view_chat_feedback layout, rooted at a
 * RelativeLayout. The two inflate overloads produce the layout root and pass it to bind, which
 * also accepts a root inflated elsewhere. bind resolves ten required children, from bottomContent
 * through wordsLayout. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first missing id, and any children found before that one are
 * dropped.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.AutoFlexLinearLayout;
import com.calterio.aichat.xm.common.view.MaxHeightLayout;
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class DialogViewChatFeedbackBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to RelativeLayout and fails with a ClassCastException for any
   * other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContent;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final MaxHeightLayout mainContainer;

  @NonNull
  public final TextView messageSizeText;

  /**
   * The only editable view in the binding. bind assigns the lookup result to an EditText, so the
   * layout's view with this id must be an EditText or a subclass, or that assignment throws a
   * ClassCastException.
   */
  @NonNull
  public final EditText messageView;

  @NonNull
  public final RelativeLayout messageViewLayout;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RCLinearLayout topContent;

  @NonNull
  public final AutoFlexLinearLayout wordsLayout;

  private DialogViewChatFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContent, @NonNull ImageView dialogClose,
      @NonNull MaxHeightLayout mainContainer, @NonNull TextView messageSizeText,
      @NonNull EditText messageView, @NonNull RelativeLayout messageViewLayout,
      @NonNull TextView positiveBtn, @NonNull TextView titleView, @NonNull RCLinearLayout topContent,
      @NonNull AutoFlexLinearLayout wordsLayout) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.dialogClose = dialogClose;
    this.mainContainer = mainContainer;
    this.messageSizeText = messageSizeText;
    this.messageView = messageView;
    this.messageViewLayout = messageViewLayout;
    this.positiveBtn = positiveBtn;
    this.titleView = titleView;
    this.topContent = topContent;
    this.wordsLayout = wordsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewChatFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewChatFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, comes back. Attaching
    // happens in the next step instead and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_view_chat_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewChatFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. id is updated before each one so
      // that a break leaves the missing view's id behind.
      id = R.id.bottomContent;
      LinearLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      MaxHeightLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.messageSizeText;
      TextView messageSizeText = ViewBindings.findChildViewById(rootView, id);
      if (messageSizeText == null) {
        break missingId;
      }

      id = R.id.messageView;
      EditText messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.messageViewLayout;
      RelativeLayout messageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageViewLayout == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topContent;
      RCLinearLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      id = R.id.wordsLayout;
      AutoFlexLinearLayout wordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordsLayout == null) {
        break missingId;
      }

      return new DialogViewChatFeedbackBinding((RelativeLayout) rootView, bottomContent, dialogClose,
          mainContainer, messageSizeText, messageView, messageViewLayout, positiveBtn, titleView,
          topContent, wordsLayout);
    }
    // Reached only by a break. For instance, if the first four views are found but messageView is
    // absent, id holds R.id.messageView and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
