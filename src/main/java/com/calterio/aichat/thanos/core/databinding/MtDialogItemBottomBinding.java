/*
 * Holds typed references to the ListView of the mt_dialog_item_bottom layout and to its
 * LinearLayout root. The root is exposed twice, as getRoot and as itemBottomView. inflate builds
 * the tree and passes it to bind. bind requires only the list view and throws, naming its id, if
 * it is absent.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtDialogItemBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBottomView;

  @NonNull
  public final ListView listView;

  private MtDialogItemBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemBottomView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.itemBottomView = itemBottomView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtDialogItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtDialogItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.mt_dialog_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtDialogItemBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the listView check. itemBottomView and rootView are the same
      // object.
      LinearLayout itemBottomView = (LinearLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new MtDialogItemBottomBinding((LinearLayout) rootView, itemBottomView, listView);
    }
    // listView is the only lookup, so a missing view is always reported by the listView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
