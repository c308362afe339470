/*
 * Binds the fragment_search_location layout: a FrameLayout root holding a close icon and an
 * RCFrameLayout suggestion panel with its RecyclerView. inflate delegates to bind, which finds
 * three children by id and reuses the root itself as rootContainer. rootContainer and getRoot()
 * therefore return the same object.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class FragmentSearchLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Not a child: bind fills this field with the root view itself.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final RCFrameLayout searchSuggestionLayout;

  @NonNull
  public final RecyclerView searchSuggestionsRv;

  private FragmentSearchLocationBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout rootContainer, @NonNull RCFrameLayout searchSuggestionLayout,
      @NonNull RecyclerView searchSuggestionsRv) {
    this.rootView = rootView;
    this.close = close;
    this.rootContainer = rootContainer;
    this.searchSuggestionLayout = searchSuggestionLayout;
    this.searchSuggestionsRv = searchSuggestionsRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; addView below attaches only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The checks run in the order close, searchSuggestionLayout, searchSuggestionsRv, and the
    // first null decides which id the exception reports.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // This field gets no id lookup and no null check. If the root is not a FrameLayout, this
      // cast fails with ClassCastException once close has been found, and the missing-view
      // exception is never reached.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.searchSuggestionLayout;
      RCFrameLayout searchSuggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionLayout == null) {
        break missingId;
      }

      id = R.id.searchSuggestionsRv;
      RecyclerView searchSuggestionsRv = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsRv == null) {
        break missingId;
      }

      return new FragmentSearchLocationBinding((FrameLayout) rootView, close, rootContainer,
          searchSuggestionLayout, searchSuggestionsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
