/*
 * Holds typed references to the views of mt_fragment_events_test_info, whose root is a
 * DrawerLayout. bind looks up seven child IDs in order and throws a NullPointerException naming
 * the first one that is absent. The drawerLayout field is not looked up at all: it is the root
 * itself, so getRoot() and drawerLayout always return the same object. Both inflate overloads
 * inflate the layout and then call bind.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R$id;
import com.calterio.aichat.thanos.core.R$layout;
import com.calterio.aichat.thanos.core.ui.widget.titlebar.HomeTitleBar;

public final class MtFragmentEventsTestInfoBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView btnAddEventItem;

  /**
   * Same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText editEventCode;

  @NonNull
  public final EditText editEventItem;

  @NonNull
  public final ListView eventsList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HomeTitleBar titleBar;

  @NonNull
  public final TextView tvSure;

  /**
   * Called only from bind, once all seven lookups have returned non-null views.
   */
  private MtFragmentEventsTestInfoBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView btnAddEventItem, @NonNull DrawerLayout drawerLayout,
      @NonNull EditText editEventCode, @NonNull EditText editEventItem, @NonNull ListView eventsList,
      @NonNull RecyclerView recyclerView, @NonNull HomeTitleBar titleBar, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.btnAddEventItem = btnAddEventItem;
    this.drawerLayout = drawerLayout;
    this.editEventCode = editEventCode;
    this.editEventItem = editEventItem;
    this.eventsList = eventsList;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtFragmentEventsTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the inflater returns the DrawerLayout root even when a
   * parent is given. parent supplies layout params and receives the root by hand only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static MtFragmentEventsTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.mt_fragment_events_test_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtFragmentEventsTestInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the first missing one.
    int id;
    missingId: {
      id = R$id.btnAddEventItem;
      TextView btnAddEventItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEventItem == null) {
        break missingId;
      }

      // This root cast runs between lookups. A root that is not a DrawerLayout throws
      // ClassCastException here, after btnAddEventItem is found but before the later IDs are
      // checked, so a missing later view would not be reported.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R$id.editEventCode;
      EditText editEventCode = ViewBindings.findChildViewById(rootView, id);
      if (editEventCode == null) {
        break missingId;
      }

      id = R$id.editEventItem;
      EditText editEventItem = ViewBindings.findChildViewById(rootView, id);
      if (editEventItem == null) {
        break missingId;
      }

      id = R$id.eventsList;
      ListView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R$id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The field is named titleBar, but the layout must use the resource ID title_bar.
      id = R$id.title_bar;
      HomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R$id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // rootView is cast a second time here and is the same object as drawerLayout.
      return new MtFragmentEventsTestInfoBinding((DrawerLayout) rootView, btnAddEventItem,
          drawerLayout, editEventCode, editEventItem, eventsList, recyclerView, titleBar, tvSure);
    }
    // Reached only through a break, so id is the failed lookup; for example, if editEventCode is
    // absent, the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
