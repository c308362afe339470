/*
 * Binds the item_link_assistant_extract layout, a ConstraintLayout root holding an RCWebImage and
 * two TextViews, into typed fields. inflate creates the views and passes the root to bind. bind
 * finds itemCover, itemSubTitle and itemTitle in that order and builds the object when all are
 * present. Any missing child ends the lookup and throws with that id's resource name.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCWebImage;

public final class ItemLinkAssistantExtractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the lookup result under id itemCover straight to RCWebImage, so a view of another
   * type there throws ClassCastException in bind.
   */
  @NonNull
  public final RCWebImage itemCover;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTitle;

  private ItemLinkAssistantExtractBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCWebImage itemCover, @NonNull TextView itemSubTitle, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemCover = itemCover;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkAssistantExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkAssistantExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout root itself. addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_link_assistant_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkAssistantExtractBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.itemCover;
      RCWebImage itemCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCover == null) {
        break missingId;
      }

      id = R.id.itemSubTitle;
      TextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ItemLinkAssistantExtractBinding((ConstraintLayout) rootView, itemCover,
          itemSubTitle, itemTitle);
    }
    // Reached only via a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
