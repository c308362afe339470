/*
 * Holds typed references to the podcast list layout: a LinearLayout root with four required
 * descendants found by id. Unlike the detail and player bindings, rootLayout here is looked up by
 * id rather than taken from the root, so getRoot and rootLayout are different views. Both inflate
 * methods end in bind, which either returns a binding with all four children set or throws naming
 * the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.component.common.view.RCLinearLayout;

public final class AichatFragmentPodcastListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RCLinearLayout rootLayout;

  @NonNull
  public final RecyclerView rv;

  private AichatFragmentPodcastListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView emptyTv, @NonNull RCLinearLayout rootLayout,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.emptyTv = emptyTv;
    this.rootLayout = rootLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentPodcastListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentPodcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; the parent only supplies layout params, and
    // attachToParent set to true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.aichat_fragment_podcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentPodcastListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      // rootLayout is resolved by id like any other child, so the layout must give a descendant
      // that id.
      id = R.id.rootLayout;
      RCLinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast makes a root that is not a LinearLayout throw a ClassCastException, but only
      // after all four lookups have succeeded.
      return new AichatFragmentPodcastListBinding((LinearLayout) rootView, closeIv, emptyTv,
          rootLayout, rv);
    }
    // Turns the id left by the break into its resource name, so the error names the first child
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
