/*
 * Binds the item_main_japan_normal_card_layout layout: an RCConstraintLayout root holding eight
 * required children, namely an RCWebImage, two TextViews, three WebImageViews, a plain View and a
 * LinearLayout. The inflate overloads create the tree, and bind resolves each child by ID into a
 * final field, so callers read the views straight off the binding. The image-card binding also
 * looks up cardImage but declares it as WebImageView, while this one declares RCWebImage. Each
 * layout's cardImage view must therefore be assignable to the type its own binding declares.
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
import com.calterio.component.common.view.RCWebImage;
import com.calterio.web.image.WebImageView;

public final class ItemMainJapanNormalCardLayoutBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  /**
   * Its class must be RCWebImage or a subclass; a different class under cardImage fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final RCWebImage cardImage;

  @NonNull
  public final TextView cardSubTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final WebImageView cardTitleIcon;

  @NonNull
  public final WebImageView leftIcon;

  /**
   * Plain View type, so the lookup accepts any view class with ID maskView.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final WebImageView rightIcon;

  @NonNull
  public final LinearLayout titleLayout;

  private ItemMainJapanNormalCardLayoutBinding(@NonNull RCConstraintLayout rootView,
      @NonNull RCWebImage cardImage, @NonNull TextView cardSubTitle, @NonNull TextView cardTitle,
      @NonNull WebImageView cardTitleIcon, @NonNull WebImageView leftIcon, @NonNull View maskView,
      @NonNull WebImageView rightIcon, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardSubTitle = cardSubTitle;
    this.cardTitle = cardTitle;
    this.cardTitleIcon = cardTitleIcon;
    this.leftIcon = leftIcon;
    this.maskView = maskView;
    this.rightIcon = rightIcon;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainJapanNormalCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainJapanNormalCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below keeps root as this layout's own root for bind. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_japan_normal_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainJapanNormalCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first null: with leftIcon and rightIcon both
    // absent, id is left at R.id.leftIcon and only that one is reported.
    missingId: {
      id = R.id.cardImage;
      RCWebImage cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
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

      id = R.id.leftIcon;
      WebImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      WebImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Only a complete set of eight children reaches this constructor, which is why every field
      // can be NonNull.
      return new ItemMainJapanNormalCardLayoutBinding((RCConstraintLayout) rootView, cardImage,
          cardSubTitle, cardTitle, cardTitleIcon, leftIcon, maskView, rightIcon, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
