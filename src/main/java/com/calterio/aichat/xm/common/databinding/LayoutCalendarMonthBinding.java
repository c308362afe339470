/*
 * Gives typed access to the month grid and the title of the layout_calendar_month layout, whose
 * root must be a LinearLayout. The inflate overloads inflate the layout and pass the root to bind,
 * which looks up month_grid and then month_title. If either is missing, bind throws; otherwise it
 * builds the binding, whose fields are then fixed and non-null.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.view.calendar.MaterialCalendarGridView;

public final class LayoutCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCalendarGridView monthGrid;

  @NonNull
  public final TextView monthTitle;

  /**
   * Reached only from bind after both lookups succeeded.
   */
  private LayoutCalendarMonthBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCalendarGridView monthGrid, @NonNull TextView monthTitle) {
    this.rootView = rootView;
    this.monthGrid = monthGrid;
    this.monthTitle = monthTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarMonthBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The month_grid lookup runs first, so if both ids are missing, only month_grid is named in
    // the exception.
    missingId: {
      id = R.id.month_grid;
      MaterialCalendarGridView monthGrid = ViewBindings.findChildViewById(rootView, id);
      if (monthGrid == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new LayoutCalendarMonthBinding((LinearLayout) rootView, monthGrid, monthTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
