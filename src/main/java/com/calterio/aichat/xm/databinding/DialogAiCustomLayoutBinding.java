/*
 * Connects the views of layout dialog_ai_custom_layout to typed fields on a RelativeLayout root.
 * inflate creates the tree and passes it to bind. bind checks ten descendants in order and fails
 * on the first missing one. It sets rootLayout to the root itself. The bound views include project
 * types MaxHeightLayout and RCLinearLayout, alongside a checkbox, a banner image, a custom
 * FrameLayout panel, and title, message and two button text views.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.MaxHeightLayout;
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class DialogAiCustomLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot(). It is the same object as rootLayout, since bind stores the cast
   * root in both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerView;

  @NonNull
  public final LinearLayout bottomContent;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout customPanel;

  /**
   * mainContainer is a MaxHeightLayout in this layout. The unchecked cast in bind throws
   * ClassCastException if the view with this id has another class.
   */
  @NonNull
  public final MaxHeightLayout mainContainer;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  /**
   * Filled from the root view with no lookup, so it matches getRoot() and cannot be reported as
   * missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleView;

  /**
   * The lookup casts unchecked to RCLinearLayout, so this id must point at that class in the
   * layout.
   */
  @NonNull
  public final RCLinearLayout topContent;

  private DialogAiCustomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerView, @NonNull LinearLayout bottomContent,
      @NonNull CheckBox checkbox, @NonNull FrameLayout customPanel,
      @NonNull MaxHeightLayout mainContainer, @NonNull TextView messageView,
      @NonNull TextView negativeBtn, @NonNull TextView positiveBtn,
      @NonNull RelativeLayout rootLayout, @NonNull TextView titleView,
      @NonNull RCLinearLayout topContent) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bottomContent = bottomContent;
    this.checkbox = checkbox;
    this.customPanel = customPanel;
    this.mainContainer = mainContainer;
    this.messageView = messageView;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.topContent = topContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent can still supply layout parameters. Attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_ai_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is bannerView through topContent, with rootLayout taken from the root between
    // positiveBtn and titleView. The first null breaks out with id naming that view.
    missingId: {
      id = R.id.bannerView;
      ImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bottomContent;
      LinearLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = ViewBindings.findChildViewById(rootView, id);
      if (customPanel == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      MaxHeightLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      TextView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // No lookup is done here, because the lookup helper searches only beneath the root. id keeps
      // the positiveBtn value until titleView replaces it.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.topContent;
      RCLinearLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once earlier for rootLayout. Both casts
      // apply to the same object, so both fields refer to it.
      return new DialogAiCustomLayoutBinding((RelativeLayout) rootView, bannerView, bottomContent,
          checkbox, customPanel, mainContainer, messageView, negativeBtn, positiveBtn, rootLayout,
          titleView, topContent);
    }
    // Reached only after a break, so id is the first required view, in lookup order, that the root
    // did not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
