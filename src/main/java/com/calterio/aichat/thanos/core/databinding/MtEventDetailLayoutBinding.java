/*
 * Wraps the event detail layout so callers reach its six text views through typed fields instead
 * of repeated lookups. Either inflate overload loads the layout and passes the new view to bind,
 * which finds each child by ID and fails on the first one absent. getRoot returns the top view so
 * the caller can place it on screen. The object keeps only these references.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtEventDetailLayoutBinding implements ViewBinding {
  /**
   * bind casts the inflated view to LinearLayout, so a layout whose top element is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attributeContent;

  @NonNull
  public final TextView attributeLabel;

  @NonNull
  public final TextView basicContent;

  @NonNull
  public final TextView basicLabel;

  @NonNull
  public final TextView eventCode;

  @NonNull
  public final TextView eventTime;

  /**
   * Private, so instances come only from bind after every child has been found non-null.
   */
  private MtEventDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attributeContent, @NonNull TextView attributeLabel,
      @NonNull TextView basicContent, @NonNull TextView basicLabel, @NonNull TextView eventCode,
      @NonNull TextView eventTime) {
    this.rootView = rootView;
    this.attributeContent = attributeContent;
    this.attributeLabel = attributeLabel;
    this.basicContent = basicContent;
    this.basicLabel = basicLabel;
    this.eventCode = eventCode;
    this.eventTime = eventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtEventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtEventDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the new view, and bind
    // needs the new view; the parent is still passed so the inflater can build matching layout
    // params.
    View root = inflater.inflate(R.layout.mt_event_detail_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtEventDetailLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break it still holds the ID that was not
      // found.
      id = R.id.attributeContent;
      TextView attributeContent = ViewBindings.findChildViewById(rootView, id);
      if (attributeContent == null) {
        break missingId;
      }

      id = R.id.attributeLabel;
      TextView attributeLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributeLabel == null) {
        break missingId;
      }

      id = R.id.basicContent;
      TextView basicContent = ViewBindings.findChildViewById(rootView, id);
      if (basicContent == null) {
        break missingId;
      }

      id = R.id.basicLabel;
      TextView basicLabel = ViewBindings.findChildViewById(rootView, id);
      if (basicLabel == null) {
        break missingId;
      }

      id = R.id.eventCode;
      TextView eventCode = ViewBindings.findChildViewById(rootView, id);
      if (eventCode == null) {
        break missingId;
      }

      id = R.id.eventTime;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      return new MtEventDetailLayoutBinding((LinearLayout) rootView, attributeContent,
          attributeLabel, basicContent, basicLabel, eventCode, eventTime);
    }
    // Reached only through a break; getResourceName gives the full name, such as
    // <package>:id/eventTime, which reads better than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
