/*
 * Binds the vw_search_suggestions_tip_word layout: a LinearLayout root containing an ImageView and
 * a TextView. The inflate overloads create the tree and pass its root to bind. bind looks up the
 * two children in a fixed order, then takes the root itself as suggestionRootLayout. It throws
 * naming the first missing id, so suggestionRootLayout and getRoot always refer to the same
 * object.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class VwSearchSuggestionsTipWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchWordAdd;

  @NonNull
  public final TextView searchWordSuggestionTv;

  @NonNull
  public final LinearLayout suggestionRootLayout;

  private VwSearchSuggestionsTipWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchWordAdd, @NonNull TextView searchWordSuggestionTv,
      @NonNull LinearLayout suggestionRootLayout) {
    this.rootView = rootView;
    this.searchWordAdd = searchWordAdd;
    this.searchWordSuggestionTv = searchWordSuggestionTv;
    this.suggestionRootLayout = suggestionRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwSearchSuggestionsTipWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwSearchSuggestionsTipWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it rather than the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.vw_search_suggestions_tip_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwSearchSuggestionsTipWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // searchWordAdd is looked up first. If both children are absent, id is R.id.searchWordAdd at
      // the break, and only that name appears in the message.
      id = R.id.searchWordAdd;
      ImageView searchWordAdd = ViewBindings.findChildViewById(rootView, id);
      if (searchWordAdd == null) {
        break missingId;
      }

      id = R.id.searchWordSuggestionTv;
      TextView searchWordSuggestionTv = ViewBindings.findChildViewById(rootView, id);
      if (searchWordSuggestionTv == null) {
        break missingId;
      }

      // The root is cast after the child lookups, so a missing child is reported before a root
      // that is not a LinearLayout raises ClassCastException.
      LinearLayout suggestionRootLayout = (LinearLayout) rootView;

      return new VwSearchSuggestionsTipWordBinding((LinearLayout) rootView, searchWordAdd,
          searchWordSuggestionTv, suggestionRootLayout);
    }
    // Converts the recorded id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
