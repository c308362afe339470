/*
 * Binds an itinerary list item layout, whose root is an RCConstraintLayout, to typed fields for
 * nine required views: date and label texts, two ConstraintLayout groups, and a plain View.
 * inflate creates the root unattached, adds it to the parent only when asked, and passes it to
 * bind. bind resolves the ids in alphabetical order and throws a NullPointerException for the
 * first one it cannot find.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.view.RCConstraintLayout;

public final class ItemMyItineraryListLayoutBinding implements ViewBinding {
  @NonNull
  private final RCConstraintLayout rootView;

  @NonNull
  public final TextView bottomDate;

  @NonNull
  public final View centerY;

  @NonNull
  public final TextView itineraryTitle;

  @NonNull
  public final TextView poiLabel;

  @NonNull
  public final ConstraintLayout poiLayout;

  @NonNull
  public final TextView poiNum;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final TextView topDate;

  /**
   * bind calls this only after all nine lookups have returned views.
   */
  private ItemMyItineraryListLayoutBinding(@NonNull RCConstraintLayout rootView,
      @NonNull TextView bottomDate, @NonNull View centerY, @NonNull TextView itineraryTitle,
      @NonNull TextView poiLabel, @NonNull ConstraintLayout poiLayout, @NonNull TextView poiNum,
      @NonNull TextView timeLabel, @NonNull ConstraintLayout timeLayout,
      @NonNull TextView topDate) {
    this.rootView = rootView;
    this.bottomDate = bottomDate;
    this.centerY = centerY;
    this.itineraryTitle = itineraryTitle;
    this.poiLabel = poiLabel;
    this.poiLayout = poiLayout;
    this.poiNum = poiNum;
    this.timeLabel = timeLabel;
    this.timeLayout = timeLayout;
    this.topDate = topDate;
  }

  @Override
  @NonNull
  public RCConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyItineraryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because inflation never attaches, the return value is always this layout's root.
   * attachToParent true with a null parent fails in addView with NullPointerException.
   */
  @NonNull
  public static ItemMyItineraryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_itinerary_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyItineraryListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before looking it up. For example, if poiNum is absent, the five
    // earlier lookups succeed, id is left as R.id.poiNum, and the remaining three lookups are
    // skipped.
    missingId: {
      id = R.id.bottomDate;
      TextView bottomDate = ViewBindings.findChildViewById(rootView, id);
      if (bottomDate == null) {
        break missingId;
      }

      id = R.id.centerY;
      // centerY is bound as a plain View, so any view type with this id is accepted.
      View centerY = ViewBindings.findChildViewById(rootView, id);
      if (centerY == null) {
        break missingId;
      }

      id = R.id.itineraryTitle;
      TextView itineraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (itineraryTitle == null) {
        break missingId;
      }

      id = R.id.poiLabel;
      TextView poiLabel = ViewBindings.findChildViewById(rootView, id);
      if (poiLabel == null) {
        break missingId;
      }

      id = R.id.poiLayout;
      // The inferred ConstraintLayout type means a view of another type under poiLayout throws
      // ClassCastException rather than taking the missing-id path.
      ConstraintLayout poiLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiLayout == null) {
        break missingId;
      }

      id = R.id.poiNum;
      TextView poiNum = ViewBindings.findChildViewById(rootView, id);
      if (poiNum == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.topDate;
      TextView topDate = ViewBindings.findChildViewById(rootView, id);
      if (topDate == null) {
        break missingId;
      }

      // The cast requires the layout root to be an RCConstraintLayout, the type getRoot returns.
      return new ItemMyItineraryListLayoutBinding((RCConstraintLayout) rootView, bottomDate,
          centerY, itineraryTitle, poiLabel, poiLayout, poiNum, timeLabel, timeLayout, topDate);
    }
    // This runs only after a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
