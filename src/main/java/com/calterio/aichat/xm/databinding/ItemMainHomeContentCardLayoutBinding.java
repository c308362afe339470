/*
 * Binds a home content card layout, whose root is a LinearLayout, to typed fields for its five
 * required child views. Both inflate overloads inflate the layout unattached, add it to the parent
 * if asked, and pass the root to bind. bind looks up each child by id in a fixed order, and the
 * first missing one raises a NullPointerException, so any returned instance has all five fields
 * set.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.banner.MVPager2;

public final class ItemMainHomeContentCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View homeContentCardIcon;

  @NonNull
  public final RecyclerView homeContentCardRv;

  @NonNull
  public final TextView homeContentCardSubTitle;

  @NonNull
  public final TextView homeContentCardTitle;

  @NonNull
  public final MVPager2 vp;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private ItemMainHomeContentCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View homeContentCardIcon, @NonNull RecyclerView homeContentCardRv,
      @NonNull TextView homeContentCardSubTitle, @NonNull TextView homeContentCardTitle,
      @NonNull MVPager2 vp) {
    this.rootView = rootView;
    this.homeContentCardIcon = homeContentCardIcon;
    this.homeContentCardRv = homeContentCardRv;
    this.homeContentCardSubTitle = homeContentCardSubTitle;
    this.homeContentCardTitle = homeContentCardTitle;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainHomeContentCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so inflate returns the layout's own
   * root rather than parent. The addView below is the only attach, and it throws
   * NullPointerException when attachToParent is true but parent is null.
   */
  @NonNull
  public static ItemMainHomeContentCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_home_content_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeContentCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.homeContentCardIcon;
      View homeContentCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeContentCardIcon == null) {
        break missingId;
      }

      id = R.id.homeContentCardRv;
      RecyclerView homeContentCardRv = ViewBindings.findChildViewById(rootView, id);
      if (homeContentCardRv == null) {
        break missingId;
      }

      id = R.id.homeContentCardSubTitle;
      TextView homeContentCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeContentCardSubTitle == null) {
        break missingId;
      }

      id = R.id.homeContentCardTitle;
      TextView homeContentCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeContentCardTitle == null) {
        break missingId;
      }

      id = R.id.vp;
      MVPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemMainHomeContentCardLayoutBinding((LinearLayout) rootView, homeContentCardIcon,
          homeContentCardRv, homeContentCardSubTitle, homeContentCardTitle, vp);
    }
    // getResourceName gives the full package:type/entry name, so a missing homeContentCardRv
    // yields a message ending in ":id/homeContentCardRv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
