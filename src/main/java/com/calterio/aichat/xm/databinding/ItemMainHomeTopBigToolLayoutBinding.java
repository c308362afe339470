/*
 * Binds the top big tool item layout, whose root is an RCLinearLayout, to its WebImageView icon
 * and TextView name. inflate creates the root unattached, adds it to the parent only when asked,
 * and passes it to bind. bind resolves the icon and then the name. The first missing id stops the
 * lookups and is named in a NullPointerException.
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
import com.calterio.aichat.xm.common.view.RCLinearLayout;
import com.calterio.web.image.WebImageView;

public final class ItemMainHomeTopBigToolLayoutBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  @NonNull
  public final WebImageView bigToolsIcon;

  @NonNull
  public final TextView bigToolsName;

  private ItemMainHomeTopBigToolLayoutBinding(@NonNull RCLinearLayout rootView,
      @NonNull WebImageView bigToolsIcon, @NonNull TextView bigToolsName) {
    this.rootView = rootView;
    this.bigToolsIcon = bigToolsIcon;
    this.bigToolsName = bigToolsName;
  }

  /**
   * Returns the same RCLinearLayout that bind received as rootView.
   */
  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeTopBigToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is never attached during inflation, so the return value is this layout's root.
   * Attaching happens only through the addView below, which needs a non-null parent.
   */
  @NonNull
  public static ItemMainHomeTopBigToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_home_top_big_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeTopBigToolLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so the message after the block names the id that failed.
    missingId: {
      id = R.id.bigToolsIcon;
      WebImageView bigToolsIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigToolsIcon == null) {
        break missingId;
      }

      id = R.id.bigToolsName;
      TextView bigToolsName = ViewBindings.findChildViewById(rootView, id);
      if (bigToolsName == null) {
        break missingId;
      }

      // The root must be an RCLinearLayout, or this cast throws ClassCastException.
      return new ItemMainHomeTopBigToolLayoutBinding((RCLinearLayout) rootView, bigToolsIcon,
          bigToolsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
