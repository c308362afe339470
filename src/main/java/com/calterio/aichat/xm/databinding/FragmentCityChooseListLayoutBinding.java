/*
 * Gives typed access to the views of the fragment_city_choose_list_layout layout, rooted at a
 * LinearLayout: a PinnedExpandableListView, a LetterListNav and a TextView named tip. The inflate
 * overloads build the root and pass it to bind. bind finds the three children in that order and
 * throws a NullPointerException naming the first missing id. Otherwise it returns a binding whose
 * fields are never null.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.login.city.LetterListNav;
import com.calterio.aichat.xm.business.login.city.PinnedExpandableListView;

public final class FragmentCityChooseListLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinnedExpandableListView expandAbleListView;

  @NonNull
  public final LetterListNav letterListView;

  @NonNull
  public final TextView tip;

  private FragmentCityChooseListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PinnedExpandableListView expandAbleListView, @NonNull LetterListNav letterListView,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.expandAbleListView = expandAbleListView;
    this.letterListView = letterListView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityChooseListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityChooseListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root rather than the parent. Attaching is
    // done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_city_choose_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityChooseListLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves the missing view's id for the
      // resource-name lookup after the block.
      id = R.id.expand_able_list_view;
      PinnedExpandableListView expandAbleListView = ViewBindings.findChildViewById(rootView, id);
      if (expandAbleListView == null) {
        break missingId;
      }

      id = R.id.letter_list_view;
      LetterListNav letterListView = ViewBindings.findChildViewById(rootView, id);
      if (letterListView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new FragmentCityChooseListLayoutBinding((LinearLayout) rootView, expandAbleListView,
          letterListView, tip);
    }
    // Reached only through a break. For example, id is R.id.tip when the list and letter views
    // exist but tip does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
