/*
 * Binds the dialog_chat_remove_mdd2trip layout. The inflate overloads create the tree from that
 * layout, and bind resolves six required children by ID and stores them with the
 * RCConstraintLayout root in final fields that callers read. The close button and title use the
 * IDs chat_add_dialog_close and chat_add_dialog_title, so their fields carry the same names as in
 * the add-dialog binding. A missing child stops bind with an exception naming it.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class DialogChatRemoveMdd2tripBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final ImageView chatAddDialogClose;

  @NonNull
  public final TextView chatAddDialogTitle;

  @NonNull
  public final TextView chatDialogRemove2day;

  /**
   * Declared as a plain View, so any view class carrying chat_dialog_remove_divider satisfies the
   * lookup.
   */
  @NonNull
  public final View chatDialogRemoveDivider;

  @NonNull
  public final TextView chatDialogRemoveSubtitle;

  @NonNull
  public final RecyclerView removeDialogContent;

  private DialogChatRemoveMdd2tripBinding(@NonNull RCConstraintLayout rootView,
      @NonNull ImageView chatAddDialogClose, @NonNull TextView chatAddDialogTitle,
      @NonNull TextView chatDialogRemove2day, @NonNull View chatDialogRemoveDivider,
      @NonNull TextView chatDialogRemoveSubtitle, @NonNull RecyclerView removeDialogContent) {
    this.rootView = rootView;
    this.chatAddDialogClose = chatAddDialogClose;
    this.chatAddDialogTitle = chatAddDialogTitle;
    this.chatDialogRemove2day = chatDialogRemove2day;
    this.chatDialogRemoveDivider = chatDialogRemoveDivider;
    this.chatDialogRemoveSubtitle = chatDialogRemoveSubtitle;
    this.removeDialogContent = removeDialogContent;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatRemoveMdd2tripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRemoveMdd2tripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the layout's own root,
    // which bind needs. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_chat_remove_mdd2trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatRemoveMdd2tripBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block works as an early exit: any null lookup breaks to the throw below with id
    // still set to that view, and only a full set of six reaches the constructor.
    missingId: {
      id = R.id.chat_add_dialog_close;
      ImageView chatAddDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (chatAddDialogClose == null) {
        break missingId;
      }

      id = R.id.chat_add_dialog_title;
      TextView chatAddDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatAddDialogTitle == null) {
        break missingId;
      }

      id = R.id.chat_dialog_remove2day;
      TextView chatDialogRemove2day = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogRemove2day == null) {
        break missingId;
      }

      id = R.id.chat_dialog_remove_divider;
      View chatDialogRemoveDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogRemoveDivider == null) {
        break missingId;
      }

      id = R.id.chat_dialog_remove_subtitle;
      TextView chatDialogRemoveSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chatDialogRemoveSubtitle == null) {
        break missingId;
      }

      id = R.id.remove_dialog_content;
      RecyclerView removeDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (removeDialogContent == null) {
        break missingId;
      }

      // The cast happens after every lookup succeeds, so a root of another class passes the ID
      // checks and then fails with ClassCastException.
      return new DialogChatRemoveMdd2tripBinding((RCConstraintLayout) rootView, chatAddDialogClose,
          chatAddDialogTitle, chatDialogRemove2day, chatDialogRemoveDivider,
          chatDialogRemoveSubtitle, removeDialogContent);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example one
    // ending in id/remove_dialog_content, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
