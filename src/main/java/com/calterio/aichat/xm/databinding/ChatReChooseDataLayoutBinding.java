/*
 * Binds the re-choose data layout: a LinearLayout root holding a ViewPager, two tab TextViews and
 * a LinearLayout for the tabs. bind searches the root for the four child ids in order and stops at
 * the first one it cannot find, reporting that id's name. Only a complete set produces a binding,
 * whose public final fields are fixed at construction.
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
import androidx.viewpager.widget.ViewPager;

import com.calterio.aichat.xm.R;

public final class ChatReChooseDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager resetDataViewPager;

  @NonNull
  public final TextView tabData;

  @NonNull
  public final TextView tabDays;

  @NonNull
  public final LinearLayout tabLinearLayout;

  private ChatReChooseDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager resetDataViewPager, @NonNull TextView tabData, @NonNull TextView tabDays,
      @NonNull LinearLayout tabLinearLayout) {
    this.rootView = rootView;
    this.resetDataViewPager = resetDataViewPager;
    this.tabData = tabData;
    this.tabDays = tabDays;
    this.tabLinearLayout = tabLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReChooseDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatReChooseDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent only supplies layout params; it is added
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_re_choose_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatReChooseDataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Order decides the report. For example, with the view pager present but tabData and tabDays
    // missing, id is R.id.tabData at the break and tabDays is never searched.
    missingId: {
      id = R.id.resetDataViewPager;
      ViewPager resetDataViewPager = ViewBindings.findChildViewById(rootView, id);
      if (resetDataViewPager == null) {
        break missingId;
      }

      id = R.id.tabData;
      TextView tabData = ViewBindings.findChildViewById(rootView, id);
      if (tabData == null) {
        break missingId;
      }

      id = R.id.tabDays;
      TextView tabDays = ViewBindings.findChildViewById(rootView, id);
      if (tabDays == null) {
        break missingId;
      }

      // The id is tab_linear_layout while the field is tabLinearLayout. Renaming the id in the
      // layout breaks this lookup.
      id = R.id.tab_linear_layout;
      LinearLayout tabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root throws
      // ClassCastException.
      return new ChatReChooseDataLayoutBinding((LinearLayout) rootView, resetDataViewPager, tabData,
          tabDays, tabLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
