/*
 * Holds typed references to the RecyclerView and HomeTitleBar of mt_fragment_log_info, whose root
 * is a LinearLayout. inflate builds the layout and passes it to bind. bind finds log_list and then
 * title_bar, throws a NullPointerException naming the first ID that is not found, and returns an
 * instance only when both views exist.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R$id;
import com.calterio.aichat.thanos.core.R$layout;
import com.calterio.aichat.thanos.core.ui.widget.titlebar.HomeTitleBar;

public final class MtFragmentLogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final HomeTitleBar titleBar;

  private MtFragmentLogInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView logList,
      @NonNull HomeTitleBar titleBar) {
    this.rootView = rootView;
    this.logList = logList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtFragmentLogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so bind receives this layout's root; parent gets the root
   * by hand only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static MtFragmentLogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.mt_fragment_log_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtFragmentLogInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the first missing one.
    int id;
    missingId: {
      // log_list is checked first, so if both views are missing the error names log_list.
      id = R$id.log_list;
      RecyclerView logList = ViewBindings.findChildViewById(rootView, id);
      if (logList == null) {
        break missingId;
      }

      id = R$id.title_bar;
      HomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new MtFragmentLogInfoBinding((LinearLayout) rootView, logList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
