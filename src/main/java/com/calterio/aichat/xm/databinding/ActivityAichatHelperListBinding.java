/*
 * Holds typed references to the views of the activity_aichat_helper_list layout, whose root must
 * be a ConstraintLayout. inflate builds the layout and passes its root to bind. bind looks up the
 * eleven child views by id in declaration order and returns a holder only if all are present. The
 * first missing id breaks out of the labeled block and is reported by resource name in a
 * NullPointerException, so later ids are never checked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView;

public final class ActivityAichatHelperListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View fakeHelperStatusBar;

  @NonNull
  public final RefreshRecycleView helpListRV;

  @NonNull
  public final LinearLayout helpListRVContainer;

  @NonNull
  public final TextView helpListRVTitle;

  @NonNull
  public final ConstraintLayout slideBottomBar;

  @NonNull
  public final ImageView slideGoSetting;

  @NonNull
  public final TextView slideSubTitle;

  @NonNull
  public final ImageView slideUserAvatar;

  @NonNull
  public final TextView slideUserName;

  @NonNull
  public final TextView slidingWishList;

  @NonNull
  public final LinearLayout slidingWishListContainer;

  /**
   * Private; bind has checked every argument for null before this runs.
   */
  private ActivityAichatHelperListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeHelperStatusBar, @NonNull RefreshRecycleView helpListRV,
      @NonNull LinearLayout helpListRVContainer, @NonNull TextView helpListRVTitle,
      @NonNull ConstraintLayout slideBottomBar, @NonNull ImageView slideGoSetting,
      @NonNull TextView slideSubTitle, @NonNull ImageView slideUserAvatar,
      @NonNull TextView slideUserName, @NonNull TextView slidingWishList,
      @NonNull LinearLayout slidingWishListContainer) {
    this.rootView = rootView;
    this.fakeHelperStatusBar = fakeHelperStatusBar;
    this.helpListRV = helpListRV;
    this.helpListRVContainer = helpListRVContainer;
    this.helpListRVTitle = helpListRVTitle;
    this.slideBottomBar = slideBottomBar;
    this.slideGoSetting = slideGoSetting;
    this.slideSubTitle = slideSubTitle;
    this.slideUserAvatar = slideUserAvatar;
    this.slideUserName = slideUserName;
    this.slidingWishList = slidingWishList;
    this.slidingWishListContainer = slidingWishListContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAichatHelperListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAichatHelperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached afterward by addView,
    // which requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_aichat_helper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAichatHelperListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: any failed lookup breaks to the code after it, with id still holding the id
    // that failed.
    missingId: {
      id = R.id.fakeHelperStatusBar;
      // Looks through rootView's children; the declared type is applied by an unchecked generic
      // cast, so a wrong view class fails with ClassCastException.
      View fakeHelperStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeHelperStatusBar == null) {
        break missingId;
      }

      id = R.id.helpListRV;
      RefreshRecycleView helpListRV = ViewBindings.findChildViewById(rootView, id);
      if (helpListRV == null) {
        break missingId;
      }

      id = R.id.helpListRVContainer;
      LinearLayout helpListRVContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpListRVContainer == null) {
        break missingId;
      }

      id = R.id.helpListRVTitle;
      TextView helpListRVTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpListRVTitle == null) {
        break missingId;
      }

      id = R.id.slideBottomBar;
      // Found among the root's children, so this is a nested ConstraintLayout distinct from the
      // root.
      ConstraintLayout slideBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (slideBottomBar == null) {
        break missingId;
      }

      id = R.id.slideGoSetting;
      ImageView slideGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (slideGoSetting == null) {
        break missingId;
      }

      id = R.id.slideSubTitle;
      TextView slideSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideSubTitle == null) {
        break missingId;
      }

      id = R.id.slideUserAvatar;
      ImageView slideUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slideUserAvatar == null) {
        break missingId;
      }

      id = R.id.slideUserName;
      TextView slideUserName = ViewBindings.findChildViewById(rootView, id);
      if (slideUserName == null) {
        break missingId;
      }

      id = R.id.slidingWishList;
      TextView slidingWishList = ViewBindings.findChildViewById(rootView, id);
      if (slidingWishList == null) {
        break missingId;
      }

      id = R.id.slidingWishListContainer;
      LinearLayout slidingWishListContainer = ViewBindings.findChildViewById(rootView, id);
      if (slidingWishListContainer == null) {
        break missingId;
      }

      // The root cast happens only after every child is found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ActivityAichatHelperListBinding((ConstraintLayout) rootView, fakeHelperStatusBar,
          helpListRV, helpListRVContainer, helpListRVTitle, slideBottomBar, slideGoSetting,
          slideSubTitle, slideUserAvatar, slideUserName, slidingWishList, slidingWishListContainer);
    }
    // getResourceName gives the package-qualified name for the failing id, such as one ending in
    // id/slideUserName, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
