/*
 * Binds the activity_link_recognize_detail layout: a RelativeLayout root holding twenty required
 * children, such as a TabLayout, a ViewPager2, an RCWebImage and several text and container views.
 * The two inflate overloads inflate the layout and pass its root to bind, and bind may also be
 * called directly on a tree inflated elsewhere. bind checks the children one by one in a fixed
 * order. It builds the object through the private constructor only after all twenty are found, and
 * otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCWebImage;

/**
 * Every reference is final and set once, so a binding keeps pointing at the views found in bind
 * even if the hierarchy later swaps one out.
 */
public final class ActivityLinkRecognizeDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RCWebImage detailIcon;

  @NonNull
  public final TextView detailSource;

  @NonNull
  public final LinearLayout detailSourceRight;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final LinearLayout detailTopLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView parseResult;

  @NonNull
  public final RelativeLayout recognizeAgain;

  @NonNull
  public final TextView selectAllBtn;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; callers that need a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabbarLayout;

  @NonNull
  public final ImageView textIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityLinkRecognizeDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout contentLayout,
      @NonNull RCWebImage detailIcon, @NonNull TextView detailSource,
      @NonNull LinearLayout detailSourceRight, @NonNull TextView detailText,
      @NonNull TextView detailTitle, @NonNull LinearLayout detailTopLayout,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout loadingView,
      @NonNull TextView parseResult, @NonNull RelativeLayout recognizeAgain,
      @NonNull TextView selectAllBtn, @NonNull View statusBar, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout tabbarLayout, @NonNull ImageView textIcon,
      @NonNull TextView titleText, @NonNull RelativeLayout topBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.detailIcon = detailIcon;
    this.detailSource = detailSource;
    this.detailSourceRight = detailSourceRight;
    this.detailText = detailText;
    this.detailTitle = detailTitle;
    this.detailTopLayout = detailTopLayout;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.parseResult = parseResult;
    this.recognizeAgain = recognizeAgain;
    this.selectAllBtn = selectAllBtn;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.tabbarLayout = tabbarLayout;
    this.textIcon = textIcon;
    this.titleText = titleText;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkRecognizeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkRecognizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // parent, yet still returns the RelativeLayout root itself instead of parent.
    View root = inflater.inflate(R.layout.activity_link_recognize_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkRecognizeDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // The end of this labeled block is reached only through break, so the code after it runs only
    // for a failed lookup, with id naming the view last tried.
    missingId: {
      // The layout's ids mix styles, such as close_button beside detailIcon, and the fields turn
      // snake_case ids into camelCase names such as closeButton and viewPager.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailIcon;
      RCWebImage detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detailSource;
      TextView detailSource = ViewBindings.findChildViewById(rootView, id);
      if (detailSource == null) {
        break missingId;
      }

      id = R.id.detailSourceRight;
      LinearLayout detailSourceRight = ViewBindings.findChildViewById(rootView, id);
      if (detailSourceRight == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detailTopLayout;
      LinearLayout detailTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTopLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.parseResult;
      TextView parseResult = ViewBindings.findChildViewById(rootView, id);
      if (parseResult == null) {
        break missingId;
      }

      id = R.id.recognizeAgain;
      RelativeLayout recognizeAgain = ViewBindings.findChildViewById(rootView, id);
      if (recognizeAgain == null) {
        break missingId;
      }

      id = R.id.selectAllBtn;
      TextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabbarLayout;
      RelativeLayout tabbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabbarLayout == null) {
        break missingId;
      }

      id = R.id.textIcon;
      ImageView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all twenty lookups. A tree with every child present
      // but a different root type fails here with ClassCastException rather than with the
      // missing-view message.
      return new ActivityLinkRecognizeDetailBinding((RelativeLayout) rootView, closeButton,
          contentLayout, detailIcon, detailSource, detailSourceRight, detailText, detailTitle,
          detailTopLayout, emptyView, loadingView, parseResult, recognizeAgain, selectAllBtn,
          statusBar, tabLayout, tabbarLayout, textIcon, titleText, topBar, viewPager);
    }
    // getResourceName yields a package:type/entry string. If view_pager is the only absent child,
    // nineteen lookups succeed first and the message ends in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
