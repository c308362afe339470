/*
 * Holds typed references to the parts of the mt_dialog_icon_bottom layout: a divider view, a
 * description label and negative and positive button labels under a LinearLayout root. The root is
 * also exposed a second time as iconBottomView. inflate creates the tree and hands it to bind.
 * bind finds each child by id and throws if any is absent.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtDialogIconBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnDividerForIcon;

  @NonNull
  public final TextView descTvForIcon;

  @NonNull
  public final LinearLayout iconBottomView;

  @NonNull
  public final TextView negativeBtnForIcon;

  @NonNull
  public final TextView positiveBtnForIcon;

  private MtDialogIconBottomBinding(@NonNull LinearLayout rootView,
      @NonNull View btnDividerForIcon, @NonNull TextView descTvForIcon,
      @NonNull LinearLayout iconBottomView, @NonNull TextView negativeBtnForIcon,
      @NonNull TextView positiveBtnForIcon) {
    this.rootView = rootView;
    this.btnDividerForIcon = btnDividerForIcon;
    this.descTvForIcon = descTvForIcon;
    this.iconBottomView = iconBottomView;
    this.negativeBtnForIcon = negativeBtnForIcon;
    this.positiveBtnForIcon = positiveBtnForIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtDialogIconBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtDialogIconBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.mt_dialog_icon_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtDialogIconBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is kept as a plain View, so any view type with this id is accepted.
      id = R.id.btnDividerForIcon;
      View btnDividerForIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnDividerForIcon == null) {
        break missingId;
      }

      id = R.id.descTvForIcon;
      TextView descTvForIcon = ViewBindings.findChildViewById(rootView, id);
      if (descTvForIcon == null) {
        break missingId;
      }

      // iconBottomView is the root itself, taken by a cast instead of an id lookup. It needs no
      // null check and is the same object as rootView. A root that is not a LinearLayout throws
      // ClassCastException here, before the button lookups run.
      LinearLayout iconBottomView = (LinearLayout) rootView;

      id = R.id.negativeBtnForIcon;
      TextView negativeBtnForIcon = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtnForIcon == null) {
        break missingId;
      }

      // The last required lookup. If it succeeds, all four looked-up children exist.
      id = R.id.positiveBtnForIcon;
      TextView positiveBtnForIcon = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtnForIcon == null) {
        break missingId;
      }

      return new MtDialogIconBottomBinding((LinearLayout) rootView, btnDividerForIcon,
          descTvForIcon, iconBottomView, negativeBtnForIcon, positiveBtnForIcon);
    }
    // id still holds the id of the lookup that failed, for example positiveBtnForIcon when only
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
