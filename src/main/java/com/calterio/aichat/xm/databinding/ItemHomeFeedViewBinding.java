/*
 * Wraps item_home_feed_view, holding its ConstraintLayout root plus three TextViews and a
 * WebImageView in final fields. Both inflate overloads create the tree and pass it to bind. bind
 * resolves the four children in sequence and throws naming the first one absent. The holder is
 * built only when every child has been found, so each public field is non-null once an instance
 * exists.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class ItemHomeFeedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionDesc;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final WebImageView userLogo;

  @NonNull
  public final TextView userName;

  private ItemHomeFeedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionDesc, @NonNull TextView actionTime, @NonNull WebImageView userLogo,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.actionDesc = actionDesc;
    this.actionTime = actionTime;
    this.userLogo = userLogo;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; adding is deferred to the check
    // below. A true flag with a null parent fails with NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_home_feed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFeedViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order is actionDesc, actionTime, userLogo, userName. For example, if userLogo is absent, the
    // break happens with id equal to R.id.userLogo and userName is never looked up.
    missingId: {
      id = R.id.actionDesc;
      TextView actionDesc = ViewBindings.findChildViewById(rootView, id);
      if (actionDesc == null) {
        break missingId;
      }

      id = R.id.actionTime;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.userLogo;
      // findChildViewById is generic and the result is cast to the assigned type, so a view of
      // another type under this id throws ClassCastException rather than returning null.
      WebImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast happens after all four lookups, so a missing child is reported ahead of a
      // root type mismatch.
      return new ItemHomeFeedViewBinding((ConstraintLayout) rootView, actionDesc, actionTime,
          userLogo, userName);
    }
    // Only the break path reaches here, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
