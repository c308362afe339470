/*
 * Binds the ai_route_line_detail_item layout and exposes twelve looked-up child views, plus the
 * root under the extra name searchRootLayout. inflate builds the tree and calls bind. bind looks
 * up the children in a fixed order and stops at the first one that is absent. So if a layout
 * change removes or renames any of these ids, the failure shows up at bind time instead of as a
 * null field later. The resulting object is immutable, and all its references are fixed when it is
 * constructed.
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
import com.calterio.aichat.xm.business.message.view.markdown.MarkDownView;
import com.calterio.aichat.xm.business.route.widget.IgnoreAllEventRecyclerView;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;
import com.calterio.component.common.view.RCLinearLayout;

public final class AiRouteLineDetailItemBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final LinearLayout days;

  /**
   * Typed only as View, so any widget class in the layout satisfies this lookup.
   */
  @NonNull
  public final View extraView;

  /**
   * Must be an RCLinearLayout in the layout. A plain LinearLayout under this id would fail the
   * typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final RCLinearLayout infos;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout months;

  @NonNull
  public final TextView physicalDescription;

  /**
   * Declared as IgnoreAllEventRecyclerView, so the layout must use that exact class here. A plain
   * RecyclerView under this id would fail the typed assignment in bind.
   */
  @NonNull
  public final IgnoreAllEventRecyclerView routeAll;

  @NonNull
  public final ConstraintLayout routeInfoContainer;

  @NonNull
  public final TextView routeTitle;

  /**
   * Same object as rootView and getRoot(). bind assigns it by casting the root rather than by
   * searching for it.
   */
  @NonNull
  public final RCConstraintLayout searchRootLayout;

  @NonNull
  public final LinearLayout stamina;

  /**
   * A MarkDownView, not a TextView, so it must be declared with that class in the layout for bind
   * to succeed.
   */
  @NonNull
  public final MarkDownView streamDescribe;

  private AiRouteLineDetailItemBinding(@NonNull RCConstraintLayout rootView, @NonNull TextView day,
      @NonNull LinearLayout days, @NonNull View extraView, @NonNull RCLinearLayout infos,
      @NonNull TextView month, @NonNull LinearLayout months, @NonNull TextView physicalDescription,
      @NonNull IgnoreAllEventRecyclerView routeAll, @NonNull ConstraintLayout routeInfoContainer,
      @NonNull TextView routeTitle, @NonNull RCConstraintLayout searchRootLayout,
      @NonNull LinearLayout stamina, @NonNull MarkDownView streamDescribe) {
    this.rootView = rootView;
    this.day = day;
    this.days = days;
    this.extraView = extraView;
    this.infos = infos;
    this.month = month;
    this.months = months;
    this.physicalDescription = physicalDescription;
    this.routeAll = routeAll;
    this.routeInfoContainer = routeInfoContainer;
    this.routeTitle = routeTitle;
    this.searchRootLayout = searchRootLayout;
    this.stamina = stamina;
    this.streamDescribe = streamDescribe;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiRouteLineDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRouteLineDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment, if requested, happens through addView
    // afterwards, and bind runs in either case.
    View root = inflater.inflate(R.layout.ai_route_line_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiRouteLineDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any failed lookup breaks out of this block to the throw below and skips construction
    // entirely.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.days;
      LinearLayout days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.extraView;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.infos;
      RCLinearLayout infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.months;
      LinearLayout months = ViewBindings.findChildViewById(rootView, id);
      if (months == null) {
        break missingId;
      }

      id = R.id.physicalDescription;
      TextView physicalDescription = ViewBindings.findChildViewById(rootView, id);
      if (physicalDescription == null) {
        break missingId;
      }

      id = R.id.routeAll;
      IgnoreAllEventRecyclerView routeAll = ViewBindings.findChildViewById(rootView, id);
      if (routeAll == null) {
        break missingId;
      }

      id = R.id.routeInfoContainer;
      ConstraintLayout routeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoContainer == null) {
        break missingId;
      }

      id = R.id.routeTitle;
      TextView routeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it cannot be missing. The cast throws a
      // ClassCastException if the layout's root is another type.
      RCConstraintLayout searchRootLayout = (RCConstraintLayout) rootView;

      id = R.id.stamina;
      LinearLayout stamina = ViewBindings.findChildViewById(rootView, id);
      if (stamina == null) {
        break missingId;
      }

      id = R.id.streamDescribe;
      MarkDownView streamDescribe = ViewBindings.findChildViewById(rootView, id);
      if (streamDescribe == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every field passed here is non-null.
      return new AiRouteLineDetailItemBinding((RCConstraintLayout) rootView, day, days, extraView,
          infos, month, months, physicalDescription, routeAll, routeInfoContainer, routeTitle,
          searchRootLayout, stamina, streamDescribe);
    }
    // For example, if day through routeTitle are found but stamina is absent, id still holds
    // R.id.stamina, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
