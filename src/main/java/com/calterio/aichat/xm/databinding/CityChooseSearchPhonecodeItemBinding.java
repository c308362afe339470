/*
 * Connects the views of layout city_choose_search_phonecode_item to typed fields on a FrameLayout
 * root. Either inflate overload creates the tree and passes it to bind. bind requires both the
 * code and name TextViews and fails on the first one it cannot find. The result holds fixed
 * references, so every field stays tied to the tree it was bound from.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class CityChooseSearchPhonecodeItemBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so binding a view whose root has another class throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView name;

  private CityChooseSearchPhonecodeItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView code, @NonNull TextView name) {
    this.rootView = rootView;
    this.code = code;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityChooseSearchPhonecodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityChooseSearchPhonecodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. Only the explicit addView below attaches it, and only when
    // the caller asks.
    View root = inflater.inflate(R.layout.city_choose_search_phonecode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityChooseSearchPhonecodeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, code then name. The labeled block exits on the first null, so id
    // always holds the id that was missing.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new CityChooseSearchPhonecodeItemBinding((FrameLayout) rootView, code, name);
    }
    // The lookup only runs after a break, so id here is always a required id that was not found
    // beneath the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
