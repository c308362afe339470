/*
 * Holds the mdd_choose_item_view tree: a LinearLayout root with an arrowIcon ImageView and an
 * mddName TextView. inflate creates the tree and passes its root to bind. bind resolves both
 * children by id and builds the holder, or throws naming the first id it could not find.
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

/**
 * Instances come only from inflate or bind.
 */
public final class MddChooseItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView mddName;

  private MddChooseItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull TextView mddName) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.mddName = mddName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MddChooseItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MddChooseItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is a separate addView, so a null
    // parent with attach true throws there.
    View root = inflater.inflate(R.layout.mdd_choose_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MddChooseItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so a root missing both children reports arrowIcon.
      id = R.id.arrowIcon;
      // A view of another class under this id fails with ClassCastException at this assignment,
      // not with the missing-id error.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // Reached only when arrowIcon exists; if it is absent, id stays R.id.mddName for the
      // message.
      id = R.id.mddName;
      TextView mddName = ViewBindings.findChildViewById(rootView, id);
      if (mddName == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other class throws ClassCastException here.
      return new MddChooseItemViewBinding((LinearLayout) rootView, arrowIcon, mddName);
    }
    // Converts the failing id to its resource name so the exception identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
