/*
 * Wraps the inflated view_search_input_view layout, whose root is a LinearLayout, and keeps typed
 * references to nine of its views so callers skip repeated id lookups. Both inflate overloads
 * build the view tree and end in bind. bind resolves each child id in a fixed order. It returns a
 * fully filled binding, or throws naming the first id it could not find. The binding never changes
 * after construction, and getRoot and every field point into the single view tree passed to bind.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ViewSearchInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearTextBtn;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout editAreaLayout;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView iconSearch;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FragmentContainerView searchResultFragmentContainer;

  @NonNull
  public final RecyclerView selectedWords;

  @NonNull
  public final TextView submitTv;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ViewSearchInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearTextBtn, @NonNull View dividerLine,
      @NonNull LinearLayout editAreaLayout, @NonNull EditText editSearch,
      @NonNull ImageView iconSearch, @NonNull LinearLayout searchLayout,
      @NonNull FragmentContainerView searchResultFragmentContainer,
      @NonNull RecyclerView selectedWords, @NonNull TextView submitTv) {
    this.rootView = rootView;
    this.clearTextBtn = clearTextBtn;
    this.dividerLine = dividerLine;
    this.editAreaLayout = editAreaLayout;
    this.editSearch = editSearch;
    this.iconSearch = iconSearch;
    this.searchLayout = searchLayout;
    this.searchResultFragmentContainer = searchResultFragmentContainer;
    this.selectedWords = selectedWords;
    this.submitTv = submitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params and is never attached here. Attaching
    // through the inflater would return the parent instead of the inflated root, and bind needs
    // the root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_search_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchInputViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a missing child breaks out with id still holding that child's id, skipping
    // construction and falling through to the throw. For example, if editAreaLayout is absent, the
    // first two lookups succeed, id ends as R.id.editAreaLayout, and the message names it.
    missingId: {
      id = R.id.clearTextBtn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.editAreaLayout;
      LinearLayout editAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (editAreaLayout == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, so a root that is not a LinearLayout
      // fails with ClassCastException, not the missing-view error.
      LinearLayout searchLayout = (LinearLayout) rootView;

      id = R.id.searchResultFragmentContainer;
      FragmentContainerView searchResultFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultFragmentContainer == null) {
        break missingId;
      }

      id = R.id.selectedWords;
      RecyclerView selectedWords = ViewBindings.findChildViewById(rootView, id);
      if (selectedWords == null) {
        break missingId;
      }

      id = R.id.submitTv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field is non-null.
      return new ViewSearchInputViewBinding((LinearLayout) rootView, clearTextBtn, dividerLine,
          editAreaLayout, editSearch, iconSearch, searchLayout, searchResultFragmentContainer,
          selectedWords, submitTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
