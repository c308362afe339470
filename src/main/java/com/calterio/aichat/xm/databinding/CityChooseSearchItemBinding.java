/*
 * Connects the views of layout city_choose_search_item to typed fields. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up the two TextView children by id
 * and stores them with the RelativeLayout root. bind can also be called on its own for a view that
 * was already inflated from the same layout.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class CityChooseSearchItemBinding implements ViewBinding {
  /**
   * getRoot() returns this view. bind casts the given root to RelativeLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView name;

  private CityChooseSearchItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView country,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.country = country;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityChooseSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityChooseSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the parent supply the root's layout parameters. The attach is done
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.city_choose_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityChooseSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first null lookup leaves it naming that view. For
    // example, if country is found and name is not, the break carries the name id out of the
    // block.
    missingId: {
      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new CityChooseSearchItemBinding((RelativeLayout) rootView, country, name);
    }
    // getResourceName gives the full "package:id/entry" form, so the exception names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
