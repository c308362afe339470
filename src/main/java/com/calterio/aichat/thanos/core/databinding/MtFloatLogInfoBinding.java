/*
 * Binds the log panel layout: a radio group with five level buttons, a filter text field, a hint,
 * a list, a loading layout, a page layout and a title bar, twelve children in all. The inflate
 * overloads load the layout, attach it when asked, and call bind. bind looks up every child in
 * field order and throws NullPointerException naming the first absent one. Callers then reach all
 * twelve views through the public fields and place the panel through getRoot.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.ui.widget.titlebar.TitleBar;

public final class MtFloatLogInfoBinding implements ViewBinding {
  /**
   * bind casts the inflated view to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton debug;

  @NonNull
  public final RadioButton error;

  @NonNull
  public final RadioButton info;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * An EditText field, so code can read its text or attach listeners to it.
   */
  @NonNull
  public final EditText logFilter;

  @NonNull
  public final TextView logHint;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final LinearLayout logPage;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * A project widget type; bind fails if the view under title_bar is of another class.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RadioButton verbose;

  @NonNull
  public final RadioButton warn;

  private MtFloatLogInfoBinding(@NonNull FrameLayout rootView, @NonNull RadioButton debug,
      @NonNull RadioButton error, @NonNull RadioButton info, @NonNull LinearLayout llLoading,
      @NonNull EditText logFilter, @NonNull TextView logHint, @NonNull RecyclerView logList,
      @NonNull LinearLayout logPage, @NonNull RadioGroup radioGroup, @NonNull TitleBar titleBar,
      @NonNull RadioButton verbose, @NonNull RadioButton warn) {
    this.rootView = rootView;
    this.debug = debug;
    this.error = error;
    this.info = info;
    this.llLoading = llLoading;
    this.logFilter = logFilter;
    this.logHint = logHint;
    this.logList = logList;
    this.logPage = logPage;
    this.radioGroup = radioGroup;
    this.titleBar = titleBar;
    this.verbose = verbose;
    this.warn = warn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtFloatLogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtFloatLogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated panel rather than the parent is returned for bind; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.mt_float_log_info, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtFloatLogInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups search the views below rootView, so children nested in inner containers are found
      // too; id is set before each lookup so a break leaves it on the missing view.
      id = R.id.debug;
      RadioButton debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.error;
      RadioButton error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.info;
      RadioButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The resource IDs here use underscores while fields use camel case, so an error message
      // shows names such as ll_loading rather than the field name.
      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.log_filter;
      EditText logFilter = ViewBindings.findChildViewById(rootView, id);
      if (logFilter == null) {
        break missingId;
      }

      id = R.id.log_hint;
      TextView logHint = ViewBindings.findChildViewById(rootView, id);
      if (logHint == null) {
        break missingId;
      }

      id = R.id.log_list;
      RecyclerView logList = ViewBindings.findChildViewById(rootView, id);
      if (logList == null) {
        break missingId;
      }

      id = R.id.log_page;
      LinearLayout logPage = ViewBindings.findChildViewById(rootView, id);
      if (logPage == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // findChildViewById is generic, so a view with this ID of another class throws
      // ClassCastException at this assignment instead of returning null.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.verbose;
      RadioButton verbose = ViewBindings.findChildViewById(rootView, id);
      if (verbose == null) {
        break missingId;
      }

      id = R.id.warn;
      RadioButton warn = ViewBindings.findChildViewById(rootView, id);
      if (warn == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so every field of the result is non-null.
      return new MtFloatLogInfoBinding((FrameLayout) rootView, debug, error, info, llLoading,
          logFilter, logHint, logList, logPage, radioGroup, titleBar, verbose, warn);
    }
    // Runs only after a break; getResourceName turns id into a readable name like
    // <package>:id/log_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
