/*
 * Wraps item_inquiry_travel_type_reedit_layout, holding its LinearLayout root, a
 * ViewPagerIndicator and a MultiHeightViewPager. inflate builds the tree, optionally attaches it,
 * and passes it to bind. bind finds both children in order and builds the holder only when both
 * exist. Callers then wire the pager and indicator through the public fields.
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

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.travelinquiry.widget.MultiHeightViewPager;
import com.calterio.aichat.xm.common.view.ViewPagerIndicator;

public final class ItemInquiryTravelTypeReeditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final MultiHeightViewPager viewPager;

  private ItemInquiryTravelTypeReeditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerIndicator indicator, @NonNull MultiHeightViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInquiryTravelTypeReeditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInquiryTravelTypeReeditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps build layout params but is not attached to by the inflater. With
    // attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_inquiry_travel_type_reedit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInquiryTravelTypeReeditLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // indicator is checked first; if both views are missing, only indicator appears in the
    // message.
    missingId: {
      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic lookup casts to MultiHeightViewPager, so a plain view under this id would
      // raise ClassCastException here instead of breaking out.
      MultiHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups pass.
      return new ItemInquiryTravelTypeReeditLayoutBinding((LinearLayout) rootView, indicator,
          viewPager);
    }
    // id holds the constant of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
