/*
 * Binds a search screen layout made of a SearchInputView, a related-search block, a FrameLayout
 * and a status-bar view. The related-search block holds an RCRelativeLayout, a RecyclerView and a
 * TextView. inflate loads the layout and passes the root to bind, which resolves six children by
 * ID in order and throws naming the first missing one. searchRootLayout is not a child but the
 * root ConstraintLayout itself, the same object getRoot returns.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.search.SearchInputView;
import com.calterio.aichat.xm.common.view.RCRelativeLayout;

public final class ActivitySearchIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FrameLayout moreLayout;

  @NonNull
  public final RCRelativeLayout relatedSearchLayout;

  @NonNull
  public final RecyclerView relatedSearchRv;

  @NonNull
  public final TextView relatedSearchTv;

  @NonNull
  public final SearchInputView searchLayout;

  /**
   * Same object as rootView; bind takes it from the root, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout searchRootLayout;

  private ActivitySearchIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeStatusBar, @NonNull FrameLayout moreLayout,
      @NonNull RCRelativeLayout relatedSearchLayout, @NonNull RecyclerView relatedSearchRv,
      @NonNull TextView relatedSearchTv, @NonNull SearchInputView searchLayout,
      @NonNull ConstraintLayout searchRootLayout) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.moreLayout = moreLayout;
    this.relatedSearchLayout = relatedSearchLayout;
    this.relatedSearchRv = relatedSearchRv;
    this.relatedSearchTv = relatedSearchTv;
    this.searchLayout = searchLayout;
    this.searchRootLayout = searchRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The root is attached below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_search_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchIndexBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // Six lookups run in order, and each null check breaks out with id naming that view. So a
    // layout missing both moreLayout and searchLayout reports moreLayout.
    missingId: {
      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      FrameLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.relatedSearchLayout;
      RCRelativeLayout relatedSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchLayout == null) {
        break missingId;
      }

      id = R.id.relatedSearchRv;
      RecyclerView relatedSearchRv = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchRv == null) {
        break missingId;
      }

      id = R.id.relatedSearchTv;
      TextView relatedSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchTv == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      // Declared as SearchInputView, so the view with this ID must be of that class, or the
      // implicit cast from the generic lookup throws ClassCastException.
      SearchInputView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Taken after all six children are found. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

      return new ActivitySearchIndexBinding((ConstraintLayout) rootView, fakeStatusBar, moreLayout,
          relatedSearchLayout, relatedSearchRv, relatedSearchTv, searchLayout, searchRootLayout);
    }
    // Only reached through a break; getResourceName maps id back to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
