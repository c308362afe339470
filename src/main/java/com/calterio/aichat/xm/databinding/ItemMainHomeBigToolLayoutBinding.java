/*
 * Binds the item_main_home_big_tool_layout layout, a LinearLayout root with a WebImageView and a
 * TextView, into typed fields. inflate creates the views and passes the root to bind, which finds
 * bigToolsIcon, then bigToolsName, and builds the object only if both exist. A missing child
 * throws an error naming its id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class ItemMainHomeBigToolLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view found under id bigToolsIcon is assigned as WebImageView, so a view of another type
   * there throws ClassCastException in bind.
   */
  @NonNull
  public final WebImageView bigToolsIcon;

  @NonNull
  public final TextView bigToolsName;

  private ItemMainHomeBigToolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageView bigToolsIcon, @NonNull TextView bigToolsName) {
    this.rootView = rootView;
    this.bigToolsIcon = bigToolsIcon;
    this.bigToolsName = bigToolsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeBigToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHomeBigToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps root as the inflated layout root that bind needs. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_main_home_big_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeBigToolLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bigToolsIcon;
      WebImageView bigToolsIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigToolsIcon == null) {
        break missingId;
      }

      // Checked second, so this id is reported only when bigToolsIcon was found.
      id = R.id.bigToolsName;
      TextView bigToolsName = ViewBindings.findChildViewById(rootView, id);
      if (bigToolsName == null) {
        break missingId;
      }

      return new ItemMainHomeBigToolLayoutBinding((LinearLayout) rootView, bigToolsIcon,
          bigToolsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
