/*
 * Gives typed access to the six descendant views of layout aichat_floating_view, whose root is a
 * LinearLayout. Two of them are WebImageView instances and one is a FloatingMarqueeTextView. The
 * no-parent inflate delegates to the three-argument inflate, which inflates the layout, optionally
 * attaches it, and hands it to bind. bind checks each required ID in order before the constructor
 * runs, so callers may dereference any public field without a null check.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.podcast.floating.FloatingMarqueeTextView;
import com.calterio.web.image.WebImageView;

public final class AichatFloatingViewBinding implements ViewBinding {
  /**
   * The same object bind cast to LinearLayout; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout albumLayout;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView controlIv;

  @NonNull
  public final WebImageView coverIv;

  @NonNull
  public final WebImageView playIv;

  @NonNull
  public final FloatingMarqueeTextView titleTv;

  /**
   * Reachable only from bind, which passes non-null views for every argument.
   */
  private AichatFloatingViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout albumLayout, @NonNull ImageView closeIv, @NonNull ImageView controlIv,
      @NonNull WebImageView coverIv, @NonNull WebImageView playIv,
      @NonNull FloatingMarqueeTextView titleTv) {
    this.rootView = rootView;
    this.albumLayout = albumLayout;
    this.closeIv = closeIv;
    this.controlIv = controlIv;
    this.coverIv = coverIv;
    this.playIv = playIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root with no parent layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; attaching
    // is done manually below when asked.
    View root = inflater.inflate(R.layout.aichat_floating_view, parent, false);
    // attachToParent true with a null parent throws on addView, so callers that attach must supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFloatingViewBinding bind(@NonNull View rootView) {
    // Holds whichever ID is being looked up, which lets the code after the block report the exact
    // failing view.
    int id;
    // findChildViewById searches only below rootView, never rootView itself; the first null lookup
    // breaks out, so later IDs go unchecked.
    missingId: {
      id = R.id.albumLayout;
      FrameLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.controlIv;
      ImageView controlIv = ViewBindings.findChildViewById(rootView, id);
      if (controlIv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      WebImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.playIv;
      WebImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      FloatingMarqueeTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All six lookups succeeded; ClassCastException results if the root is not a LinearLayout.
      return new AichatFloatingViewBinding((LinearLayout) rootView, albumLayout, closeIv,
          controlIv, coverIv, playIv, titleTv);
    }
    // Converts the failing numeric ID into its resource name for the message, e.g. one ending in
    // id/coverIv when coverIv was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
