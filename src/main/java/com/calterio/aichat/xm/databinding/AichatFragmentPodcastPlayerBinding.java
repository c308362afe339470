/*
 * Holds typed references to every view of the podcast player layout, so the player screen can
 * reach them without repeated id lookups. Both inflate methods end in bind; bind can also take a
 * view that is already inflated. Bind performs 25 lookups by id, in field order, and throws on the
 * first one that fails, so a returned binding has all 26 public fields set. The root
 * ConstraintLayout is both the value of getRoot and the public rootLayout. Adding a view to the
 * layout as a required field means adding a field, a constructor parameter, a lookup in bind and
 * an argument in the final constructor call.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.BlurWebImageView;

public final class AichatFragmentPodcastPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind passes the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final FrameLayout backwardIv;

  @NonNull
  public final View bgCoverView;

  @NonNull
  public final BlurWebImageView bgIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final TextView dividerTv;

  @NonNull
  public final View floatingSeekingBackgroundView;

  @NonNull
  public final ConstraintLayout floatingSeekingLayout;

  @NonNull
  public final FrameLayout forwardIv;

  @NonNull
  public final ImageView indicatorIv1;

  @NonNull
  public final ImageView indicatorIv2;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final ImageView listIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final FrameLayout seekBarHighlightLayout;

  @NonNull
  public final FrameLayout seekBarLayout;

  @NonNull
  public final TextView seekLeftTv;

  @NonNull
  public final TextView seekRightTv;

  @NonNull
  public final View seekbarTouchView;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Parameters follow the field order, and since all are View types, swapping two of the same
   * type, such as two TextViews, would still compile and bind each field to the wrong view.
   */
  private AichatFragmentPodcastPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull FrameLayout backwardIv, @NonNull View bgCoverView,
      @NonNull BlurWebImageView bgIv, @NonNull TextView contentTv,
      @NonNull TextView currentTimeTv, @NonNull TextView dividerTv,
      @NonNull View floatingSeekingBackgroundView,
      @NonNull ConstraintLayout floatingSeekingLayout, @NonNull FrameLayout forwardIv,
      @NonNull ImageView indicatorIv1, @NonNull ImageView indicatorIv2,
      @NonNull LinearLayout indicatorLayout, @NonNull ImageView listIv, @NonNull ImageView playIv,
      @NonNull ConstraintLayout rootLayout, @NonNull SeekBar seekBar,
      @NonNull FrameLayout seekBarHighlightLayout, @NonNull FrameLayout seekBarLayout,
      @NonNull TextView seekLeftTv, @NonNull TextView seekRightTv,
      @NonNull View seekbarTouchView, @NonNull TextView speedTv, @NonNull Space statusBar,
      @NonNull TextView totalTimeTv, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backwardIv = backwardIv;
    this.bgCoverView = bgCoverView;
    this.bgIv = bgIv;
    this.contentTv = contentTv;
    this.currentTimeTv = currentTimeTv;
    this.dividerTv = dividerTv;
    this.floatingSeekingBackgroundView = floatingSeekingBackgroundView;
    this.floatingSeekingLayout = floatingSeekingLayout;
    this.forwardIv = forwardIv;
    this.indicatorIv1 = indicatorIv1;
    this.indicatorIv2 = indicatorIv2;
    this.indicatorLayout = indicatorLayout;
    this.listIv = listIv;
    this.playIv = playIv;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.seekBarHighlightLayout = seekBarHighlightLayout;
    this.seekBarLayout = seekBarLayout;
    this.seekLeftTv = seekLeftTv;
    this.seekRightTv = seekRightTv;
    this.seekbarTouchView = seekbarTouchView;
    this.speedTv = speedTv;
    this.statusBar = statusBar;
    this.totalTimeTv = totalTimeTv;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens by hand below, and attachToParent
    // set to true with a null parent throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.aichat_fragment_podcast_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentPodcastPlayerBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Each failed lookup leaves its own id in id before the break: with backIv found and
      // backwardIv absent, the message names backwardIv, and none of the later views are looked
      // up.
      id = R.id.backIv;
      // findChildViewById takes its return type from the variable, so a view found under this id
      // but of another type throws a ClassCastException here instead of the missing-view error.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.backwardIv;
      FrameLayout backwardIv = ViewBindings.findChildViewById(rootView, id);
      if (backwardIv == null) {
        break missingId;
      }

      id = R.id.bgCoverView;
      View bgCoverView = ViewBindings.findChildViewById(rootView, id);
      if (bgCoverView == null) {
        break missingId;
      }

      id = R.id.bgIv;
      BlurWebImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      // Each lookup searches only under this root, so ids that share a name with views in other
      // layouts, such as contentTv or viewPager2, resolve to this layout's views.
      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.currentTimeTv;
      TextView currentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.dividerTv;
      TextView dividerTv = ViewBindings.findChildViewById(rootView, id);
      if (dividerTv == null) {
        break missingId;
      }

      id = R.id.floatingSeekingBackgroundView;
      View floatingSeekingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSeekingBackgroundView == null) {
        break missingId;
      }

      id = R.id.floatingSeekingLayout;
      ConstraintLayout floatingSeekingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingSeekingLayout == null) {
        break missingId;
      }

      id = R.id.forwardIv;
      FrameLayout forwardIv = ViewBindings.findChildViewById(rootView, id);
      if (forwardIv == null) {
        break missingId;
      }

      // Both indicator images are looked up separately, and each is required; a layout with only
      // one of them fails the whole bind.
      id = R.id.indicatorIv1;
      ImageView indicatorIv1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIv1 == null) {
        break missingId;
      }

      id = R.id.indicatorIv2;
      ImageView indicatorIv2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIv2 == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.listIv;
      ImageView listIv = ViewBindings.findChildViewById(rootView, id);
      if (listIv == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException after playIv is found but before seekBar is checked; a view missing
      // earlier in the order is reported instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarHighlightLayout;
      FrameLayout seekBarHighlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarHighlightLayout == null) {
        break missingId;
      }

      id = R.id.seekBarLayout;
      FrameLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.seekLeftTv;
      TextView seekLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (seekLeftTv == null) {
        break missingId;
      }

      id = R.id.seekRightTv;
      TextView seekRightTv = ViewBindings.findChildViewById(rootView, id);
      if (seekRightTv == null) {
        break missingId;
      }

      id = R.id.seekbarTouchView;
      View seekbarTouchView = ViewBindings.findChildViewById(rootView, id);
      if (seekbarTouchView == null) {
        break missingId;
      }

      id = R.id.speedTv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      // statusBar must be a Space; a view of another type under this id throws a
      // ClassCastException rather than the missing-view error.
      id = R.id.statusBar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.totalTimeTv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reaching this return means all 25 lookups succeeded; the root is cast again for the
      // private root field, and rootLayout passes the same object as the public field.
      return new AichatFragmentPodcastPlayerBinding((ConstraintLayout) rootView, backIv, backwardIv,
          bgCoverView, bgIv, contentTv, currentTimeTv, dividerTv, floatingSeekingBackgroundView,
          floatingSeekingLayout, forwardIv, indicatorIv1, indicatorIv2, indicatorLayout, listIv,
          playIv, rootLayout, seekBar, seekBarHighlightLayout, seekBarLayout, seekLeftTv,
          seekRightTv, seekbarTouchView, speedTv, statusBar, totalTimeTv, viewPager2);
    }
    // Converts the id left by the break into its resource name, so the error names the first view
    // in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
