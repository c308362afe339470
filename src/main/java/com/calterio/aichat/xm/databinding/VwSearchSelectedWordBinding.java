/*
 * Binds the vw_search_selected_word layout: a LinearLayout root with an ImageView and a TextView
 * child. The inflate overloads create the tree and pass its root to bind. bind looks up both
 * children, in a fixed order, and throws a NullPointerException naming the first one that is
 * missing.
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

public final class VwSearchSelectedWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelWordIcon;

  @NonNull
  public final TextView selectedWordTv;

  private VwSearchSelectedWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelWordIcon, @NonNull TextView selectedWordTv) {
    this.rootView = rootView;
    this.cancelWordIcon = cancelWordIcon;
    this.selectedWordTv = selectedWordTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VwSearchSelectedWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VwSearchSelectedWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the inflated root, not the parent, reaches
    // bind. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.vw_search_selected_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VwSearchSelectedWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order: cancelWordIcon, then selectedWordTv. If both are missing, id still
    // holds R.id.cancelWordIcon at the break, so only that name is reported.
    missingId: {
      id = R.id.cancelWordIcon;
      ImageView cancelWordIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelWordIcon == null) {
        break missingId;
      }

      id = R.id.selectedWordTv;
      TextView selectedWordTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedWordTv == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new VwSearchSelectedWordBinding((LinearLayout) rootView, cancelWordIcon,
          selectedWordTv);
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
