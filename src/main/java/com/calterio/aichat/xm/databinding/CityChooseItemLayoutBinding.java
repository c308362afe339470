/*
 * Binds a city list row: a RelativeLayout root with a divider view, a city name TextView and a
 * pinyin name TextView. bind looks the three children up by id in that order and builds the
 * binding only when all are present. The first missing id is named in a NullPointerException.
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

public final class CityChooseItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup as long as the id
   * matches.
   */
  @NonNull
  public final View cityItemDivider;

  @NonNull
  public final TextView cityItemName;

  @NonNull
  public final TextView cityPinyinName;

  private CityChooseItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View cityItemDivider, @NonNull TextView cityItemName,
      @NonNull TextView cityPinyinName) {
    this.rootView = rootView;
    this.cityItemDivider = cityItemDivider;
    this.cityItemName = cityItemName;
    this.cityPinyinName = cityPinyinName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityChooseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityChooseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the explicit addView that follows needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.city_choose_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityChooseItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // For example, if the divider is found but cityItemName is not, id is R.id.cityItemName at the
    // break, and the pinyin view is never searched.
    missingId: {
      id = R.id.cityItemDivider;
      View cityItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (cityItemDivider == null) {
        break missingId;
      }

      id = R.id.cityItemName;
      TextView cityItemName = ViewBindings.findChildViewById(rootView, id);
      if (cityItemName == null) {
        break missingId;
      }

      // The id is city_pinyin_name, unlike the camel-case ids before it; the lookup fails if the
      // layout uses any other spelling.
      id = R.id.city_pinyin_name;
      TextView cityPinyinName = ViewBindings.findChildViewById(rootView, id);
      if (cityPinyinName == null) {
        break missingId;
      }

      return new CityChooseItemLayoutBinding((RelativeLayout) rootView, cityItemDivider,
          cityItemName, cityPinyinName);
    }
    // The id from the failed lookup becomes its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
