/*
 * Binds a podcast highlight item: content and time text, a line image, a loading image, a play
 * icon, a Space, and the root ConstraintLayout under a second name. Both inflate overloads inflate
 * the layout and delegate to bind. bind searches the root for each child id in order and
 * constructs the binding only when every search succeeds. A missing child aborts with a
 * NullPointerException naming its resource id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class AichatPodcastItemHighlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView line;

  @NonNull
  public final WebImageView loadingIv;

  @NonNull
  public final ImageView playIv;

  /**
   * The same instance as rootView, cast from the root rather than found as a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView timeTv;

  private AichatPodcastItemHighlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull ImageView line, @NonNull WebImageView loadingIv,
      @NonNull ImageView playIv, @NonNull ConstraintLayout rootLayout, @NonNull Space space,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.line = line;
    this.loadingIv = loadingIv;
    this.playIv = playIv;
    this.rootLayout = rootLayout;
    this.space = space;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatPodcastItemHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatPodcastItemHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; the addView below attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.aichat_podcast_item_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatPodcastItemHighlightBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The first null wins. For example, if line and loadingIv are both absent, id is R.id.line
    // when the block exits, so the message names line only.
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      WebImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      // No id is assigned here, so a failure at space next still reports space. A wrong root type
      // gives ClassCastException instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new AichatPodcastItemHighlightBinding((ConstraintLayout) rootView, contentTv, line,
          loadingIv, playIv, rootLayout, space, timeTv);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
