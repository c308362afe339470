/*
 * Binds the small tool item layout, a LinearLayout root with a WebImageView icon and a TextView
 * name. inflate creates the root unattached, adds it to the parent only when asked, and passes it
 * to bind. bind looks up the icon first, then the name. Whichever id it fails to find first is
 * named in the NullPointerException it throws.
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

public final class ItemMainHomeSmallToolLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageView smallToolsIcon;

  @NonNull
  public final TextView smallToolsName;

  private ItemMainHomeSmallToolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageView smallToolsIcon, @NonNull TextView smallToolsName) {
    this.rootView = rootView;
    this.smallToolsIcon = smallToolsIcon;
    this.smallToolsName = smallToolsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeSmallToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToParent false, so the return value is always this layout's
   * root. addView with a null parent and attachToParent true throws NullPointerException.
   */
  @NonNull
  public static ItemMainHomeSmallToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_home_small_tool_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeSmallToolLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both views are missing, only smallToolsIcon is reported, because its lookup runs first
    // and breaks out.
    missingId: {
      id = R.id.smallToolsIcon;
      WebImageView smallToolsIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallToolsIcon == null) {
        break missingId;
      }

      id = R.id.smallToolsName;
      TextView smallToolsName = ViewBindings.findChildViewById(rootView, id);
      if (smallToolsName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemMainHomeSmallToolLayoutBinding((LinearLayout) rootView, smallToolsIcon,
          smallToolsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
