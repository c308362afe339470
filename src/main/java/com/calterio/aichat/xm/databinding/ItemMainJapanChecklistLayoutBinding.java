/*
 * Binds the item_main_japan_checklist_layout layout, whose root is a plain ConstraintLayout.
 * inflate builds the tree, and bind fetches eight required children by ID (five TextViews, one
 * WebImageView and two LinearLayouts) and stores them in final public fields. Callers keep the
 * binding and reach those children through the fields and the root through getRoot. The first
 * required child found missing aborts bind with a NullPointerException naming its ID.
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
import com.calterio.web.image.WebImageView;

public final class ItemMainJapanChecklistLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named exactly after the ID R.id.TotalProcess, capital T included, which bind looks up first.
   */
  @NonNull
  public final TextView TotalProcess;

  @NonNull
  public final TextView cardSubTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final WebImageView cardTitleIcon;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView checkStatus;

  @NonNull
  public final TextView currentProcess;

  @NonNull
  public final LinearLayout titleLayout;

  private ItemMainJapanChecklistLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TotalProcess, @NonNull TextView cardSubTitle, @NonNull TextView cardTitle,
      @NonNull WebImageView cardTitleIcon, @NonNull LinearLayout checkLayout,
      @NonNull TextView checkStatus, @NonNull TextView currentProcess,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.TotalProcess = TotalProcess;
    this.cardSubTitle = cardSubTitle;
    this.cardTitle = cardTitle;
    this.cardTitleIcon = cardTitleIcon;
    this.checkLayout = checkLayout;
    this.checkStatus = checkStatus;
    this.currentProcess = currentProcess;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainJapanChecklistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller adds it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainJapanChecklistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the returned value is always the layout's root; the
    // inflater would otherwise return the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_japan_checklist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainJapanChecklistLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each id assignment precedes its lookup, so the throw below reports the earliest missing
    // child in this order: with cardTitle and titleLayout both absent, only cardTitle is named.
    missingId: {
      id = R.id.TotalProcess;
      TextView TotalProcess = ViewBindings.findChildViewById(rootView, id);
      if (TotalProcess == null) {
        break missingId;
      }

      id = R.id.cardSubTitle;
      TextView cardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubTitle == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardTitleIcon;
      WebImageView cardTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleIcon == null) {
        break missingId;
      }

      id = R.id.checkLayout;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view of another class under checkLayout throws ClassCastException here rather than
      // breaking to the missing-ID path.
      LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.checkStatus;
      TextView checkStatus = ViewBindings.findChildViewById(rootView, id);
      if (checkStatus == null) {
        break missingId;
      }

      id = R.id.currentProcess;
      TextView currentProcess = ViewBindings.findChildViewById(rootView, id);
      if (currentProcess == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ItemMainJapanChecklistLayoutBinding((ConstraintLayout) rootView, TotalProcess,
          cardSubTitle, cardTitle, cardTitleIcon, checkLayout, checkStatus, currentProcess,
          titleLayout);
    }
    // Reached only through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
