/*
 * Holds the mdd_choose_popup_layout tree: a RelativeLayout root containing the RecyclerView
 * mddList. inflate builds the tree and passes its root to bind. bind looks up that list and
 * returns the holder, or throws naming the id when it is absent.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

/**
 * Instances come only from inflate or bind.
 */
public final class MddChoosePopupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mddList;

  /**
   * Stores the two references; bind has already confirmed the list exists.
   */
  private MddChoosePopupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mddList) {
    this.rootView = rootView;
    this.mddList = mddList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MddChoosePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MddChoosePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, which throws if attachToParent is true but parent
    // is null.
    View root = inflater.inflate(R.layout.mdd_choose_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MddChoosePopupLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The only child looked up, so any failure message names R.id.mddList.
      id = R.id.mddList;
      // Must be a RecyclerView; another view class under this id throws ClassCastException at this
      // assignment.
      RecyclerView mddList = ViewBindings.findChildViewById(rootView, id);
      if (mddList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when the list was
      // found.
      return new MddChoosePopupLayoutBinding((RelativeLayout) rootView, mddList);
    }
    // Reports the absent id by resource name in an unchecked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
