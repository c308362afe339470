/*
 * Binds the item_vw_chat_new_guide_card layout, a LinearLayout root holding a user name, a
 * RecyclerView, spacing views and a wave-line image. inflate loads the layout and passes the root
 * to bind, which looks up the seven child views in a fixed order and stops at the first one
 * absent. The root also fills newGuideContainer, so that field and getRoot() return one
 * LinearLayout. Every reference in a returned holder is non-null.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ItemVwChatNewGuideCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout GuideContainer;

  @NonNull
  public final View extraSpace;

  @NonNull
  public final RecyclerView inspirationRv;

  @NonNull
  public final FrameLayout nameContainer;

  @NonNull
  public final LinearLayout newGuideContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView waveLine;

  private ItemVwChatNewGuideCardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout GuideContainer, @NonNull View extraSpace,
      @NonNull RecyclerView inspirationRv, @NonNull FrameLayout nameContainer,
      @NonNull LinearLayout newGuideContainer, @NonNull Space space, @NonNull TextView userName,
      @NonNull ImageView waveLine) {
    this.rootView = rootView;
    this.GuideContainer = GuideContainer;
    this.extraSpace = extraSpace;
    this.inspirationRv = inspirationRv;
    this.nameContainer = nameContainer;
    this.newGuideContainer = newGuideContainer;
    this.space = space;
    this.userName = userName;
    this.waveLine = waveLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVwChatNewGuideCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVwChatNewGuideCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, and the attach happens through addView, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.item_vw_chat_new_guide_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVwChatNewGuideCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the id of the first view not
    // found.
    missingId: {
      id = R.id.GuideContainer;
      ConstraintLayout GuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (GuideContainer == null) {
        break missingId;
      }

      id = R.id.extraSpace;
      View extraSpace = ViewBindings.findChildViewById(rootView, id);
      if (extraSpace == null) {
        break missingId;
      }

      id = R.id.inspirationRv;
      RecyclerView inspirationRv = ViewBindings.findChildViewById(rootView, id);
      if (inspirationRv == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      FrameLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a LinearLayout
      // throws ClassCastException after nameContainer is found and before space is looked up.
      LinearLayout newGuideContainer = (LinearLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.waveLine;
      ImageView waveLine = ViewBindings.findChildViewById(rootView, id);
      if (waveLine == null) {
        break missingId;
      }

      // The root is passed again as rootView, so rootView and newGuideContainer refer to the same
      // view.
      return new ItemVwChatNewGuideCardBinding((LinearLayout) rootView, GuideContainer, extraSpace,
          inspirationRv, nameContainer, newGuideContainer, space, userName, waveLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing view's resource name, for example one ending in
    // id/waveLine.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
