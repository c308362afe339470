/*
 * Resolves the eleven required views of R.layout.activity_inquiry_init into public final fields,
 * with a ConstraintLayout as the root. The inflate overloads build the tree and pass its root to
 * bind, and bind can also be called on a view inflated elsewhere. bind looks each id up in a fixed
 * order, from flex_rv to sug_title, and stops at the first absence, so at most one missing view is
 * reported per call. The binding is built only when all eleven are found, which keeps every field
 * non-null for its lifetime, and getRoot returns the root view bind was given.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.vedio.TextureVideoView;

public final class ActivityInquiryInitBinding implements ViewBinding {
  /**
   * Returned by getRoot; distinct from inputContainer, which is a separate ConstraintLayout looked
   * up as a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView flexRv;

  /**
   * The view under init_inquiry_texture must be a TextureVideoView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextureVideoView initInquiryTexture;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ImageView inputSendSearch;

  @NonNull
  public final ImageView inquiryCloseBack;

  @NonNull
  public final TextView inquiryTitle;

  @NonNull
  public final FrameLayout inquiryTopIconLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView sugIcon;

  @NonNull
  public final TextView sugTitle;

  /**
   * Private, so a binding only comes from bind after every lookup has succeeded; it stores
   * references and does no checks of its own.
   */
  private ActivityInquiryInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView flexRv, @NonNull TextureVideoView initInquiryTexture,
      @NonNull ConstraintLayout inputContainer, @NonNull ImageView inputSendSearch,
      @NonNull ImageView inquiryCloseBack, @NonNull TextView inquiryTitle,
      @NonNull FrameLayout inquiryTopIconLayout, @NonNull ImageView searchIcon,
      @NonNull EditText searchInput, @NonNull ImageView sugIcon, @NonNull TextView sugTitle) {
    this.rootView = rootView;
    this.flexRv = flexRv;
    this.initInquiryTexture = initInquiryTexture;
    this.inputContainer = inputContainer;
    this.inputSendSearch = inputSendSearch;
    this.inquiryCloseBack = inquiryCloseBack;
    this.inquiryTitle = inquiryTitle;
    this.inquiryTopIconLayout = inquiryTopIconLayout;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.sugIcon = sugIcon;
    this.sugTitle = sugTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquiryInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than the parent because attachToRoot is false; attaching
    // happens below only when requested.
    View root = inflater.inflate(R.layout.activity_inquiry_init, parent, false);
    // A null parent with attachToParent true throws at addView; the single-argument overload
    // always passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryInitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if flex_rv and sug_title are both
      // absent, only flex_rv is named.
      id = R.id.flex_rv;
      RecyclerView flexRv = ViewBindings.findChildViewById(rootView, id);
      if (flexRv == null) {
        break missingId;
      }

      // A view found under this id but of another class fails with ClassCastException on
      // assignment, not with the missing-view message.
      id = R.id.init_inquiry_texture;
      TextureVideoView initInquiryTexture = ViewBindings.findChildViewById(rootView, id);
      if (initInquiryTexture == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_send_search;
      ImageView inputSendSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSendSearch == null) {
        break missingId;
      }

      id = R.id.inquiry_close_back;
      ImageView inquiryCloseBack = ViewBindings.findChildViewById(rootView, id);
      if (inquiryCloseBack == null) {
        break missingId;
      }

      id = R.id.inquiry_title;
      TextView inquiryTitle = ViewBindings.findChildViewById(rootView, id);
      if (inquiryTitle == null) {
        break missingId;
      }

      id = R.id.inquiry_top_icon_layout;
      FrameLayout inquiryTopIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (inquiryTopIconLayout == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.sug_icon;
      ImageView sugIcon = ViewBindings.findChildViewById(rootView, id);
      if (sugIcon == null) {
        break missingId;
      }

      id = R.id.sug_title;
      TextView sugTitle = ViewBindings.findChildViewById(rootView, id);
      if (sugTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityInquiryInitBinding((ConstraintLayout) rootView, flexRv, initInquiryTexture,
          inputContainer, inputSendSearch, inquiryCloseBack, inquiryTitle, inquiryTopIconLayout,
          searchIcon, searchInput, sugIcon, sugTitle);
    }
    // id holds the last id tried, which is the missing one; for example, a missing search_input is
    // reported by its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
