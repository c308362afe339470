/*
 * Binds the im_msg_ai_image_layout_item layout: an RCConstraintLayout root holding two
 * WebImageViews, a loading ImageView, a heart icon, and two LinearLayout rows with location and
 * description text. inflate delegates to bind, which first takes the root as imageCardContent and
 * then looks up nine children in order, building the instance only when all are found. Because
 * imageCardContent is the root, it and getRoot() refer to the same view, and the root's type is
 * checked before any child lookup.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.web.image.WebImageView;

public final class ImMsgAiImageLayoutItemBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  /**
   * Filled by bind with the root view itself rather than by a child lookup.
   */
  @NonNull
  public final RCConstraintLayout imageCardContent;

  @NonNull
  public final ImageView imageLocationIcon;

  @NonNull
  public final LinearLayout imageLocationLl;

  @NonNull
  public final TextView imageLocationText;

  @NonNull
  public final LinearLayout itemDescLl;

  @NonNull
  public final TextView itemDescTitle;

  @NonNull
  public final ImageView itemGifLoading;

  @NonNull
  public final WebImageView itemImage;

  @NonNull
  public final WebImageView itemImageAuthentication;

  @NonNull
  public final ImageView itemImageHeart;

  private ImMsgAiImageLayoutItemBinding(@NonNull RCConstraintLayout rootView,
      @NonNull RCConstraintLayout imageCardContent, @NonNull ImageView imageLocationIcon,
      @NonNull LinearLayout imageLocationLl, @NonNull TextView imageLocationText,
      @NonNull LinearLayout itemDescLl, @NonNull TextView itemDescTitle,
      @NonNull ImageView itemGifLoading, @NonNull WebImageView itemImage,
      @NonNull WebImageView itemImageAuthentication, @NonNull ImageView itemImageHeart) {
    this.rootView = rootView;
    this.imageCardContent = imageCardContent;
    this.imageLocationIcon = imageLocationIcon;
    this.imageLocationLl = imageLocationLl;
    this.imageLocationText = imageLocationText;
    this.itemDescLl = itemDescLl;
    this.itemDescTitle = itemDescTitle;
    this.itemGifLoading = itemGifLoading;
    this.itemImage = itemImage;
    this.itemImageAuthentication = itemImageAuthentication;
    this.itemImageHeart = itemImageHeart;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMsgAiImageLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImMsgAiImageLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the addView below attaches the root only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.im_msg_ai_image_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImMsgAiImageLayoutItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not an RCConstraintLayout fails with
      // ClassCastException before any child is checked.
      RCConstraintLayout imageCardContent = (RCConstraintLayout) rootView;

      // The lookups run in this order: location icon, location row and text, description row and
      // title, loading image, both WebImageViews, then the heart. For example, a missing
      // item_image leaves id at R.id.item_image after six views were already found.
      id = R.id.image_location_icon;
      ImageView imageLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageLocationIcon == null) {
        break missingId;
      }

      id = R.id.image_location_ll;
      LinearLayout imageLocationLl = ViewBindings.findChildViewById(rootView, id);
      if (imageLocationLl == null) {
        break missingId;
      }

      id = R.id.image_location_text;
      TextView imageLocationText = ViewBindings.findChildViewById(rootView, id);
      if (imageLocationText == null) {
        break missingId;
      }

      id = R.id.item_desc_ll;
      LinearLayout itemDescLl = ViewBindings.findChildViewById(rootView, id);
      if (itemDescLl == null) {
        break missingId;
      }

      id = R.id.item_desc_title;
      TextView itemDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemDescTitle == null) {
        break missingId;
      }

      id = R.id.itemGifLoading;
      ImageView itemGifLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemGifLoading == null) {
        break missingId;
      }

      id = R.id.item_image;
      WebImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_authentication;
      WebImageView itemImageAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (itemImageAuthentication == null) {
        break missingId;
      }

      id = R.id.item_image_heart;
      ImageView itemImageHeart = ViewBindings.findChildViewById(rootView, id);
      if (itemImageHeart == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the root and once as imageCardContent.
      return new ImMsgAiImageLayoutItemBinding((RCConstraintLayout) rootView, imageCardContent,
          imageLocationIcon, imageLocationLl, imageLocationText, itemDescLl, itemDescTitle,
          itemGifLoading, itemImage, itemImageAuthentication, itemImageHeart);
    }
    // id names the first absent child; the root itself is never reported here, since it is not
    // looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
