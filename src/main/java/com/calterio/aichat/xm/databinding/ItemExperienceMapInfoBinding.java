/*
 * Binds item_experience_map_info, a LinearLayout root with an ImageView (ivLoc) and two TextViews,
 * tvFakeName and tvName. Instances come only from inflate or bind. bind checks the three child IDs
 * in order and throws on the first one missing, so a returned binding has all three views.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemExperienceMapInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoc;

  /**
   * tvFakeName and tvName are separate views with separate IDs, and both are required for bind to
   * succeed.
   */
  @NonNull
  public final TextView tvFakeName;

  @NonNull
  public final TextView tvName;

  private ItemExperienceMapInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoc,
      @NonNull TextView tvFakeName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLoc = ivLoc;
    this.tvFakeName = tvFakeName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExperienceMapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExperienceMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done below, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_experience_map_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExperienceMapInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checked in the order ivLoc, tvFakeName, tvName. A layout with ivLoc present but tvFakeName
    // absent throws naming tvFakeName, whether or not tvName exists.
    missingId: {
      ImageView ivLoc = ViewBindings.findChildViewById(rootView, R.id.ivLoc);
      if (ivLoc == null) {
        id = R.id.ivLoc;
        break missingId;
      }

      TextView tvFakeName = ViewBindings.findChildViewById(rootView, R.id.tvFakeName);
      if (tvFakeName == null) {
        id = R.id.tvFakeName;
        break missingId;
      }

      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ItemExperienceMapInfoBinding((LinearLayout) rootView, ivLoc, tvFakeName, tvName);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
