/*
 * Binds the view_chat_ai_content_status layout, whose LinearLayout root contains a nested
 * LinearLayout, a TextView and an ImageView, each looked up by id. inflate inflates the layout and
 * hands the root to bind. bind resolves the three ids in order and either constructs the immutable
 * holder or throws a NullPointerException naming the first id it could not find.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class ViewChatAiContentStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aiStatusOp;

  @NonNull
  public final TextView aiStatusOpDec;

  @NonNull
  public final ImageView aiStatusOpIv;

  private ViewChatAiContentStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aiStatusOp, @NonNull TextView aiStatusOpDec,
      @NonNull ImageView aiStatusOpIv) {
    this.rootView = rootView;
    this.aiStatusOp = aiStatusOp;
    this.aiStatusOpDec = aiStatusOpDec;
    this.aiStatusOpIv = aiStatusOpIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatAiContentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAiContentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_ai_content_status, parent, false);
    // Attaching happens here rather than inside the inflater so the method still gets back the
    // inflated root. A null parent combined with true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAiContentStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.aiStatusOp;
      LinearLayout aiStatusOp = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusOp == null) {
        break missingId;
      }

      id = R.id.aiStatusOpDec;
      TextView aiStatusOpDec = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusOpDec == null) {
        break missingId;
      }

      id = R.id.aiStatusOpIv;
      ImageView aiStatusOpIv = ViewBindings.findChildViewById(rootView, id);
      if (aiStatusOpIv == null) {
        break missingId;
      }

      // All three lookups must succeed to get here. The root is cast to LinearLayout, which throws
      // if the layout root is of another type.
      return new ViewChatAiContentStatusBinding((LinearLayout) rootView, aiStatusOp, aiStatusOpDec,
          aiStatusOpIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
