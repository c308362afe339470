/*
 * Wraps item_itinerary_empty_space, whose root is a Space with no child views to look up. Both
 * inflate overloads pass the tree to bind. bind only guards against a null view and casts it, so
 * the holder consists of the root alone.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.xm.R;

public final class ItemItineraryEmptySpaceBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private ItemItineraryEmptySpaceBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItineraryEmptySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItineraryEmptySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater so the parent gives layout params only. With
    // attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_itinerary_empty_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItineraryEmptySpaceBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView. Without this check a null
    // cast would succeed and getRoot would return null despite its NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Space throws ClassCastException here.
    return new ItemItineraryEmptySpaceBinding((Space) rootView);
  }
}
