/*
 * Wraps the podcast highlight layout, whose root is itself a RecyclerView, so there are no child
 * views to look up. Both inflate methods end in bind, which casts the root and stores it twice: as
 * the private root returned by getRoot and as the public rv field.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;

public final class AichatFragmentPodcastHighlightBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rv;

  private AichatFragmentPodcastHighlightBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentPodcastHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentPodcastHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aichat_fragment_podcast_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentPodcastHighlightBinding bind(@NonNull View rootView) {
    // Casting null never fails, so without this check a null root would pass the cast below and
    // yield a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws a ClassCastException here.
    RecyclerView rv = (RecyclerView) rootView;

    return new AichatFragmentPodcastHighlightBinding((RecyclerView) rootView, rv);
  }
}
