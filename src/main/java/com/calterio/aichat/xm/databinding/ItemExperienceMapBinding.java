/*
 * Binds item_experience_map, a LinearLayout root containing four TextViews: ivNavigation,
 * tvAddress, tvBusinessHours and tvName. The inflate overloads inflate the layout and pass its
 * root to bind. bind finds each TextView by ID and constructs the binding only when all four
 * exist, so the public fields are never null on a returned instance.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemExperienceMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the iv prefix this is a TextView, and bind casts the found view to TextView, so the
   * XML element for ivNavigation must be a TextView or subclass.
   */
  @NonNull
  public final TextView ivNavigation;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBusinessHours;

  @NonNull
  public final TextView tvName;

  private ItemExperienceMapBinding(@NonNull LinearLayout rootView, @NonNull TextView ivNavigation,
      @NonNull TextView tvAddress, @NonNull TextView tvBusinessHours, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNavigation = ivNavigation;
    this.tvAddress = tvAddress;
    this.tvBusinessHours = tvBusinessHours;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExperienceMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExperienceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_experience_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExperienceMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ivNavigation, tvAddress, tvBusinessHours, tvName, and the first null ends the
    // block. If only tvBusinessHours and tvName are missing, id holds R.id.tvBusinessHours and
    // tvName is never searched.
    missingId: {
      TextView ivNavigation = ViewBindings.findChildViewById(rootView, R.id.ivNavigation);
      if (ivNavigation == null) {
        id = R.id.ivNavigation;
        break missingId;
      }

      TextView tvAddress = ViewBindings.findChildViewById(rootView, R.id.tvAddress);
      if (tvAddress == null) {
        id = R.id.tvAddress;
        break missingId;
      }

      TextView tvBusinessHours = ViewBindings.findChildViewById(rootView, R.id.tvBusinessHours);
      if (tvBusinessHours == null) {
        id = R.id.tvBusinessHours;
        break missingId;
      }

      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemExperienceMapBinding((LinearLayout) rootView, ivNavigation, tvAddress,
          tvBusinessHours, tvName);
    }
    // The thrown message carries the resource name of the first missing ID rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
