/*
 * Binds the init_view_search_input_view layout to typed fields: an EditText with search and clear
 * icons, a cancel TextView, a divider, a FragmentContainerView and a RecyclerView. inflate creates
 * the tree and passes it to bind. bind looks up eight children by id, takes searchLayout from the
 * root itself, and builds the binding through the private constructor.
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

/**
 * Holds nine final view references plus the root; searchLayout and getRoot() return the same
 * LinearLayout.
 */
public final class InitViewSearchInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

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

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final FragmentContainerView searchResultFragmentContainer;

  @NonNull
  public final RecyclerView selectedWords;

  private InitViewSearchInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull ImageView clearTextBtn, @NonNull View dividerLine,
      @NonNull LinearLayout editAreaLayout, @NonNull EditText editSearch,
      @NonNull ImageView iconSearch, @NonNull LinearLayout searchLayout,
      @NonNull FragmentContainerView searchResultFragmentContainer,
      @NonNull RecyclerView selectedWords) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.clearTextBtn = clearTextBtn;
    this.dividerLine = dividerLine;
    this.editAreaLayout = editAreaLayout;
    this.editSearch = editSearch;
    this.iconSearch = iconSearch;
    this.searchLayout = searchLayout;
    this.searchResultFragmentContainer = searchResultFragmentContainer;
    this.selectedWords = selectedWords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitViewSearchInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitViewSearchInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root rather than the parent;
    // attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.init_view_search_input_view, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitViewSearchInputViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in field order; each break skips the return and falls through to the throw with
    // id still set to the failed lookup.
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clearTextBtn;
      ImageView clearTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTextBtn == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      // Typed as plain View, so this lookup accepts any view class at that id.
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

      // searchLayout is the root cast to LinearLayout, not a child lookup; a root of any other
      // type throws ClassCastException here, after the first six lookups have passed.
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

      // Reached only after all eight lookups returned non-null views.
      return new InitViewSearchInputViewBinding((LinearLayout) rootView, cancelTv, clearTextBtn,
          dividerLine, editAreaLayout, editSearch, iconSearch, searchLayout,
          searchResultFragmentContainer, selectedWords);
    }
    // Example: with selectedWords missing, every earlier lookup succeeds, id equals
    // R.id.selectedWords, and the exception message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
