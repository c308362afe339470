/*
 * Gives typed access to the tab strip and view pager of the fragment_city_choose_layout layout,
 * rooted at a LinearLayout. The inflate overloads create the root and pass it to bind. bind finds
 * tab_layout and then view_pager and throws a NullPointerException naming the first one missing.
 * The binding only holds these references and connects neither view to the other.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.MfwTabLayout;

public final class FragmentCityChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MfwTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentCityChooseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MfwTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root. parent, when non-null, only
    // supplies layout params, and it must be non-null if attachToParent calls for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_city_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityChooseLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tab_layout;
      MfwTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCityChooseLayoutBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // Reached only through a break. When tab_layout is found and view_pager is not, id is
    // R.id.view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
