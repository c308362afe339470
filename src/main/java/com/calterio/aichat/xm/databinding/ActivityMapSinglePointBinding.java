/*
 * Ties the activity_map_single_point layout to typed fields: a RelativeLayout root holding two
 * RelativeLayout containers, two TextViews and a GAMapView. inflate creates the tree and hands it
 * to bind. bind looks up all five children, builds the object only when none is missing, and
 * otherwise throws a NullPointerException naming the missing id.
 */
package com.calterio.aichat.xm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.R;
import com.calterio.widget.map.view.GAMapView;

public final class ActivityMapSinglePointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final RelativeLayout naviBtn;

  @NonNull
  public final TextView poiDesc;

  @NonNull
  public final TextView poiTitle;

  /**
   * Found under the id select_poi_map. The lookup's result is cast to GAMapView at the assignment,
   * so a view of another class with that id fails with ClassCastException rather than returning
   * null.
   */
  @NonNull
  public final GAMapView selectPoiMap;

  private ActivityMapSinglePointBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomBar, @NonNull RelativeLayout naviBtn,
      @NonNull TextView poiDesc, @NonNull TextView poiTitle, @NonNull GAMapView selectPoiMap) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.naviBtn = naviBtn;
    this.poiDesc = poiDesc;
    this.poiTitle = poiTitle;
    this.selectPoiMap = selectPoiMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSinglePointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSinglePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_map_single_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSinglePointBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // Lookups run in the order bottom_bar, naviBtn, poiDesc, poiTitle, select_poi_map. If both
    // poiTitle and select_poi_map are absent, the error names poiTitle, because the break happens
    // there first.
    missingId: {
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.naviBtn;
      RelativeLayout naviBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviBtn == null) {
        break missingId;
      }

      id = R.id.poiDesc;
      TextView poiDesc = ViewBindings.findChildViewById(rootView, id);
      if (poiDesc == null) {
        break missingId;
      }

      id = R.id.poiTitle;
      TextView poiTitle = ViewBindings.findChildViewById(rootView, id);
      if (poiTitle == null) {
        break missingId;
      }

      id = R.id.select_poi_map;
      GAMapView selectPoiMap = ViewBindings.findChildViewById(rootView, id);
      if (selectPoiMap == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all five children were found.
      return new ActivityMapSinglePointBinding((RelativeLayout) rootView, bottomBar, naviBtn,
          poiDesc, poiTitle, selectPoiMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
