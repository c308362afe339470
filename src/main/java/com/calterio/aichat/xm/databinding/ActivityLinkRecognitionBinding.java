/*
 * Inflates the activity_link_recognition layout, or wraps a tree already inflated from it, and
 * exposes the root and seven child views as final typed fields. Both inflate overloads end in
 * bind. bind finds every child by id before the private constructor runs, so a binding exists only
 * when all of them were found. A missing child stops bind with a NullPointerException naming that
 * id's resource, and a root that is not a ConstraintLayout fails at the cast in bind.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ActivityLinkRecognitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ConstraintLayout dialogTitleLayout;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final EditText linkRecognition;

  @NonNull
  public final LinearLayout linkRecognitionButton;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * Not found by a child lookup: bind fills it by casting the root itself, so this field and
   * getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout searchRootLayout;

  private ActivityLinkRecognitionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView dialogTitle, @NonNull ConstraintLayout dialogTitleLayout,
      @NonNull TextView limitText, @NonNull EditText linkRecognition,
      @NonNull LinearLayout linkRecognitionButton, @NonNull LinearLayout mainContainer,
      @NonNull ConstraintLayout searchRootLayout) {
    this.rootView = rootView;
    this.close = close;
    this.dialogTitle = dialogTitle;
    this.dialogTitleLayout = dialogTitleLayout;
    this.limitText = limitText;
    this.linkRecognition = linkRecognition;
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
  public static ActivityLinkRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must place getRoot() into a hierarchy, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // expects. Passing parent still lets the inflater build the root's layout params for that
    // parent.
    View root = inflater.inflate(R.layout.activity_link_recognition, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, so a true attachToParent needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkRecognitionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // The success path returns from inside this block, so its end is reached only through a break,
    // with id still holding the lookup that failed. For example, with no dialogTitle view, id is
    // R.id.dialogTitle and the message ends with its name in package:type/entry form.
    missingId: {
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

      id = R.id.limitText;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = R.id.linkRecognition;
      EditText linkRecognition = ViewBindings.findChildViewById(rootView, id);
      if (linkRecognition == null) {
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

      return new ActivityLinkRecognitionBinding((ConstraintLayout) rootView, close, dialogTitle,
          dialogTitleLayout, limitText, linkRecognition, linkRecognitionButton, mainContainer,
          searchRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
