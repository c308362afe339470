/*
 * Wraps the mk_view_table_entry_cell layout, whose root is itself a single TextView, so there is
 * no child lookup. bind casts the root and exposes it twice, once through getRoot and once as
 * mkTextView.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;

public final class MkViewTableEntryCellBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mkTextView;

  private MkViewTableEntryCellBinding(@NonNull TextView rootView, @NonNull TextView mkTextView) {
    this.rootView = rootView;
    this.mkTextView = mkTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MkViewTableEntryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MkViewTableEntryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mk_view_table_entry_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MkViewTableEntryCellBinding bind(@NonNull View rootView) {
    // Checked by hand because no lookup touches rootView before the cast. A null root gives a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mkTextView and rootView are the same object, and a root that is not a TextView throws
    // ClassCastException here.
    TextView mkTextView = (TextView) rootView;

    return new MkViewTableEntryCellBinding((TextView) rootView, mkTextView);
  }
}
