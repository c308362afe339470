/*
 * Binds the inquiry search screen layout to typed references for its root and seven children,
 * among them the search input view and the related-search list with its close and empty views.
 * inflate builds the tree from the layout resource and hands it to bind, which looks up each child
 * in field order and throws on the first one that is absent. The root appears twice: rootView
 * backs getRoot, and searchRootLayout holds the same ConstraintLayout, so callers can use either.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.search.InitSearchInputView;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ActivityInquirySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FrameLayout relatedSearchEmpty;

  @NonNull
  public final RCConstraintLayout relatedSearchLayout;

  @NonNull
  public final RecyclerView relatedSearchRv;

  @NonNull
  public final ImageView relatedSearchRvClose;

  @NonNull
  public final InitSearchInputView searchLayout;

  @NonNull
  public final ConstraintLayout searchLayoutContainer;

  @NonNull
  public final ConstraintLayout searchRootLayout;

  /**
   * Private, so each instance comes from bind after all seven lookups have passed the null checks.
   */
  private ActivityInquirySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeStatusBar, @NonNull FrameLayout relatedSearchEmpty,
      @NonNull RCConstraintLayout relatedSearchLayout, @NonNull RecyclerView relatedSearchRv,
      @NonNull ImageView relatedSearchRvClose, @NonNull InitSearchInputView searchLayout,
      @NonNull ConstraintLayout searchLayoutContainer,
      @NonNull ConstraintLayout searchRootLayout) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.relatedSearchEmpty = relatedSearchEmpty;
    this.relatedSearchLayout = relatedSearchLayout;
    this.relatedSearchRv = relatedSearchRv;
    this.relatedSearchRvClose = relatedSearchRvClose;
    this.searchLayout = searchLayout;
    this.searchLayoutContainer = searchLayoutContainer;
    this.searchRootLayout = searchRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquirySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquirySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while the returned view stays the root; with attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_inquiry_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquirySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.fakeStatusBar;
      // A matching id whose view has another class than the variable's type throws a
      // ClassCastException on assignment instead of counting as missing.
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.relatedSearchEmpty;
      FrameLayout relatedSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchEmpty == null) {
        break missingId;
      }

      id = R.id.relatedSearchLayout;
      RCConstraintLayout relatedSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchLayout == null) {
        break missingId;
      }

      id = R.id.relatedSearchRv;
      RecyclerView relatedSearchRv = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchRv == null) {
        break missingId;
      }

      id = R.id.relatedSearchRvClose;
      ImageView relatedSearchRvClose = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearchRvClose == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      InitSearchInputView searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchLayoutContainer;
      ConstraintLayout searchLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutContainer == null) {
        break missingId;
      }

      // searchRootLayout is the root itself, taken by cast rather than by lookup, and the cast in
      // the constructor call below yields the same object; a root of any other class throws a
      // ClassCastException here.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

      return new ActivityInquirySearchBinding((ConstraintLayout) rootView, fakeStatusBar,
          relatedSearchEmpty, relatedSearchLayout, relatedSearchRv, relatedSearchRvClose,
          searchLayout, searchLayoutContainer, searchRootLayout);
    }
    // Reached only by a break, with id left at the failed lookup; if relatedSearchRv is absent,
    // the message ends in id/relatedSearchRv and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
