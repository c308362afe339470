/*
 * Connects the views of layout dialog_add2_itinerary to typed fields on a ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind looks up seven required descendants in a
 * fixed order, and that order decides which id a failure reports. The fields include a second
 * ConstraintLayout, a RefreshRecycleView list, an image, and two text views. Callers read these
 * public final fields directly after binding.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.ptr.ui.RefreshRecycleView;

public final class DialogAdd2ItineraryBinding implements ViewBinding {
  /**
   * Kept apart from the public fields and exposed only through getRoot(). bind fills it by casting
   * the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout add2TitleLayout;

  @NonNull
  public final TextView addNewItinerary;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout is accepted without a
   * cast failure.
   */
  @NonNull
  public final View line;

  /**
   * This view is found by searching the root's descendants, so it is a different object from the
   * root, though both are ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView myItineraryEmptyIV;

  /**
   * The lookup casts unchecked to RefreshRecycleView. If the view with this id is some other
   * class, the assignment in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RefreshRecycleView myItineraryList;

  @NonNull
  public final TextView okBt;

  private DialogAdd2ItineraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout add2TitleLayout, @NonNull TextView addNewItinerary,
      @NonNull View line, @NonNull ConstraintLayout mainContainer,
      @NonNull ImageView myItineraryEmptyIV, @NonNull RefreshRecycleView myItineraryList,
      @NonNull TextView okBt) {
    this.rootView = rootView;
    this.add2TitleLayout = add2TitleLayout;
    this.addNewItinerary = addNewItinerary;
    this.line = line;
    this.mainContainer = mainContainer;
    this.myItineraryEmptyIV = myItineraryEmptyIV;
    this.myItineraryList = myItineraryList;
    this.okBt = okBt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdd2ItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The root therefore gets no parent-derived
    // layout parameters until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdd2ItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means the parent only supplies layout parameters here.
    // The attach happens separately below.
    View root = inflater.inflate(R.layout.dialog_add2_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdd2ItineraryBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id, looks the view up, and leaves the block on null. If several views
    // are missing, only the first in this order (add2TitleLayout through okBt) is reported.
    missingId: {
      id = R.id.add2TitleLayout;
      RelativeLayout add2TitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (add2TitleLayout == null) {
        break missingId;
      }

      id = R.id.addNewItinerary;
      TextView addNewItinerary = ViewBindings.findChildViewById(rootView, id);
      if (addNewItinerary == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.myItineraryEmptyIV;
      ImageView myItineraryEmptyIV = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryEmptyIV == null) {
        break missingId;
      }

      id = R.id.myItineraryList;
      RefreshRecycleView myItineraryList = ViewBindings.findChildViewById(rootView, id);
      if (myItineraryList == null) {
        break missingId;
      }

      id = R.id.okBt;
      TextView okBt = ViewBindings.findChildViewById(rootView, id);
      if (okBt == null) {
        break missingId;
      }

      // The arguments are positional and must follow the constructor's parameter order. Swapping
      // two views of the same type would compile but bind the wrong views.
      return new DialogAdd2ItineraryBinding((ConstraintLayout) rootView, add2TitleLayout,
          addNewItinerary, line, mainContainer, myItineraryEmptyIV, myItineraryList, okBt);
    }
    // This point is reached only through a break, with id still set to the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
