/*
 * Gives typed access to the activity_quick_planning_layout view tree. The tree has a
 * RelativeLayout root and thirteen named descendants: loading widgets, a list, title and
 * description text, and cancel and confirm controls. inflate creates the tree from the layout
 * resource and always routes it through bind. bind resolves every view by id and builds one
 * immutable holder whose public final fields callers use directly. If any id is absent, bind
 * throws a NullPointerException naming the first missing id in field order. The layout file
 * therefore has to keep all thirteen ids with matching view types.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class ActivityQuickPlanningLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout confirm;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final WebImageView loadingAnimation;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ConstraintLayout loadingIconLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingProgress;

  @NonNull
  public final RelativeLayout planningResultLayout;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned a non-null
   * view. That is why every field can be marked NonNull and never needs checking.
   */
  private ActivityQuickPlanningLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull LinearLayout cancel,
      @NonNull TextView cancelBtn, @NonNull LinearLayout confirm, @NonNull TextView description,
      @NonNull RecyclerView listView, @NonNull WebImageView loadingAnimation,
      @NonNull ImageView loadingIcon, @NonNull ConstraintLayout loadingIconLayout,
      @NonNull LinearLayout loadingLayout, @NonNull TextView loadingProgress,
      @NonNull RelativeLayout planningResultLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancel = cancel;
    this.cancelBtn = cancelBtn;
    this.confirm = confirm;
    this.description = description;
    this.listView = listView;
    this.loadingAnimation = loadingAnimation;
    this.loadingIcon = loadingIcon;
    this.loadingIconLayout = loadingIconLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.planningResultLayout = planningResultLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickPlanningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickPlanningLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, which keeps the
    // returned root the inflated RelativeLayout rather than the parent container.
    View root = inflater.inflate(R.layout.activity_quick_planning_layout, parent, false);
    // Attaching after inflation needs a non-null parent whenever attachToParent is true, because
    // addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickPlanningLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The thirteen lookups run in the order of the fields. The first null breaks out of this block
    // with id still set to that view's id. For example, if loadingIcon and title were both removed
    // from the layout, the message would name loadingIcon, and title would never be searched.
    missingId: {
      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm;
      LinearLayout confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.listView;
      // A lookup only returns null when no view with this id is found. A view that exists with an
      // incompatible type is not caught here and fails at the assignment with a
      // ClassCastException.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      WebImageView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loadingIconLayout;
      ConstraintLayout loadingIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIconLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      TextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.planningResultLayout;
      RelativeLayout planningResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (planningResultLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The root must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ActivityQuickPlanningLayoutBinding((RelativeLayout) rootView, buttonLayout, cancel,
          cancelBtn, confirm, description, listView, loadingAnimation, loadingIcon,
          loadingIconLayout, loadingLayout, loadingProgress, planningResultLayout, title);
    }
    // getResourceName converts the numeric id left in id into its resource name, so the exception
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
