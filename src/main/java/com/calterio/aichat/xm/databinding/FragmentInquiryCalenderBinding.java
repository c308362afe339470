/*
 * Holds typed references to the five required views of fragment_inquiry_calender under a
 * ConstraintLayout root: a calendar container, three text views and a re-edit layout. inflate
 * builds the hierarchy and hands its root to bind. bind resolves each id in declaration order and
 * constructs the binding only when all five are found. The fields are final, so the references
 * cannot change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class FragmentInquiryCalenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCFrameLayout calenderContainer;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView next;

  @NonNull
  public final LinearLayout reeditDataBtn;

  private FragmentInquiryCalenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCFrameLayout calenderContainer, @NonNull TextView cancel, @NonNull TextView finish,
      @NonNull TextView next, @NonNull LinearLayout reeditDataBtn) {
    this.rootView = rootView;
    this.calenderContainer = calenderContainer;
    this.cancel = cancel;
    this.finish = finish;
    this.next = next;
    this.reeditDataBtn = reeditDataBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInquiryCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInquiryCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added as parent's last child. With the
    // single-argument overload parent is null, and the root stays detached until the caller adds
    // it.
    View root = inflater.inflate(R.layout.fragment_inquiry_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInquiryCalenderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of the labeled block leaves it on the
    // first missing view. For example, if cancel is absent the lookups stop there and the
    // exception names cancel, even if finish and next are missing too.
    missingId: {
      id = R.id.calender_container;
      RCFrameLayout calenderContainer = ViewBindings.findChildViewById(rootView, id);
      if (calenderContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.reeditDataBtn;
      LinearLayout reeditDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (reeditDataBtn == null) {
        break missingId;
      }

      return new FragmentInquiryCalenderBinding((ConstraintLayout) rootView, calenderContainer,
          cancel, finish, next, reeditDataBtn);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
