/*
 * Holds typed references to eleven child views of mt_item_bar_chart, whose root is a
 * RelativeLayout. bind looks up each ID in turn, stops at the first one that is absent and throws
 * a NullPointerException naming it; otherwise it builds the instance through the private
 * constructor. Both inflate overloads inflate the layout and call bind. Four of the references are
 * typed only as View, so a view of any class with those IDs passes the lookup.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R$id;
import com.calterio.aichat.thanos.core.R$layout;

public final class MtItemBarChartBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a RelativeLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * get is a TextView field bound to the view with ID get; it is not an accessor method.
   */
  @NonNull
  public final TextView get;

  @NonNull
  public final TextView getData;

  @NonNull
  public final View getValue;

  @NonNull
  public final TextView markFirst;

  @NonNull
  public final TextView markSecond;

  @NonNull
  public final TextView markThird;

  @NonNull
  public final TextView post;

  @NonNull
  public final TextView postData;

  @NonNull
  public final View postValue;

  @NonNull
  public final View solidLineEnd;

  @NonNull
  public final View solidLineFir;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private MtItemBarChartBinding(@NonNull RelativeLayout rootView, @NonNull TextView get,
      @NonNull TextView getData, @NonNull View getValue, @NonNull TextView markFirst,
      @NonNull TextView markSecond, @NonNull TextView markThird, @NonNull TextView post,
      @NonNull TextView postData, @NonNull View postValue, @NonNull View solidLineEnd,
      @NonNull View solidLineFir) {
    this.rootView = rootView;
    this.get = get;
    this.getData = getData;
    this.getValue = getValue;
    this.markFirst = markFirst;
    this.markSecond = markSecond;
    this.markThird = markThird;
    this.post = post;
    this.postData = postData;
    this.postValue = postValue;
    this.solidLineEnd = solidLineEnd;
    this.solidLineFir = solidLineFir;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtItemBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so bind gets this layout's root rather than parent.
   * parent still provides layout params and receives the root by hand only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static MtItemBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.mt_item_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtItemBarChartBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the first missing one.
    int id;
    missingId: {
      // This order decides which ID an error names: with mark_second and post both absent, the
      // message reports mark_second.
      id = R$id.get;
      TextView get = ViewBindings.findChildViewById(rootView, id);
      if (get == null) {
        break missingId;
      }

      id = R$id.get_data;
      TextView getData = ViewBindings.findChildViewById(rootView, id);
      if (getData == null) {
        break missingId;
      }

      id = R$id.get_value;
      View getValue = ViewBindings.findChildViewById(rootView, id);
      if (getValue == null) {
        break missingId;
      }

      id = R$id.mark_first;
      TextView markFirst = ViewBindings.findChildViewById(rootView, id);
      if (markFirst == null) {
        break missingId;
      }

      id = R$id.mark_second;
      TextView markSecond = ViewBindings.findChildViewById(rootView, id);
      if (markSecond == null) {
        break missingId;
      }

      id = R$id.mark_third;
      TextView markThird = ViewBindings.findChildViewById(rootView, id);
      if (markThird == null) {
        break missingId;
      }

      id = R$id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R$id.post_data;
      TextView postData = ViewBindings.findChildViewById(rootView, id);
      if (postData == null) {
        break missingId;
      }

      id = R$id.post_value;
      View postValue = ViewBindings.findChildViewById(rootView, id);
      if (postValue == null) {
        break missingId;
      }

      id = R$id.solid_line_end;
      View solidLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (solidLineEnd == null) {
        break missingId;
      }

      // This is the last lookup, so its failure is reported only when every earlier view was
      // found.
      id = R$id.solid_line_fir;
      View solidLineFir = ViewBindings.findChildViewById(rootView, id);
      if (solidLineFir == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all lookups, so a wrong root type throws
      // ClassCastException instead of the missing-view message.
      return new MtItemBarChartBinding((RelativeLayout) rootView, get, getData, getValue, markFirst,
          markSecond, markThird, post, postData, postValue, solidLineEnd, solidLineFir);
    }
    // id still holds the ID whose lookup returned null, and getResourceName converts it to its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
