/*
 * Gives typed access to the views of the dialog_physical_description layout. Either inflate
 * overload creates the layout and hands its root to bind, which also accepts a root inflated
 * elsewhere. bind finds five required children by id and stops with a NullPointerException naming
 * the first one it cannot find. Otherwise it returns a binding whose fields are each set once and
 * never null.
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

public final class DialogPhysicalDescriptionBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose root is any other type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ConstraintLayout dialogTitleLayout;

  @NonNull
  public final LinearLayout linkRecognitionButton;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout searchRootLayout;

  private DialogPhysicalDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView dialogTitle,
      @NonNull ConstraintLayout dialogTitleLayout, @NonNull LinearLayout linkRecognitionButton,
      @NonNull LinearLayout mainContainer, @NonNull ConstraintLayout searchRootLayout) {
    this.rootView = rootView;
    this.close = close;
    this.dialogTitle = dialogTitle;
    this.dialogTitleLayout = dialogTitleLayout;
    this.linkRecognitionButton = linkRecognitionButton;
    this.mainContainer = mainContainer;
    this.searchRootLayout = searchRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhysicalDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhysicalDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the layout root rather than the parent.
    // parent only supplies layout params, and the addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_physical_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhysicalDescriptionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that was not found,
      // for the code after the block to use.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitleLayout;
      ConstraintLayout dialogTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleLayout == null) {
        break missingId;
      }

      id = R.id.linkRecognitionButton;
      LinearLayout linkRecognitionButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRecognitionButton == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

      return new DialogPhysicalDescriptionBinding((ConstraintLayout) rootView, close, dialogTitle,
          dialogTitleLayout, linkRecognitionButton, mainContainer, searchRootLayout);
    }
    // Reached only through a break. For example, if close and dialogTitle exist but
    // dialogTitleLayout does not, id is R.id.dialogTitleLayout and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
