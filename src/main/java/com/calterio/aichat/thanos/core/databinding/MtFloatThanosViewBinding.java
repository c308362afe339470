/*
 * Binds a layout made of a RecyclerView and a TextView under a LinearLayout root. The inflate
 * overloads load the layout, attach it if asked and pass it to bind, which finds both children and
 * throws NullPointerException naming the first one it cannot find. Callers use the fields for the
 * list and the text and getRoot to place the whole view.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtFloatThanosViewBinding implements ViewBinding {
  /**
   * bind casts the inflated view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView, so it shows nothing until the caller gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView groupThanosContainer;

  @NonNull
  public final TextView thanosShowWall;

  private MtFloatThanosViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView groupThanosContainer, @NonNull TextView thanosShowWall) {
    this.rootView = rootView;
    this.groupThanosContainer = groupThanosContainer;
    this.thanosShowWall = thanosShowWall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtFloatThanosViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtFloatThanosViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the new view, not the parent, reaches bind; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.mt_float_thanos_view, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtFloatThanosViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it holds the missing view's ID; the
      // list is checked first, so if both children are absent, the error names
      // group_thanos_container.
      id = R.id.group_thanos_container;
      RecyclerView groupThanosContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupThanosContainer == null) {
        break missingId;
      }

      id = R.id.thanos_show_wall;
      TextView thanosShowWall = ViewBindings.findChildViewById(rootView, id);
      if (thanosShowWall == null) {
        break missingId;
      }

      return new MtFloatThanosViewBinding((LinearLayout) rootView, groupThanosContainer,
          thanosShowWall);
    }
    // Reached only by a break; the resource name reads better in the message than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
