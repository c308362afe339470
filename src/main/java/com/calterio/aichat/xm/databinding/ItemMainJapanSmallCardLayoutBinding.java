/*
 * Binds the views of the item_main_japan_small_card_layout resource to typed fields. inflate
 * builds the view tree without attaching it, adds it to a parent if asked, and then hands it to
 * bind. bind looks up each required child by id and either builds the binding or throws an error
 * naming the first id it could not find. The root view is held twice, privately for getRoot and
 * publicly as rootView, and both refer to the same RCConstraintLayout object.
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
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.web.image.WebImageView;

public final class ItemMainJapanSmallCardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object both here and into the public rootView
   * field.
   */
  @NonNull
  private final RCConstraintLayout rootView_;

  @NonNull
  public final WebImageView cardImage;

  @NonNull
  public final TextView cardSubDisableTitle;

  @NonNull
  public final TextView cardSubTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final WebImageView cardTitleIcon;

  @NonNull
  public final View maskView;

  @NonNull
  public final RCConstraintLayout rootView;

  @NonNull
  public final LinearLayout titleLayout;

  private ItemMainJapanSmallCardLayoutBinding(@NonNull RCConstraintLayout rootView_,
      @NonNull WebImageView cardImage, @NonNull TextView cardSubDisableTitle,
      @NonNull TextView cardSubTitle, @NonNull TextView cardTitle,
      @NonNull WebImageView cardTitleIcon, @NonNull View maskView, @NonNull RCConstraintLayout rootView,
      @NonNull LinearLayout titleLayout) {
    this.rootView_ = rootView_;
    this.cardImage = cardImage;
    this.cardSubDisableTitle = cardSubDisableTitle;
    this.cardSubTitle = cardSubTitle;
    this.cardTitle = cardTitle;
    this.cardTitleIcon = cardTitleIcon;
    this.maskView = maskView;
    this.rootView = rootView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemMainJapanSmallCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainJapanSmallCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so layout parameters resolve, but with attachToParent always
    // false. Attaching happens through addView below, so the returned root is the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.item_main_japan_small_card_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainJapanSmallCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first missing view.
    // For example, if cardImage and cardSubDisableTitle are found but cardSubTitle is not, the
    // exception names cardSubTitle and the later views are never searched.
    missingId: {
      id = R.id.cardImage;
      WebImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardSubDisableTitle;
      TextView cardSubDisableTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubDisableTitle == null) {
        break missingId;
      }

      id = R.id.cardSubTitle;
      TextView cardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubTitle == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardTitleIcon;
      WebImageView cardTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleIcon == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not an RCConstraintLayout. The
      // cast happens before titleLayout is looked up.
      RCConstraintLayout root = (RCConstraintLayout) rootView;

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ItemMainJapanSmallCardLayoutBinding((RCConstraintLayout) rootView, cardImage,
          cardSubDisableTitle, cardSubTitle, cardTitle, cardTitleIcon, maskView, root, titleLayout);
    }
    // getResourceName returns the full package:type/entry name of the missing id, which becomes
    // the suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
