/*
 * Provides typed access to fragment_inquiry_time, whose ConstraintLayout root holds step text
 * views, a back image, a title, two tab labels, a tab row and a ViewPager. Construction goes
 * inflate, then bind, then the private constructor. bind resolves eight ids in a fixed order,
 * stops at the first missing one and reports it, so only a complete set reaches the constructor.
 * The binding stores references only; it sets no listeners or text.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calterio.aichat.xm.R;

public final class FragmentInquiryTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allSteps;

  @NonNull
  public final ImageView backFinish;

  @NonNull
  public final TextView currentSteps;

  @NonNull
  public final TextView monthsTitle;

  @NonNull
  public final TextView tabLinear1;

  @NonNull
  public final TextView tabLinear2;

  @NonNull
  public final LinearLayout tabLinearLayout;

  /**
   * This is the androidx ViewPager, not ViewPager2, so any adapter set on it must be a
   * PagerAdapter.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentInquiryTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allSteps, @NonNull ImageView backFinish, @NonNull TextView currentSteps,
      @NonNull TextView monthsTitle, @NonNull TextView tabLinear1, @NonNull TextView tabLinear2,
      @NonNull LinearLayout tabLinearLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.allSteps = allSteps;
    this.backFinish = backFinish;
    this.currentSteps = currentSteps;
    this.monthsTitle = monthsTitle;
    this.tabLinear1 = tabLinear1;
    this.tabLinear2 = tabLinear2;
    this.tabLinearLayout = tabLinearLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInquiryTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInquiryTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false resolves the root's layout params from that
    // parent. If asked, the addView below then appends the root as the parent's last child.
    View root = inflater.inflate(R.layout.fragment_inquiry_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInquiryTimeBinding bind(@NonNull View rootView) {
    int id;
    // Example trace: if the layout lacks months_title, the first three lookups succeed and id
    // becomes R.id.months_title. The null check then breaks out, so the message names months_title
    // and the tab and pager ids are never queried.
    missingId: {
      id = R.id.all_steps;
      TextView allSteps = ViewBindings.findChildViewById(rootView, id);
      if (allSteps == null) {
        break missingId;
      }

      id = R.id.back_finish;
      ImageView backFinish = ViewBindings.findChildViewById(rootView, id);
      if (backFinish == null) {
        break missingId;
      }

      id = R.id.current_steps;
      TextView currentSteps = ViewBindings.findChildViewById(rootView, id);
      if (currentSteps == null) {
        break missingId;
      }

      id = R.id.months_title;
      TextView monthsTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthsTitle == null) {
        break missingId;
      }

      id = R.id.tab_linear_1;
      TextView tabLinear1 = ViewBindings.findChildViewById(rootView, id);
      if (tabLinear1 == null) {
        break missingId;
      }

      id = R.id.tab_linear_2;
      TextView tabLinear2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLinear2 == null) {
        break missingId;
      }

      id = R.id.tab_linear_layout;
      LinearLayout tabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All eight references are non-null here, because every lookup that returned null left the
      // block before this line.
      return new FragmentInquiryTimeBinding((ConstraintLayout) rootView, allSteps, backFinish,
          currentSteps, monthsTitle, tabLinear1, tabLinear2, tabLinearLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
