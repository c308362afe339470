/*
 * Binds the item_vw_chat_text_accept_bottom layout, rooted at a ConstraintLayout, to typed fields.
 * These are a divider, four ImageView action buttons, a LinearLayout tail, and an approve
 * RelativeLayout with its icon and label. Callers either inflate through one of the overloads or
 * pass an existing view to bind, and both paths end in bind. bind resolves the nine children in a
 * fixed order and either returns the wrapper or throws with the first absent id. All fields are
 * final and set once, so a binding keeps pointing at the views of the single root it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemVwChatTextAcceptBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a widget of any class that carries the divider id satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView funcAgreeBtn;

  @NonNull
  public final ImageView funcCopyBtn;

  @NonNull
  public final ImageView funcDisagreeBtn;

  @NonNull
  public final ImageView funcReportBtn;

  @NonNull
  public final LinearLayout officeAiMessageTail;

  @NonNull
  public final RelativeLayout officeApproveContainer;

  @NonNull
  public final ImageView officeApproveIV;

  @NonNull
  public final TextView officeApproveTV;

  private ItemVwChatTextAcceptBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView funcAgreeBtn, @NonNull ImageView funcCopyBtn,
      @NonNull ImageView funcDisagreeBtn, @NonNull ImageView funcReportBtn,
      @NonNull LinearLayout officeAiMessageTail,
      @NonNull RelativeLayout officeApproveContainer, @NonNull ImageView officeApproveIV,
      @NonNull TextView officeApproveTV) {
    this.rootView = rootView;
    this.divider = divider;
    this.funcAgreeBtn = funcAgreeBtn;
    this.funcCopyBtn = funcCopyBtn;
    this.funcDisagreeBtn = funcDisagreeBtn;
    this.funcReportBtn = funcReportBtn;
    this.officeAiMessageTail = officeAiMessageTail;
    this.officeApproveContainer = officeApproveContainer;
    this.officeApproveIV = officeApproveIV;
    this.officeApproveTV = officeApproveTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatTextAcceptBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatTextAcceptBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only when attachToParent is true; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_vw_chat_text_accept_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatTextAcceptBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in this order: the divider, the four func buttons, the tail, then the approve
      // container, icon and text. id is reassigned before each lookup so the error below names
      // exactly the view that failed.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.funcAgreeBtn;
      // Each lookup casts to its field's widget type. For example, a TextView carrying the
      // funcAgreeBtn id throws ClassCastException rather than the missing-view error.
      ImageView funcAgreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (funcAgreeBtn == null) {
        break missingId;
      }

      id = R.id.funcCopyBtn;
      ImageView funcCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (funcCopyBtn == null) {
        break missingId;
      }

      id = R.id.funcDisagreeBtn;
      ImageView funcDisagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (funcDisagreeBtn == null) {
        break missingId;
      }

      id = R.id.funcReportBtn;
      ImageView funcReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (funcReportBtn == null) {
        break missingId;
      }

      id = R.id.officeAiMessageTail;
      LinearLayout officeAiMessageTail = ViewBindings.findChildViewById(rootView, id);
      if (officeAiMessageTail == null) {
        break missingId;
      }

      id = R.id.officeApproveContainer;
      RelativeLayout officeApproveContainer = ViewBindings.findChildViewById(rootView, id);
      if (officeApproveContainer == null) {
        break missingId;
      }

      // officeApproveIV and officeApproveTV are searched from the root, not from
      // officeApproveContainer, so they match wherever they sit under the layout.
      id = R.id.officeApproveIV;
      ImageView officeApproveIV = ViewBindings.findChildViewById(rootView, id);
      if (officeApproveIV == null) {
        break missingId;
      }

      id = R.id.officeApproveTV;
      TextView officeApproveTV = ViewBindings.findChildViewById(rootView, id);
      if (officeApproveTV == null) {
        break missingId;
      }

      return new ItemVwChatTextAcceptBottomBinding((ConstraintLayout) rootView, divider,
          funcAgreeBtn, funcCopyBtn, funcDisagreeBtn, funcReportBtn, officeAiMessageTail,
          officeApproveContainer, officeApproveIV, officeApproveTV);
    }
    // If only funcReportBtn is absent, id still holds R.id.funcReportBtn here, so the message ends
    // in id/funcReportBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
