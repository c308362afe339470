/*
 * Binds the inquiry re-edit layout to typed view references, so callers reach each child through a
 * field instead of repeated id lookups. Callers get an instance only through the static methods:
 * inflate builds the view tree from the layout resource and hands it to bind, or bind is called
 * directly on a tree that is already inflated. bind looks up every child by id in field order, and
 * the private constructor stores the results, so every public field of a returned binding is
 * non-null. A lookup that finds nothing stops the process and throws instead of returning a
 * partial binding.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.travelinquiry.widget.TravelTypeHorizontalView;

public final class ActivityInquiryReeditLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, also returned by getRoot; bind only accepts a tree whose root
   * is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomBtnContainer;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final ImageView editMdd;

  @NonNull
  public final ImageView editTime;

  @NonNull
  public final View enableMask;

  @NonNull
  public final RelativeLayout getMdd;

  @NonNull
  public final RelativeLayout getRoute;

  @NonNull
  public final LinearLayout mddContainer;

  @NonNull
  public final TextView mddName;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final LinearLayout partnerQuestion;

  @NonNull
  public final RecyclerView partnerRv;

  @NonNull
  public final TextView partnerTv;

  @NonNull
  public final RecyclerView questionRv;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TravelTypeHorizontalView travelType;

  @NonNull
  public final TextView travelTypeTv;

  /**
   * Private so that bind, which has checked every view for null, is the only way to create an
   * instance.
   */
  private ActivityInquiryReeditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout bottomBtnContainer,
      @NonNull LinearLayout btnContainer, @NonNull ImageView editMdd, @NonNull ImageView editTime,
      @NonNull View enableMask, @NonNull RelativeLayout getMdd, @NonNull RelativeLayout getRoute,
      @NonNull LinearLayout mddContainer, @NonNull TextView mddName,
      @NonNull NestedScrollView nestScrollView, @NonNull LinearLayout partnerQuestion,
      @NonNull RecyclerView partnerRv, @NonNull TextView partnerTv,
      @NonNull RecyclerView questionRv, @NonNull TextView time,
      @NonNull LinearLayout timeContainer, @NonNull TravelTypeHorizontalView travelType,
      @NonNull TextView travelTypeTv) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBtnContainer = bottomBtnContainer;
    this.btnContainer = btnContainer;
    this.editMdd = editMdd;
    this.editTime = editTime;
    this.enableMask = enableMask;
    this.getMdd = getMdd;
    this.getRoute = getRoute;
    this.mddContainer = mddContainer;
    this.mddName = mddName;
    this.nestScrollView = nestScrollView;
    this.partnerQuestion = partnerQuestion;
    this.partnerRv = partnerRv;
    this.partnerTv = partnerTv;
    this.questionRv = questionRv;
    this.time = time;
    this.timeContainer = timeContainer;
    this.travelType = travelType;
    this.travelTypeTv = travelTypeTv;
  }

  /**
   * Exposes the same root that was passed to bind, typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent and without attaching, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static ActivityInquiryReeditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since parent.addView would otherwise
   * throw a NullPointerException.
   */
  @NonNull
  public static ActivityInquiryReeditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the inflater's own attach flag false lets the root take layout
    // params from parent. Attaching is then done separately, so bind always receives the root view
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_inquiry_reedit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that must be a ConstraintLayout containing all nineteen child ids below; the
   * root type is checked only at the final cast, after every lookup has succeeded.
   */
  @NonNull
  public static ActivityInquiryReeditLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById returns its result typed to the receiving variable, so a view that
      // exists under this id but is not an ImageView fails with a ClassCastException here rather
      // than being reported as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBtnContainer;
      LinearLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.btnContainer;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.editMdd;
      ImageView editMdd = ViewBindings.findChildViewById(rootView, id);
      if (editMdd == null) {
        break missingId;
      }

      id = R.id.editTime;
      ImageView editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.enableMask;
      View enableMask = ViewBindings.findChildViewById(rootView, id);
      if (enableMask == null) {
        break missingId;
      }

      id = R.id.getMdd;
      RelativeLayout getMdd = ViewBindings.findChildViewById(rootView, id);
      if (getMdd == null) {
        break missingId;
      }

      id = R.id.getRoute;
      RelativeLayout getRoute = ViewBindings.findChildViewById(rootView, id);
      if (getRoute == null) {
        break missingId;
      }

      id = R.id.mddContainer;
      LinearLayout mddContainer = ViewBindings.findChildViewById(rootView, id);
      if (mddContainer == null) {
        break missingId;
      }

      id = R.id.mddName;
      TextView mddName = ViewBindings.findChildViewById(rootView, id);
      if (mddName == null) {
        break missingId;
      }

      id = R.id.nestScrollView;
      NestedScrollView nestScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestScrollView == null) {
        break missingId;
      }

      id = R.id.partnerQuestion;
      LinearLayout partnerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (partnerQuestion == null) {
        break missingId;
      }

      id = R.id.partnerRv;
      RecyclerView partnerRv = ViewBindings.findChildViewById(rootView, id);
      if (partnerRv == null) {
        break missingId;
      }

      id = R.id.partnerTv;
      TextView partnerTv = ViewBindings.findChildViewById(rootView, id);
      if (partnerTv == null) {
        break missingId;
      }

      id = R.id.questionRv;
      RecyclerView questionRv = ViewBindings.findChildViewById(rootView, id);
      if (questionRv == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.travelType;
      TravelTypeHorizontalView travelType = ViewBindings.findChildViewById(rootView, id);
      if (travelType == null) {
        break missingId;
      }

      id = R.id.travelTypeTv;
      TextView travelTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (travelTypeTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws a
      // ClassCastException at this point even though every child was found.
      return new ActivityInquiryReeditLayoutBinding((ConstraintLayout) rootView, back,
          bottomBtnContainer, btnContainer, editMdd, editTime, enableMask, getMdd, getRoute,
          mddContainer, mddName, nestScrollView, partnerQuestion, partnerRv, partnerTv, questionRv,
          time, timeContainer, travelType, travelTypeTv);
    }
    // Only reached through a break, so id holds the first id that failed; for example, if both
    // mddName and time are absent, lookups stop at mddName and the message names only that id, in
    // the form package:id/mddName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
