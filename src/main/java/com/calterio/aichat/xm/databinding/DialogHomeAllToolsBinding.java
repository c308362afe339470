/*
 * Binds the dialog_home_all_tools layout, whose root is an RCLinearLayout, to typed fields for its
 * RecyclerView and its title. inflate creates the tree and delegates to bind. bind requires both
 * children to exist; otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCLinearLayout;

public final class DialogHomeAllToolsBinding implements ViewBinding {
  @NonNull
  private final RCLinearLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is bound by casting rootView, not by an ID
   * lookup.
   */
  @NonNull
  public final RCLinearLayout allToolsLayout;

  @NonNull
  public final RecyclerView allToolsRV;

  @NonNull
  public final TextView title;

  private DialogHomeAllToolsBinding(@NonNull RCLinearLayout rootView,
      @NonNull RCLinearLayout allToolsLayout, @NonNull RecyclerView allToolsRV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.allToolsLayout = allToolsLayout;
    this.allToolsRV = allToolsRV;
    this.title = title;
  }

  @Override
  @NonNull
  public RCLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeAllToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeAllToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater but applied afterwards, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.dialog_home_all_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeAllToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast, not a lookup, so it needs no id; a root of another class fails here with
      // ClassCastException before any child is searched.
      RCLinearLayout allToolsLayout = (RCLinearLayout) rootView;

      // Lookup order decides which ID gets reported: if both children are missing, the message
      // names allToolsRV.
      id = R.id.allToolsRV;
      RecyclerView allToolsRV = ViewBindings.findChildViewById(rootView, id);
      if (allToolsRV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogHomeAllToolsBinding((RCLinearLayout) rootView, allToolsLayout, allToolsRV,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
