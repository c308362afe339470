/*
 * Holds the views of one podcast list item: a cover image, more and pause icons, a play-state
 * image, and title, remaining-time and update-time text. It also exposes the root ConstraintLayout
 * under a second name. Inflating ends in bind, which looks up each child by id in a fixed order
 * and builds the binding only if all of them are found. The first missing child stops the lookups
 * and is reported by its resource name in a NullPointerException.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCWebImage;
import com.calterio.web.image.WebImageView;

public final class AichatItemPodcastListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCWebImage coverIv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final ImageView pauseIv;

  @NonNull
  public final WebImageView playStateIv;

  @NonNull
  public final TextView remainTimeTv;

  /**
   * Refers to the same ConstraintLayout as rootView; bind casts the root for it rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView updateTimeTv;

  private AichatItemPodcastListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCWebImage coverIv, @NonNull ImageView moreIv, @NonNull ImageView pauseIv,
      @NonNull WebImageView playStateIv, @NonNull TextView remainTimeTv,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView titleTv,
      @NonNull TextView updateTimeTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.moreIv = moreIv;
    this.pauseIv = pauseIv;
    this.playStateIv = playStateIv;
    this.remainTimeTv = remainTimeTv;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.updateTimeTv = updateTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatItemPodcastListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatItemPodcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only on request, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.aichat_item_podcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatItemPodcastListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. For example, if coverIv is found but
    // moreIv is not, id still holds R.id.moreIv when the block is left, and titleTv and the later
    // views are never searched.
    missingId: {
      id = R.id.coverIv;
      RCWebImage coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.pauseIv;
      ImageView pauseIv = ViewBindings.findChildViewById(rootView, id);
      if (pauseIv == null) {
        break missingId;
      }

      id = R.id.playStateIv;
      WebImageView playStateIv = ViewBindings.findChildViewById(rootView, id);
      if (playStateIv == null) {
        break missingId;
      }

      id = R.id.remainTimeTv;
      TextView remainTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeTv == null) {
        break missingId;
      }

      // This cast assigns nothing to id, so a failure at titleTv just after it still reports
      // titleTv. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.updateTimeTv;
      TextView updateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTv == null) {
        break missingId;
      }

      return new AichatItemPodcastListBinding((ConstraintLayout) rootView, coverIv, moreIv, pauseIv,
          playStateIv, remainTimeTv, rootLayout, titleTv, updateTimeTv);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
