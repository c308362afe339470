/*
 * Binds the include_vw_user_login_phone layout to typed fields so callers can reach its fifteen
 * views without repeated lookups. Either inflate overload creates the view tree and hands it to
 * bind, and bind can also be called directly on a tree that already exists. bind looks up fourteen
 * children by id and takes rootLayout from the root itself. It then passes all of them, with the
 * root, to the private constructor. The resulting object only holds these final references and
 * never changes them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

/**
 * Every public field is final and set once in the constructor, so a binding always points at the
 * views of the one tree it was built from; a new tree needs a new binding.
 */
public final class IncludeVwUserLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClean;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView iconUnFold;

  @NonNull
  public final EditText inputCodeText;

  @NonNull
  public final LinearLayout inputPhoneLayout;

  @NonNull
  public final ImageView ivLoginLoadingView;

  @NonNull
  public final LinearLayout llAreaCode;

  @NonNull
  public final LinearLayout phoneInputLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final ImageView submitLoadingView;

  @NonNull
  public final LinearLayout submitLoginLayout;

  @NonNull
  public final TextView submitLoginText;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvSend;

  /**
   * Private so that instances come only from bind, which has already checked that every looked-up
   * child exists.
   */
  private IncludeVwUserLoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClean,
      @NonNull EditText etAccount, @NonNull ImageView iconUnFold, @NonNull EditText inputCodeText,
      @NonNull LinearLayout inputPhoneLayout, @NonNull ImageView ivLoginLoadingView,
      @NonNull LinearLayout llAreaCode, @NonNull LinearLayout phoneInputLayout,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout submitLayout,
      @NonNull ImageView submitLoadingView, @NonNull LinearLayout submitLoginLayout,
      @NonNull TextView submitLoginText, @NonNull TextView tvAreaCode, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.etAccount = etAccount;
    this.iconUnFold = iconUnFold;
    this.inputCodeText = inputCodeText;
    this.inputPhoneLayout = inputPhoneLayout;
    this.ivLoginLoadingView = ivLoginLoadingView;
    this.llAreaCode = llAreaCode;
    this.phoneInputLayout = phoneInputLayout;
    this.rootLayout = rootLayout;
    this.submitLayout = submitLayout;
    this.submitLoadingView = submitLoadingView;
    this.submitLoginLayout = submitLoginLayout;
    this.submitLoginText = submitLoginText;
    this.tvAreaCode = tvAreaCode;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as rootLayout, since bind takes both from the root view.
    return rootView;
  }

  @NonNull
  public static IncludeVwUserLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVwUserLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated root rather than the
    // parent, and bind always receives the layout's own root. The parent, when given, only
    // supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.include_vw_user_login_phone, parent, false);
    // Passing true with a null parent makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVwUserLoginPhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is reassigned before each lookup, so a break out of this block leaves it holding the id
    // that failed; the return inside is reached only when all fourteen lookups succeed.
    missingId: {
      id = R.id.btnClean;
      ImageView btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.iconUnFold;
      ImageView iconUnFold = ViewBindings.findChildViewById(rootView, id);
      if (iconUnFold == null) {
        break missingId;
      }

      id = R.id.inputCodeText;
      EditText inputCodeText = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeText == null) {
        break missingId;
      }

      id = R.id.inputPhoneLayout;
      LinearLayout inputPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneLayout == null) {
        break missingId;
      }

      id = R.id.ivLoginLoadingView;
      ImageView ivLoginLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLoadingView == null) {
        break missingId;
      }

      id = R.id.llAreaCode;
      LinearLayout llAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (llAreaCode == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      LinearLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      // rootLayout is the root view itself, cast rather than looked up; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.submitLayout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.submitLoadingView;
      ImageView submitLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (submitLoadingView == null) {
        break missingId;
      }

      id = R.id.submitLoginLayout;
      LinearLayout submitLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLoginLayout == null) {
        break missingId;
      }

      id = R.id.submitLoginText;
      TextView submitLoginText = ViewBindings.findChildViewById(rootView, id);
      if (submitLoginText == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; both casts yield the same object.
      return new IncludeVwUserLoginPhoneBinding((LinearLayout) rootView, btnClean, etAccount,
          iconUnFold, inputCodeText, inputPhoneLayout, ivLoginLoadingView, llAreaCode,
          phoneInputLayout, rootLayout, submitLayout, submitLoadingView, submitLoginLayout,
          submitLoginText, tvAreaCode, tvSend);
    }
    // Example: if tvAreaCode is absent, every earlier lookup has passed, id still holds
    // R.id.tvAreaCode, and the message ends with that id's resource name in the form
    // package:id/tvAreaCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
