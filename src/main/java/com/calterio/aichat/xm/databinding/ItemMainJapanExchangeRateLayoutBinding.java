/*
 * Binds the item_main_japan_exchange_rate_layout layout, rooted in a LinearLayout, as two matching
 * sets of views: a TextView, a WebImageView and another TextView under from-prefixed IDs, and the
 * same three under to-prefixed IDs. The inflate overloads create the tree, and bind fills the six
 * final fields in one pass. After that the binding only hands out those references. Any missing ID
 * makes bind throw instead of returning.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.web.image.WebImageView;

public final class ItemMainJapanExchangeRateLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, and bind casts the passed root to it, so this binding fits only layouts
   * whose root is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromCurrencyAccount;

  @NonNull
  public final WebImageView fromCurrencyIcon;

  @NonNull
  public final TextView fromCurrencyName;

  @NonNull
  public final TextView toCurrencyAccount;

  @NonNull
  public final WebImageView toCurrencyIcon;

  @NonNull
  public final TextView toCurrencyName;

  private ItemMainJapanExchangeRateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fromCurrencyAccount, @NonNull WebImageView fromCurrencyIcon,
      @NonNull TextView fromCurrencyName, @NonNull TextView toCurrencyAccount,
      @NonNull WebImageView toCurrencyIcon, @NonNull TextView toCurrencyName) {
    this.rootView = rootView;
    this.fromCurrencyAccount = fromCurrencyAccount;
    this.fromCurrencyIcon = fromCurrencyIcon;
    this.fromCurrencyName = fromCurrencyName;
    this.toCurrencyAccount = toCurrencyAccount;
    this.toCurrencyIcon = toCurrencyIcon;
    this.toCurrencyName = toCurrencyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainJapanExchangeRateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainJapanExchangeRateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as this layout's own root for bind. addView then
    // attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_japan_exchange_rate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainJapanExchangeRateLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // All six from and to lookups must succeed before the constructor runs. The from views are
    // checked first, so with fromCurrencyName and toCurrencyIcon both missing, the error names
    // fromCurrencyName.
    missingId: {
      id = R.id.fromCurrencyAccount;
      TextView fromCurrencyAccount = ViewBindings.findChildViewById(rootView, id);
      if (fromCurrencyAccount == null) {
        break missingId;
      }

      id = R.id.fromCurrencyIcon;
      WebImageView fromCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.fromCurrencyName;
      TextView fromCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (fromCurrencyName == null) {
        break missingId;
      }

      id = R.id.toCurrencyAccount;
      TextView toCurrencyAccount = ViewBindings.findChildViewById(rootView, id);
      if (toCurrencyAccount == null) {
        break missingId;
      }

      id = R.id.toCurrencyIcon;
      WebImageView toCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (toCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.toCurrencyName;
      TextView toCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (toCurrencyName == null) {
        break missingId;
      }

      // A root of another class passes every ID check and then fails here with ClassCastException.
      return new ItemMainJapanExchangeRateLayoutBinding((LinearLayout) rootView,
          fromCurrencyAccount, fromCurrencyIcon, fromCurrencyName, toCurrencyAccount,
          toCurrencyIcon, toCurrencyName);
    }
    // Converts id into its resource name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
