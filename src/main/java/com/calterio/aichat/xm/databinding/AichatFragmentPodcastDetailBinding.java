/*
 * Holds typed references to the views of the podcast detail layout, so callers reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated view straight to bind. Bind resolves each
 * required child by id and throws as soon as one is absent, so a constructed instance has every
 * field set. The root ConstraintLayout is returned by getRoot and is also stored as the public
 * rootLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;
import com.calterio.component.common.view.RCLinearLayout;
import com.calterio.component.common.view.RCWebImage;

public final class AichatFragmentPodcastDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; it is the same object as rootLayout,
   * because bind casts the root instead of looking it up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final RCWebImage coverIv;

  @NonNull
  public final TextView originalTextTv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RCLinearLayout tabLayout;

  @NonNull
  public final RCFrameLayout textTabLayout;

  @NonNull
  public final TextView textTabTv;

  @NonNull
  public final RCFrameLayout timelineTabLayout;

  @NonNull
  public final TextView timelineTabTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ViewPager2 viewPager2;

  private AichatFragmentPodcastDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull RCWebImage coverIv, @NonNull TextView originalTextTv,
      @NonNull ConstraintLayout rootLayout, @NonNull RCLinearLayout tabLayout,
      @NonNull RCFrameLayout textTabLayout, @NonNull TextView textTabTv,
      @NonNull RCFrameLayout timelineTabLayout, @NonNull TextView timelineTabTv,
      @NonNull TextView titleTv, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.coverIv = coverIv;
    this.originalTextTv = originalTextTv;
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.textTabLayout = textTabLayout;
    this.textTabTv = textTabTv;
    this.timelineTabLayout = timelineTabLayout;
    this.timelineTabTv = timelineTabTv;
    this.titleTv = titleTv;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always done by hand below, and attachToParent set to true with a null parent throws a
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.aichat_fragment_podcast_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentPodcastDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so the error names the first missing view: with contentTv
      // present and coverIv absent, id still holds R.id.coverIv when the break happens.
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

      // rootLayout is the root itself, not a child lookup, so the root must be a ConstraintLayout;
      // any other root type throws a ClassCastException here, once the three earlier lookups have
      // succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      RCLinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textTabLayout;
      RCFrameLayout textTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (textTabLayout == null) {
        break missingId;
      }

      id = R.id.textTabTv;
      TextView textTabTv = ViewBindings.findChildViewById(rootView, id);
      if (textTabTv == null) {
        break missingId;
      }

      id = R.id.timelineTabLayout;
      RCFrameLayout timelineTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineTabLayout == null) {
        break missingId;
      }

      id = R.id.timelineTabTv;
      TextView timelineTabTv = ViewBindings.findChildViewById(rootView, id);
      if (timelineTabTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new AichatFragmentPodcastDetailBinding((ConstraintLayout) rootView, contentTv,
          coverIv, originalTextTv, rootLayout, tabLayout, textTabLayout, textTabTv,
          timelineTabLayout, timelineTabTv, titleTv, viewPager2);
    }
    // Converts the numeric id into its resource name in package:type/name form, so the message
    // points at the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
