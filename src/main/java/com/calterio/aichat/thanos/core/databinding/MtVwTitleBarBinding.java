/*
 * Binds the six child views of the title bar layout to typed fields, so callers need no id
 * lookups. inflate adds the layout into a given parent and then calls bind on that same parent, so
 * the parent becomes the root. bind alone can wrap any view that already holds these children. An
 * instance exists only once every child was found, so each field is non-null.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

/**
 * 标题栏
 */
public final class MtVwTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView monthsTitle;

  @NonNull
  public final CheckBox rightCheck;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightText;

  private MtVwTitleBarBinding(@NonNull View rootView, @NonNull ImageView leftIcon,
      @NonNull TextView leftText, @NonNull TextView monthsTitle, @NonNull CheckBox rightCheck,
      @NonNull ImageView rightIcon, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.monthsTitle = monthsTitle;
    this.rightCheck = rightCheck;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MtVwTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater attaches the layout's views into parent, which is why bind
    // can then find them by searching parent.
    inflater.inflate(R.layout.mt_vw_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static MtVwTitleBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing child can be reported by name
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the first
    // child not found, checked from left icon through right text.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.months_title;
      TextView monthsTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthsTitle == null) {
        break missingId;
      }

      id = R.id.right_check;
      CheckBox rightCheck = ViewBindings.findChildViewById(rootView, id);
      if (rightCheck == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new MtVwTitleBarBinding(rootView, leftIcon, leftText, monthsTitle, rightCheck,
          rightIcon, rightText);
    }
    // Turns the failing id into its resource name for the message, e.g. a layout without
    // right_check ends here with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
