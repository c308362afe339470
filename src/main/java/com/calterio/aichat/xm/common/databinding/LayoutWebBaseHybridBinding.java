/*
 * Binds the layout_web_base_hybrid layout, whose root must be a CoordinatorLayout, and exposes ten
 * of its descendant views as typed fields. These include an AppBarLayout, a MfwHybridWebView and a
 * WebViewTopBar. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * the ten ids in a fixed order and throws on the first one it cannot find. When all are present,
 * the private constructor stores them, so each field is set once and non-null.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;
import com.calterio.aichat.xm.common.view.WebViewTopBar;

/**
 * Fields are final and set only through the constructor, so a binding keeps pointing at the same
 * views for its whole life.
 */
public final class LayoutWebBaseHybridBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final WebViewTopBar topicTitle;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView webErrorImage;

  @NonNull
  public final RelativeLayout webErrorPage;

  @NonNull
  public final MfwHybridWebView webView;

  @NonNull
  public final ProgressBar webViewProgressBar;

  /**
   * Private, and called only from bind once every lookup has succeeded.
   */
  private LayoutWebBaseHybridBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView backIv,
      @NonNull LinearLayout titleLayout, @NonNull LinearLayout toolbarLayout,
      @NonNull WebViewTopBar topicTitle, @NonNull FrameLayout videoContainer,
      @NonNull ImageView webErrorImage, @NonNull RelativeLayout webErrorPage,
      @NonNull MfwHybridWebView webView, @NonNull ProgressBar webViewProgressBar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.backIv = backIv;
    this.titleLayout = titleLayout;
    this.toolbarLayout = toolbarLayout;
    this.topicTitle = topicTitle;
    this.videoContainer = videoContainer;
    this.webErrorImage = webErrorImage;
    this.webErrorPage = webErrorPage;
    this.webView = webView;
    this.webViewProgressBar = webViewProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebBaseHybridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() in the view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebBaseHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately below, so a null parent with attachToParent true fails
    // at parent.addView.
    View root = inflater.inflate(R.layout.layout_web_base_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebBaseHybridBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run from appbar_layout to webViewProgressBar, and the first failure jumps out of
    // this block, so only one missing id is ever reported.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // Example: if appbar_layout is found but backIv is not, id is R.id.backIv at the break. The
      // eight later lookups never run, and the message names backIv.
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      WebViewTopBar topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.webErrorImage;
      ImageView webErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (webErrorImage == null) {
        break missingId;
      }

      id = R.id.webErrorPage;
      RelativeLayout webErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (webErrorPage == null) {
        break missingId;
      }

      id = R.id.webView;
      MfwHybridWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewProgressBar;
      ProgressBar webViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgressBar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException for a root of any other type.
      return new LayoutWebBaseHybridBinding((CoordinatorLayout) rootView, appbarLayout, backIv,
          titleLayout, toolbarLayout, topicTitle, videoContainer, webErrorImage, webErrorPage,
          webView, webViewProgressBar);
    }
    // Turns the numeric id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
