/*
 * Binds fragment_itinerary_edit_day to a holder of four required views under a LinearLayout root.
 * bind looks up backIv, fakeStatusBar, recyclerView and saveTv in that order and throws on the
 * first missing one. The inflate overloads therefore either return a complete binding or propagate
 * that exception.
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

public final class FragmentItineraryEditDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * Typed as plain View, so any widget class under this id satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveTv;

  private FragmentItineraryEditDayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIv, @NonNull View fakeStatusBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.fakeStatusBar = fakeStatusBar;
    this.recyclerView = recyclerView;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItineraryEditDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItineraryEditDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The three-argument form needs a non-null parent whenever attachToParent is true, since the
    // attach step calls parent.addView. The single-argument overload always passes false.
    View root = inflater.inflate(R.layout.fragment_itinerary_edit_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItineraryEditDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      // This id is the camel-case recyclerView, a separate resource from the recycler_view id
      // bound in the city search layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      return new FragmentItineraryEditDayBinding((LinearLayout) rootView, backIv, fakeStatusBar,
          recyclerView, saveTv);
    }
    // getResourceName converts the failing numeric id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
