/*
 * Connects the views of layout dialog_add_place to sixteen typed fields on a ConstraintLayout
 * root. inflate creates the tree and passes it to bind. bind looks up fifteen descendants by id in
 * a fixed order and stops on the first one missing. It fills searchRootLayout from the root view
 * itself without a lookup. The fields cover a text input with search and clear icons, a
 * RecyclerView, an empty-state container, three add-from rows, and title and close controls, all
 * reached directly through public fields.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;

public final class DialogAddPlaceBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object that bind also stores in searchRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addFromCollected;

  @NonNull
  public final LinearLayout addFromLink;

  @NonNull
  public final LinearLayout addFromUnplanned;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ConstraintLayout dialogTitleLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final EditText inputText;

  /**
   * In this layout mainContainer is a LinearLayout. A view with this id of another class makes the
   * unchecked lookup cast in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout mainContainer;

  /**
   * The lookup only finds and stores the RecyclerView. No adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView poiList;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Holds the root view itself rather than a looked-up child. So searchRootLayout and getRoot()
   * return the same ConstraintLayout, and this field can never be the cause of a missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout searchRootLayout;

  @NonNull
  public final RelativeLayout suggestListLayout;

  @NonNull
  public final LinearLayout titleMddLayout;

  /**
   * Private, so the only way to get an instance is through inflate or bind, which check every
   * required view first.
   */
  private DialogAddPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addFromCollected, @NonNull LinearLayout addFromLink,
      @NonNull LinearLayout addFromUnplanned, @NonNull LinearLayout buttonLayout,
      @NonNull ImageView clearIcon, @NonNull ImageView close, @NonNull TextView dialogTitle,
      @NonNull ConstraintLayout dialogTitleLayout, @NonNull LinearLayout emptyView,
      @NonNull EditText inputText, @NonNull LinearLayout mainContainer,
      @NonNull RecyclerView poiList, @NonNull ImageView searchIcon,
      @NonNull ConstraintLayout searchRootLayout, @NonNull RelativeLayout suggestListLayout,
      @NonNull LinearLayout titleMddLayout) {
    this.rootView = rootView;
    this.addFromCollected = addFromCollected;
    this.addFromLink = addFromLink;
    this.addFromUnplanned = addFromUnplanned;
    this.buttonLayout = buttonLayout;
    this.clearIcon = clearIcon;
    this.close = close;
    this.dialogTitle = dialogTitle;
    this.dialogTitleLayout = dialogTitleLayout;
    this.emptyView = emptyView;
    this.inputText = inputText;
    this.mainContainer = mainContainer;
    this.poiList = poiList;
    this.searchIcon = searchIcon;
    this.searchRootLayout = searchRootLayout;
    this.suggestListLayout = suggestListLayout;
    this.titleMddLayout = titleMddLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it by hand
   * after inflation.
   */
  @NonNull
  public static DialogAddPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the result is always the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.dialog_add_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null. For example, if clearIcon is absent, the first
    // four rows are found, the break happens at clearIcon, and the error names that id.
    missingId: {
      id = R.id.addFromCollected;
      LinearLayout addFromCollected = ViewBindings.findChildViewById(rootView, id);
      if (addFromCollected == null) {
        break missingId;
      }

      id = R.id.addFromLink;
      LinearLayout addFromLink = ViewBindings.findChildViewById(rootView, id);
      if (addFromLink == null) {
        break missingId;
      }

      id = R.id.addFromUnplanned;
      LinearLayout addFromUnplanned = ViewBindings.findChildViewById(rootView, id);
      if (addFromUnplanned == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTitleLayout;
      ConstraintLayout dialogTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.poiList;
      RecyclerView poiList = ViewBindings.findChildViewById(rootView, id);
      if (poiList == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // No id is checked for this field. The root is cast directly because the lookup helper only
      // searches beneath the root. id still holds the searchIcon id here until the next step
      // overwrites it.
      ConstraintLayout searchRootLayout = (ConstraintLayout) rootView;

      id = R.id.suggestListLayout;
      RelativeLayout suggestListLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestListLayout == null) {
        break missingId;
      }

      id = R.id.titleMddLayout;
      LinearLayout titleMddLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleMddLayout == null) {
        break missingId;
      }

      // The seventeen arguments map to the constructor by position. Several share a type (seven
      // LinearLayouts, three ImageViews), so a mis-ordering would not be caught at compile time.
      return new DialogAddPlaceBinding((ConstraintLayout) rootView, addFromCollected, addFromLink,
          addFromUnplanned, buttonLayout, clearIcon, close, dialogTitle, dialogTitleLayout,
          emptyView, inputText, mainContainer, poiList, searchIcon, searchRootLayout,
          suggestListLayout, titleMddLayout);
    }
    // Only a break reaches this line, so the message reports the first required id, in lookup
    // order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
