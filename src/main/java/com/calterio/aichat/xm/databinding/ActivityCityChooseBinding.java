/*
 * Binds the views of R.layout.activity_city_choose to typed fields, so callers reach them without
 * their own lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up five required children by id, stops at the first one absent, and otherwise builds
 * the binding around the root as a LinearLayout. getRoot hands back that same root for callers to
 * attach or set as content.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.SearchBar;

public final class ActivityCityChooseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given,
   * so it is the same object callers passed in or inflated.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView menuLeftBtn;

  @NonNull
  public final TextView menuRightBtn;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final SearchBar searchBar;

  private ActivityCityChooseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView menuLeftBtn,
      @NonNull TextView menuRightBtn, @NonNull TextView menuTitle,
      @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.container = container;
    this.menuLeftBtn = menuLeftBtn;
    this.menuRightBtn = menuRightBtn;
    this.menuTitle = menuTitle;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root rather
    // than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_city_choose, parent, false);
    // Attaching needs a non-null parent; true with a null parent fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.menuLeftBtn;
      ImageView menuLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuLeftBtn == null) {
        break missingId;
      }

      id = R.id.menuRightBtn;
      TextView menuRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuRightBtn == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityCityChooseBinding((LinearLayout) rootView, container, menuLeftBtn,
          menuRightBtn, menuTitle, searchBar);
    }
    // getResourceName gives the id in package:type/entry form, so a missing menuTitle is reported
    // by its name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
