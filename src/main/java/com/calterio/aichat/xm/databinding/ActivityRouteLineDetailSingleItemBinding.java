/*
 * Holds typed references to the views of one item layout: a ConstraintLayout root with three text
 * views, a LinearLayout, an RCConstraintLayout card and two plain views. inflate loads the layout
 * and hands the root to bind. bind resolves each child by ID in a fixed order and builds the
 * binding only when every one is found. The fields are final and set once in the private
 * constructor, so a binding always reflects the view tree it was created from.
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
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ActivityRouteLineDetailSingleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayNo;

  @NonNull
  public final LinearLayout dayNum;

  @NonNull
  public final RCConstraintLayout dayPoiCard;

  @NonNull
  public final TextView detail;

  /**
   * Both extraSpace and splitLine are held as plain View, so callers need a cast for anything
   * beyond View methods.
   */
  @NonNull
  public final View extraSpace;

  @NonNull
  public final TextView mddChain;

  @NonNull
  public final TextView poiChain;

  @NonNull
  public final View splitLine;

  private ActivityRouteLineDetailSingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayNo, @NonNull LinearLayout dayNum,
      @NonNull RCConstraintLayout dayPoiCard, @NonNull TextView detail, @NonNull View extraSpace,
      @NonNull TextView mddChain, @NonNull TextView poiChain, @NonNull View splitLine) {
    this.rootView = rootView;
    this.dayNo = dayNo;
    this.dayNum = dayNum;
    this.dayPoiCard = dayPoiCard;
    this.detail = detail;
    this.extraSpace = extraSpace;
    this.mddChain = mddChain;
    this.poiChain = poiChain;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteLineDetailSingleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteLineDetailSingleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_route_line_detail_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteLineDetailSingleItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // Lookups run in the order below and stop at the first absent view, so id names only that
    // view. For example, if dayNo is found but dayNum is not, the error names dayNum and the later
    // six views are never searched.
    missingId: {
      id = R.id.dayNo;
      // findChildViewById searches the root's children and returns null when none has the ID,
      // which is what each check below tests.
      TextView dayNo = ViewBindings.findChildViewById(rootView, id);
      if (dayNo == null) {
        break missingId;
      }

      id = R.id.dayNum;
      LinearLayout dayNum = ViewBindings.findChildViewById(rootView, id);
      if (dayNum == null) {
        break missingId;
      }

      id = R.id.dayPoiCard;
      RCConstraintLayout dayPoiCard = ViewBindings.findChildViewById(rootView, id);
      if (dayPoiCard == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.extraSpace;
      View extraSpace = ViewBindings.findChildViewById(rootView, id);
      if (extraSpace == null) {
        break missingId;
      }

      id = R.id.mddChain;
      TextView mddChain = ViewBindings.findChildViewById(rootView, id);
      if (mddChain == null) {
        break missingId;
      }

      id = R.id.poiChain;
      TextView poiChain = ViewBindings.findChildViewById(rootView, id);
      if (poiChain == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      return new ActivityRouteLineDetailSingleItemBinding((ConstraintLayout) rootView, dayNo,
          dayNum, dayPoiCard, detail, extraSpace, mddChain, poiChain, splitLine);
    }
    // getResourceName turns the numeric ID back into its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
