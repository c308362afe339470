/*
 * Binds the podcast text layout, whose root is a NestedScrollView holding one required TextView.
 * Both inflate methods end in bind; the root is stored twice, as the private root returned by
 * getRoot and as the public scrollView, while textView is the only child lookup.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class AichatFragmentPodcastTextBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  private AichatFragmentPodcastTextBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentPodcastTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentPodcastTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand; attachToParent set to true with a null parent throws a
    // NullPointerException on addView.
    View root = inflater.inflate(R.layout.aichat_fragment_podcast_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentPodcastTextBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of another type throws a ClassCastException even
    // when textView exists.
    NestedScrollView scrollView = (NestedScrollView) rootView;

    int id = R.id.textView;
    // With a single child there is no labeled block; a missing textView throws at once with its
    // resource name, in the same message form the other bindings use.
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AichatFragmentPodcastTextBinding((NestedScrollView) rootView, scrollView, textView);
  }
}
