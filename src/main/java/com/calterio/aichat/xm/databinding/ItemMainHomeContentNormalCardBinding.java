/*
 * Binds a normal home content card layout, whose root is a ConstraintLayout, to typed fields for
 * seven required child views. It also serves as the nested binding for each card inside
 * ItemMainHomeContentNormalDoubleCardBinding. inflate creates the root unattached, optionally adds
 * it to the parent, and passes it to bind. bind resolves the ids in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException with that resource's full name.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCWebImage;
import com.calterio.web.image.WebImageView;

public final class ItemMainHomeContentNormalCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCWebImage normalCardIV;

  @NonNull
  public final TextView normalCardLeftText;

  @NonNull
  public final WebImageView normalCardMiddleIcon;

  @NonNull
  public final LinearLayout normalCardMiddleLayout;

  @NonNull
  public final TextView normalCardMiddleText;

  @NonNull
  public final TextView normalCardTitle;

  @NonNull
  public final WebImageView normalRightIcon;

  /**
   * Reached only from bind, once all seven views have been found.
   */
  private ItemMainHomeContentNormalCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCWebImage normalCardIV, @NonNull TextView normalCardLeftText,
      @NonNull WebImageView normalCardMiddleIcon, @NonNull LinearLayout normalCardMiddleLayout,
      @NonNull TextView normalCardMiddleText, @NonNull TextView normalCardTitle,
      @NonNull WebImageView normalRightIcon) {
    this.rootView = rootView;
    this.normalCardIV = normalCardIV;
    this.normalCardLeftText = normalCardLeftText;
    this.normalCardMiddleIcon = normalCardMiddleIcon;
    this.normalCardMiddleLayout = normalCardMiddleLayout;
    this.normalCardMiddleText = normalCardMiddleText;
    this.normalCardTitle = normalCardTitle;
    this.normalRightIcon = normalRightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeContentNormalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the result is always this layout's root. With
   * attachToParent true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ItemMainHomeContentNormalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_home_content_normal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeContentNormalCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing id. For example, if normalCardMiddleIcon is absent, the
    // first two lookups succeed, id becomes R.id.normalCardMiddleIcon, and the break skips the
    // remaining four lookups.
    missingId: {
      id = R.id.normalCardIV;
      // findChildViewById infers its return type from the assignment. A view found under this id
      // that is not an RCWebImage fails with ClassCastException, not the missing-view
      // NullPointerException.
      RCWebImage normalCardIV = ViewBindings.findChildViewById(rootView, id);
      if (normalCardIV == null) {
        break missingId;
      }

      id = R.id.normalCardLeftText;
      TextView normalCardLeftText = ViewBindings.findChildViewById(rootView, id);
      if (normalCardLeftText == null) {
        break missingId;
      }

      id = R.id.normalCardMiddleIcon;
      WebImageView normalCardMiddleIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalCardMiddleIcon == null) {
        break missingId;
      }

      id = R.id.normalCardMiddleLayout;
      LinearLayout normalCardMiddleLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalCardMiddleLayout == null) {
        break missingId;
      }

      id = R.id.normalCardMiddleText;
      TextView normalCardMiddleText = ViewBindings.findChildViewById(rootView, id);
      if (normalCardMiddleText == null) {
        break missingId;
      }

      id = R.id.normalCardTitle;
      TextView normalCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalCardTitle == null) {
        break missingId;
      }

      id = R.id.normalRightIcon;
      WebImageView normalRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalRightIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, the type getRoot returns.
      return new ItemMainHomeContentNormalCardBinding((ConstraintLayout) rootView, normalCardIV,
          normalCardLeftText, normalCardMiddleIcon, normalCardMiddleLayout, normalCardMiddleText,
          normalCardTitle, normalRightIcon);
    }
    // This runs only after a break, with id still set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
