/*
 * Wraps fragment_inquiry_days in a binding that exposes eight required child views, including a
 * WheelView and a months RecyclerView, beneath a ConstraintLayout root. Either inflate overload
 * delegates to bind. bind checks ids from cancel through reeditDaysBtn in order and either returns
 * a fully populated binding or throws naming the first id it could not find. The public fields are
 * final, so once bound the view references cannot be swapped.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.travelinquiry.view.WheelView;

public final class FragmentInquiryDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dayNext;

  @NonNull
  public final TextView daysTitle;

  @NonNull
  public final WheelView daysWheelSelector;

  @NonNull
  public final TextView finish;

  @NonNull
  public final RecyclerView monthsRv;

  @NonNull
  public final TextView monthsTitle;

  @NonNull
  public final LinearLayout reeditDaysBtn;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentInquiryDaysBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView dayNext, @NonNull TextView daysTitle,
      @NonNull WheelView daysWheelSelector, @NonNull TextView finish,
      @NonNull RecyclerView monthsRv, @NonNull TextView monthsTitle,
      @NonNull LinearLayout reeditDaysBtn) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dayNext = dayNext;
    this.daysTitle = daysTitle;
    this.daysWheelSelector = daysWheelSelector;
    this.finish = finish;
    this.monthsRv = monthsRv;
    this.monthsTitle = monthsTitle;
    this.reeditDaysBtn = reeditDaysBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInquiryDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout attributes in the XML have no container
    // to be resolved against until the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInquiryDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inquiry_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInquiryDaysBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a failure the break carries the failed id out
    // of the block. Lookups after the failed one never run.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.day_next;
      TextView dayNext = ViewBindings.findChildViewById(rootView, id);
      if (dayNext == null) {
        break missingId;
      }

      id = R.id.days_title;
      TextView daysTitle = ViewBindings.findChildViewById(rootView, id);
      if (daysTitle == null) {
        break missingId;
      }

      id = R.id.days_wheel_selector;
      // findChildViewById infers its return type from the assignment, so a view of another class
      // under this id would throw ClassCastException at this line instead of returning null.
      WheelView daysWheelSelector = ViewBindings.findChildViewById(rootView, id);
      if (daysWheelSelector == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.months_rv;
      RecyclerView monthsRv = ViewBindings.findChildViewById(rootView, id);
      if (monthsRv == null) {
        break missingId;
      }

      id = R.id.months_title;
      TextView monthsTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthsTitle == null) {
        break missingId;
      }

      id = R.id.reeditDaysBtn;
      LinearLayout reeditDaysBtn = ViewBindings.findChildViewById(rootView, id);
      if (reeditDaysBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // fails here, after all child lookups have succeeded.
      return new FragmentInquiryDaysBinding((ConstraintLayout) rootView, cancel, dayNext, daysTitle,
          daysWheelSelector, finish, monthsRv, monthsTitle, reeditDaysBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
