/*
 * Binds the item_main_home_content_big_card layout, a ConstraintLayout root with an RCWebImage and
 * two TextViews, into typed fields. inflate creates the view tree and hands the root to bind. bind
 * finds bigCardIV, bigCardLeftText and bigCardTitle in order and builds the object only when all
 * three exist. The first missing child stops the lookup, and its resource name goes into the
 * thrown error.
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

public final class ItemMainHomeContentBigCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view under id bigCardIV, assigned as RCWebImage, so a view of another type there
   * throws ClassCastException in bind.
   */
  @NonNull
  public final RCWebImage bigCardIV;

  @NonNull
  public final TextView bigCardLeftText;

  @NonNull
  public final TextView bigCardTitle;

  /**
   * Private, so every instance comes from bind after the three lookups succeed.
   */
  private ItemMainHomeContentBigCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCWebImage bigCardIV, @NonNull TextView bigCardLeftText,
      @NonNull TextView bigCardTitle) {
    this.rootView = rootView;
    this.bigCardIV = bigCardIV;
    this.bigCardLeftText = bigCardLeftText;
    this.bigCardTitle = bigCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeContentBigCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHomeContentBigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout root, which bind expects. Attaching with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_home_content_big_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeContentBigCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bigCardIV;
      RCWebImage bigCardIV = ViewBindings.findChildViewById(rootView, id);
      if (bigCardIV == null) {
        break missingId;
      }

      id = R.id.bigCardLeftText;
      TextView bigCardLeftText = ViewBindings.findChildViewById(rootView, id);
      if (bigCardLeftText == null) {
        break missingId;
      }

      id = R.id.bigCardTitle;
      TextView bigCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigCardTitle == null) {
        break missingId;
      }

      return new ItemMainHomeContentBigCardBinding((ConstraintLayout) rootView, bigCardIV,
          bigCardLeftText, bigCardTitle);
    }
    // With bigCardIV present and bigCardLeftText missing, id is R.id.bigCardLeftText here, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
