/*
 * Binds the title row layout of the event test items, exposing its six text views as fields. The
 * inflate overloads load the layout, optionally attach it, and pass it to bind, which checks the
 * children in field order and throws on the first missing one. A caller then fills the fields and
 * uses getRoot to place the row.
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

public final class MtEventsTestItemTitleLayoutBinding implements ViewBinding {
  /**
   * Holds the inflated view itself; the cast in bind requires the layout's top element to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appModel;

  @NonNull
  public final TextView eventCode;

  @NonNull
  public final TextView eventLabel;

  @NonNull
  public final TextView eventTime;

  @NonNull
  public final TextView posId;

  @NonNull
  public final TextView unusualNums;

  private MtEventsTestItemTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appModel, @NonNull TextView eventCode, @NonNull TextView eventLabel,
      @NonNull TextView eventTime, @NonNull TextView posId, @NonNull TextView unusualNums) {
    this.rootView = rootView;
    this.appModel = appModel;
    this.eventCode = eventCode;
    this.eventLabel = eventLabel;
    this.eventTime = eventTime;
    this.posId = posId;
    this.unusualNums = unusualNums;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtEventsTestItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtEventsTestItemTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the inflated row, not the parent, comes back for bind; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.mt_events_test_item_title_layout, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtEventsTestItemTitleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it names the view that could not be
      // found.
      id = R.id.appModel;
      TextView appModel = ViewBindings.findChildViewById(rootView, id);
      if (appModel == null) {
        break missingId;
      }

      id = R.id.eventCode;
      TextView eventCode = ViewBindings.findChildViewById(rootView, id);
      if (eventCode == null) {
        break missingId;
      }

      id = R.id.eventLabel;
      TextView eventLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventLabel == null) {
        break missingId;
      }

      id = R.id.eventTime;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.posId;
      TextView posId = ViewBindings.findChildViewById(rootView, id);
      if (posId == null) {
        break missingId;
      }

      id = R.id.unusualNums;
      TextView unusualNums = ViewBindings.findChildViewById(rootView, id);
      if (unusualNums == null) {
        break missingId;
      }

      // Only reached when all six lookups returned a view, so every field is non-null.
      return new MtEventsTestItemTitleLayoutBinding((LinearLayout) rootView, appModel, eventCode,
          eventLabel, eventTime, posId, unusualNums);
    }
    // The resource name, for example <package>:id/posId, goes into the message in place of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
