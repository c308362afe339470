/*
 * Binds the layout_m_normal_header layout by inflating its views straight into a caller-given
 * parent, so the binding's root is that parent rather than a view of its own. bind then looks up
 * progressView, xlistview_header_content and xlistview_header_hint_textview, in that order, inside
 * the parent. If one of them is missing, bind throws; otherwise all three fields are set. No
 * inflate overload here works without a parent.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.view.ptr.ui.MRecyclerHeader;

public final class LayoutMNormalHeaderBinding implements ViewBinding {
  /**
   * Typed as plain View, because the root is whatever parent was passed in, not a view of fixed
   * type from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MRecyclerHeader progressView;

  @NonNull
  public final RelativeLayout xlistviewHeaderContent;

  @NonNull
  public final TextView xlistviewHeaderHintTextview;

  private LayoutMNormalHeaderBinding(@NonNull View rootView, @NonNull MRecyclerHeader progressView,
      @NonNull RelativeLayout xlistviewHeaderContent,
      @NonNull TextView xlistviewHeaderHintTextview) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.xlistviewHeaderContent = xlistviewHeaderContent;
    this.xlistviewHeaderHintTextview = xlistviewHeaderHintTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMNormalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws at once with message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent, so its views become part of parent.
    inflater.inflate(R.layout.layout_m_normal_header, parent);
    // parent is bound rather than the inflated result, since the looked-up views now live inside
    // parent; any other children of parent stay in place.
    return bind(parent);
  }

  @NonNull
  public static LayoutMNormalHeaderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.progressView;
      MRecyclerHeader progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.xlistview_header_content;
      RelativeLayout xlistviewHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewHeaderContent == null) {
        break missingId;
      }

      id = R.id.xlistview_header_hint_textview;
      TextView xlistviewHeaderHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xlistviewHeaderHintTextview == null) {
        break missingId;
      }

      // The root needs no cast, so bind accepts any View that holds the three ids.
      return new LayoutMNormalHeaderBinding(rootView, progressView, xlistviewHeaderContent,
          xlistviewHeaderHintTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
