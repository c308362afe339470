/*
 * Wraps item_itinerary_daily_edit, exposing its ConstraintLayout root with two ImageViews, three
 * TextViews and an RCFrameLayout. Both inflate overloads create the tree and pass it to bind. bind
 * looks up all six children in a fixed sequence, stopping at the first absent one. Because
 * construction happens only after every lookup succeeds, each public field of a built instance
 * refers to a found view. The holder itself keeps no other state.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCFrameLayout;

public final class ItemItineraryDailyEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delIv;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final ImageView dragIv;

  @NonNull
  public final RCFrameLayout indexLayout;

  @NonNull
  public final TextView indexTv;

  @NonNull
  public final TextView titleTv;

  private ItemItineraryDailyEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delIv, @NonNull TextView distanceTv, @NonNull ImageView dragIv,
      @NonNull RCFrameLayout indexLayout, @NonNull TextView indexTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.delIv = delIv;
    this.distanceTv = distanceTv;
    this.dragIv = dragIv;
    this.indexLayout = indexLayout;
    this.indexTv = indexTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItineraryDailyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItineraryDailyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params while the inflater leaves it unchanged. An explicit addView
    // attaches when asked, throwing NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.item_itinerary_daily_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItineraryDailyEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order is delIv, distanceTv, dragIv, indexLayout, indexTv, titleTv. For example, with
    // indexLayout and titleTv both missing, the break happens at indexLayout and the message names
    // it, while indexTv and titleTv are never checked.
    missingId: {
      id = R.id.delIv;
      ImageView delIv = ViewBindings.findChildViewById(rootView, id);
      if (delIv == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.dragIv;
      ImageView dragIv = ViewBindings.findChildViewById(rootView, id);
      if (dragIv == null) {
        break missingId;
      }

      id = R.id.indexLayout;
      // The generic lookup casts to RCFrameLayout, so a view of another class under this id raises
      // ClassCastException instead of reaching the break.
      RCFrameLayout indexLayout = ViewBindings.findChildViewById(rootView, id);
      if (indexLayout == null) {
        break missingId;
      }

      id = R.id.indexTv;
      TextView indexTv = ViewBindings.findChildViewById(rootView, id);
      if (indexTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Arguments follow the lookup order, matching the constructor parameters one to one. The
      // root is cast to ConstraintLayout only now, after all six children are found.
      return new ItemItineraryDailyEditBinding((ConstraintLayout) rootView, delIv, distanceTv,
          dragIv, indexLayout, indexTv, titleTv);
    }
    // The message names the id assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
