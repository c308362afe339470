/*
 * Binds item_days_month, a ConstraintLayout root with an icon ImageView and two TextViews, text
 * and text_current_month. The children are each looked up by ID, but itemContainer is not searched
 * for: it is the root view itself, so getRoot() and itemContainer return the same object.
 * Instances come from inflate or bind, and bind builds one only after all three child lookups
 * succeed.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemDaysMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Refers to the same object as rootView, taken by cast in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textCurrentMonth;

  private ItemDaysMonthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout itemContainer, @NonNull TextView text,
      @NonNull TextView textCurrentMonth) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemContainer = itemContainer;
    this.text = text;
    this.textCurrentMonth = textCurrentMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaysMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaysMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since attaching is done separately
    // from inflation.
    View root = inflater.inflate(R.layout.item_days_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaysMonthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      // The root is not among its own children, so it is taken by casting rootView. This cast,
      // like the one passed to the constructor, requires the root to be a ConstraintLayout.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      // The field is camel-cased but the XML ID keeps its underscore form, text_current_month.
      TextView textCurrentMonth = ViewBindings.findChildViewById(rootView, R.id.text_current_month);
      if (textCurrentMonth == null) {
        id = R.id.text_current_month;
        break missingId;
      }

      // rootView is passed twice, once as the root and once as itemContainer.
      return new ItemDaysMonthBinding((ConstraintLayout) rootView, icon, itemContainer, text,
          textCurrentMonth);
    }
    // Names the first missing child, in the order icon, text, text_current_month.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
