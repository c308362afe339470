/*
 * Binds the vw_search_suggestions_mdd_poi_item layout: a ConstraintLayout root with two TextViews,
 * a plain View, and an ImageView beneath it. The inflate overloads create the tree and pass its
 * root to bind. bind first takes the root as layoutContainer, then resolves the four children in a
 * fixed order. The first missing child ends the search, and its id becomes the exception message.
 * Once built, layoutContainer and getRoot refer to the same root object.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class VwSearchSuggestionsMddPoiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView searchWordSuggestionSubTv;

  @NonNull
  public final TextView searchWordSuggestionTv;

  @NonNull
  public final View splitLine;

  @NonNull
  public final ImageView sugIcon;

  private VwSearchSuggestionsMddPoiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextView searchWordSuggestionSubTv,
      @NonNull TextView searchWordSuggestionTv, @NonNull View splitLine,
      @NonNull ImageView sugIcon) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.searchWordSuggestionSubTv = searchWordSuggestionSubTv;
    this.searchWordSuggestionTv = searchWordSuggestionTv;
    this.splitLine = splitLine;
    this.sugIcon = sugIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwSearchSuggestionsMddPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwSearchSuggestionsMddPoiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent's layout params but not attached, so the root itself
    // reaches bind. Attaching follows only if asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.vw_search_suggestions_mdd_poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwSearchSuggestionsMddPoiItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-child check.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      // Lookup order is sub text, main text, splitLine, then sug_icon. For example, if only
      // splitLine is absent, the two text lookups succeed, id ends as R.id.splitLine, and the
      // message names that id.
      id = R.id.searchWordSuggestionSubTv;
      TextView searchWordSuggestionSubTv = ViewBindings.findChildViewById(rootView, id);
      if (searchWordSuggestionSubTv == null) {
        break missingId;
      }

      id = R.id.searchWordSuggestionTv;
      TextView searchWordSuggestionTv = ViewBindings.findChildViewById(rootView, id);
      if (searchWordSuggestionTv == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // The resource id is sug_icon while the field is sugIcon, so a missing icon is reported
      // under sug_icon.
      id = R.id.sug_icon;
      ImageView sugIcon = ViewBindings.findChildViewById(rootView, id);
      if (sugIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new VwSearchSuggestionsMddPoiItemBinding((ConstraintLayout) rootView, layoutContainer,
          searchWordSuggestionSubTv, searchWordSuggestionTv, splitLine, sugIcon);
    }
    // Turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
