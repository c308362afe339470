/*
 * Binds the view_letter_list layout, a RelativeLayout holding a LetterListView and a TextView.
 * inflate creates the tree, and bind looks up both children by id. bind produces the binding only
 * when both children exist and otherwise throws naming the first missing id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.login.city.LetterListView;

public final class ViewLetterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LetterListView letterList;

  @NonNull
  public final TextView textIndicator;

  private ViewLetterListBinding(@NonNull RelativeLayout rootView,
      @NonNull LetterListView letterList, @NonNull TextView textIndicator) {
    this.rootView = rootView;
    this.letterList = letterList;
    this.textIndicator = textIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLetterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLetterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below does that, and it requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_letter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLetterListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.letterList;
      // Assigning the result to a LetterListView casts the found view, so a view with this id of
      // another class throws ClassCastException.
      LetterListView letterList = ViewBindings.findChildViewById(rootView, id);
      if (letterList == null) {
        break missingId;
      }

      id = R.id.textIndicator;
      TextView textIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textIndicator == null) {
        break missingId;
      }

      return new ViewLetterListBinding((RelativeLayout) rootView, letterList, textIndicator);
    }
    // For example, if letterList exists but textIndicator does not, id holds R.id.textIndicator
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
