/*
 * Gives typed access to the views of layout aichat_fragment_podcast_cover: four text views, an
 * RCWebImage, and the ConstraintLayout root itself. The inflate overloads build the tree and
 * delegate to bind. bind finds five views by ID and reuses the root for rootLayout instead of
 * searching for it. A missing ID ends in a NullPointerException that names it, so a built binding
 * has no null fields.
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

public final class AichatFragmentPodcastCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final RCWebImage coverIv;

  @NonNull
  public final TextView originalTextTv;

  /**
   * The same object as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView updateTimeTv;

  /**
   * Called only by bind, after every lookup has returned non-null.
   */
  private AichatFragmentPodcastCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull RCWebImage coverIv, @NonNull TextView originalTextTv,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView titleTv,
      @NonNull TextView updateTimeTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.coverIv = coverIv;
    this.originalTextTv = originalTextTv;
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
  public static AichatFragmentPodcastCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentPodcastCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent only shapes the layout
    // params.
    View root = inflater.inflate(R.layout.aichat_fragment_podcast_cover, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentPodcastCoverBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress for use in the error message.
    int id;
    // Each null lookup breaks here and skips the rest; with both coverIv and titleTv absent, only
    // coverIv is reported.
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      RCWebImage coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.originalTextTv;
      TextView originalTextTv = ViewBindings.findChildViewById(rootView, id);
      if (originalTextTv == null) {
        break missingId;
      }

      // The root view itself is the rootLayout
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // id still holds originalTextTv's ID at this point, but that does no harm because rootLayout
      // needs no lookup and cannot break the block.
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

      // All five lookups succeeded; the root is cast again and passed as both rootView and
      // rootLayout.
      return new AichatFragmentPodcastCoverBinding((ConstraintLayout) rootView, contentTv, coverIv,
          originalTextTv, rootLayout, titleTv, updateTimeTv);
    }
    // The numeric ID becomes a package:type/entry name, e.g. ending in id/updateTimeTv if that
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
