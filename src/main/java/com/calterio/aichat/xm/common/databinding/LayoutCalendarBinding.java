/*
 * Gives typed access to the eight child views of the layout_calendar layout, whose root must be a
 * LinearLayout. Either inflate overload inflates the layout and hands the new root to bind. bind
 * looks each child up by id in a fixed order, and it either builds the binding or throws on the
 * first id it cannot find. The private constructor only stores what bind found, so every public
 * field is set once and is never null afterwards. getRoot returns the same root that bind
 * received.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;

public final class LayoutCalendarBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept as the LinearLayout that bind cast it to, and handed back
   * unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthNavigationFragmentToggle;

  @NonNull
  public final ImageView monthNavigationNext;

  @NonNull
  public final ImageView monthNavigationPrevious;

  @NonNull
  public final LinearLayout mtrlCalendarDaySelectorFrame;

  @NonNull
  public final LinearLayout mtrlCalendarDaysOfWeek;

  @NonNull
  public final RecyclerView mtrlCalendarMonths;

  @NonNull
  public final FrameLayout mtrlCalendarSelectionFrame;

  @NonNull
  public final RecyclerView mtrlCalendarYearSelectorFrame;

  private LayoutCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView monthNavigationFragmentToggle, @NonNull ImageView monthNavigationNext,
      @NonNull ImageView monthNavigationPrevious,
      @NonNull LinearLayout mtrlCalendarDaySelectorFrame,
      @NonNull LinearLayout mtrlCalendarDaysOfWeek, @NonNull RecyclerView mtrlCalendarMonths,
      @NonNull FrameLayout mtrlCalendarSelectionFrame,
      @NonNull RecyclerView mtrlCalendarYearSelectorFrame) {
    this.rootView = rootView;
    this.monthNavigationFragmentToggle = monthNavigationFragmentToggle;
    this.monthNavigationNext = monthNavigationNext;
    this.monthNavigationPrevious = monthNavigationPrevious;
    this.mtrlCalendarDaySelectorFrame = mtrlCalendarDaySelectorFrame;
    this.mtrlCalendarDaysOfWeek = mtrlCalendarDaysOfWeek;
    this.mtrlCalendarMonths = mtrlCalendarMonths;
    this.mtrlCalendarSelectionFrame = mtrlCalendarSelectionFrame;
    this.mtrlCalendarYearSelectorFrame = mtrlCalendarYearSelectorFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters fitting that parent, but attaching
    // is left to the step below. Passing attachToParent true with a null parent fails at
    // parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so reaching the
    // return inside it means all eight views were found.
    missingId: {
      id = R.id.month_navigation_fragment_toggle;
      TextView monthNavigationFragmentToggle = ViewBindings.findChildViewById(rootView, id);
      if (monthNavigationFragmentToggle == null) {
        break missingId;
      }

      // Example: if month_navigation_next is absent, id now holds R.id.month_navigation_next, the
      // break skips every later lookup, and the message names month_navigation_next only, even if
      // later ids are missing too.
      id = R.id.month_navigation_next;
      ImageView monthNavigationNext = ViewBindings.findChildViewById(rootView, id);
      if (monthNavigationNext == null) {
        break missingId;
      }

      id = R.id.month_navigation_previous;
      ImageView monthNavigationPrevious = ViewBindings.findChildViewById(rootView, id);
      if (monthNavigationPrevious == null) {
        break missingId;
      }

      id = R.id.mtrl_calendar_day_selector_frame;
      LinearLayout mtrlCalendarDaySelectorFrame = ViewBindings.findChildViewById(rootView, id);
      if (mtrlCalendarDaySelectorFrame == null) {
        break missingId;
      }

      id = R.id.mtrl_calendar_days_of_week;
      LinearLayout mtrlCalendarDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (mtrlCalendarDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.mtrl_calendar_months;
      RecyclerView mtrlCalendarMonths = ViewBindings.findChildViewById(rootView, id);
      if (mtrlCalendarMonths == null) {
        break missingId;
      }

      id = R.id.mtrl_calendar_selection_frame;
      FrameLayout mtrlCalendarSelectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (mtrlCalendarSelectionFrame == null) {
        break missingId;
      }

      id = R.id.mtrl_calendar_year_selector_frame;
      RecyclerView mtrlCalendarYearSelectorFrame = ViewBindings.findChildViewById(rootView, id);
      if (mtrlCalendarYearSelectorFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when all children were found.
      return new LayoutCalendarBinding((LinearLayout) rootView, monthNavigationFragmentToggle,
          monthNavigationNext, monthNavigationPrevious, mtrlCalendarDaySelectorFrame,
          mtrlCalendarDaysOfWeek, mtrlCalendarMonths, mtrlCalendarSelectionFrame,
          mtrlCalendarYearSelectorFrame);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
