/*
 * Hosts one map controller inside a FrameLayout, building either a Google map or an AMap 3D map
 * and forwarding lifecycle, marker, padding and listener calls to it. The constructor records the
 * Google Play status, and onCreate uses it with the global flag to settle the final style string
 * and create the controller. Style and default center must be set before onCreate, because only
 * the create methods read them. Setters that delegate do nothing, or throw where no null check
 * exists, until onCreate has built the controller; onDestroy or reset release it.
 */
package com.calterio.widget.map.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.google.android.gms.maps.GoogleMapOptions;
import com.calterio.widget.map.model.BaseMarker;
import com.calterio.widget.map.model.GAMapOption;
import com.calterio.widget.map.model.LatLng;
import com.calterio.widget.map.utils.DeviceMapUtils;

import cluster.ClusterConfig;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;
import log.Logger;
import config.GoogleServiceFlags;
import listener.InfoWindowClickListener;
import listener.MapClickListener;
import listener.MapLongClickListener;
import listener.MarkerClickListener;
import listener.MarkerRouterFinishListener;
import listener.MyLocationButtonClickListener;

/**
 * Note：地图容器轮子，每种类型的地图封装为 MapController；
 */
public class BaseMapView extends FrameLayout {

    /**
     * Each constant carries the string key kept in mapStyle and defaultMapStyle; the rest of the
     * class compares these strings, not the enum values.
     */
    public enum MapStyle {
        /**
         * google地图
         */
        GOOGLE("google"),
        /**
         * 高德地图
         */
        AMAP("amap"),
        /**
         * 百度地图
         */
        BAIDU("baidu");

        public static String getStyleOf(MapStyle style) {
            return style.style;
        }

        private String style;

        MapStyle(String mapStyle) {
            this.style = mapStyle;
        }

        public String getStyle() {
            return style;
        }
    }

    /**
     * Null before onCreate and again after onDestroy or reset; onCreate casts it to View, so every
     * controller returned by createMapView must also be a View.
     */
    protected MapController mapView;
    /**
     * Style used by onCreate when none was requested and Google is unavailable; starts as "amap".
     */
    private String defaultMapStyle = MapStyle.AMAP.getStyle();
    /**
     * Requested style key; onCreate fills it in or corrects it before the controller is built.
     */
    private String mapStyle;

    /**
     * 默认中心点，mapView生成前设置
     */
    private LatLng defaultMapCenter;

    private int styleId = 0;
    // 取反
    private boolean mUseAmap = false;
    /**
     * Play Services status read once in the constructor; only the value 0 lets isGoogleAvailable
     * return true, and in edit mode it keeps its default 0.
     */
    private int mState;

    public BaseMapView(Context context) {
        this(context, null);
    }

    /**
     * Only "google" leads to the Google builder; "baidu" and every other key build an AMap
     * controller.
     */
    private MapController createMapView() {
        if (mapStyle.equals(MapStyle.GOOGLE.getStyle())) {
            return createGoogleMap();
        } else if (mapStyle.equals(MapStyle.BAIDU.getStyle())) {
            return createAMap();
        } else {
            return createAMap();
        }
    }

    /**
     * The privacy-show and privacy-agree calls come before any AMap instance is built, as the AMap
     * SDK requires. With a default center, the camera opens at its coordinates and zoom, bearing 0
     * and tilt 30; without one, the SDK defaults apply.
     */
    private MapController createAMap() {
        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getContext(), true);
        MapsInitializer.loadWorldVectorMap(true);
        if (null != defaultMapCenter) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                    new com.amap.api.maps.model.LatLng(defaultMapCenter.getLatitude(), defaultMapCenter.getLongitude()))
                    .zoom(defaultMapCenter.getZoom()).bearing(0).tilt(30).build();
            AMapOptions options = new AMapOptions();
            options.camera(cameraPosition);
            return new AMap3dView(getContext(), options);
        }
        return new AMap3dView(getContext());
    }

    /**
     * Same as createAMap but with no privacy calls and no bearing or tilt, so the Google camera
     * gets only the target and zoom from defaultMapCenter.
     */
    private MapController createGoogleMap() {
        if (null != defaultMapCenter) {
            com.google.android.gms.maps.model.CameraPosition cameraPosition =
                    new com.google.android.gms.maps.model.CameraPosition.Builder().target(
                            new com.google.android.gms.maps.model.LatLng(defaultMapCenter.getLatitude(),
                                    defaultMapCenter.getLongitude())).zoom(
                            defaultMapCenter.getZoom()).build();
            return new GoogleMapView(getContext(), new GoogleMapOptions().camera(cameraPosition));
        }
        return new GoogleMapView(getContext());
    }

public BaseMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Returning here in the layout editor skips the Play Services query, so previews never
        // call DeviceMapUtils.
        if (isInEditMode()) {
            return;
        }
        mState = DeviceMapUtils.getGooglePlayStatus(context);
    }

    private void setUseAmap(){
        mUseAmap = true;
    }

    /**
     * Exceptions from the controller are printed and swallowed, so clearing never fails for the
     * caller.
     */
    public void clear() {
        if (null != mapView) {
            try {
                mapView.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getDefaultMapStyle() {
        return defaultMapStyle;
    }

    public GAMapOption getGAMapOption() {
        if (null != mapView) {
            return mapView.getGAMapOption();
        }
        return null;
    }

    public String getMapStyle() {
        return mapStyle;
    }

    /**
     * Hiding is done by removing the marker's overlay through the controller, not by deselecting
     * it.
     */
    public void hidInfoWindow(BaseMarker marker) {
        if (null != mapView) {
            mapView.removeMarkerOverlay(marker);
        }
    }

    /**
     * All three must hold: the state from getGooglePlayStatus is 0, mUseAmap is unset, and the
     * global Google flag is on.
     */
    public boolean isGoogleAvailable() {
        return mState == 0
                && !mUseAmap
                && GoogleServiceFlags.googleMapEnabled;
    }

    public boolean isInfoWindowShown(BaseMarker marker) {
        if (null != mapView) {
            return mapView.isMarkerShown(marker);
        }
        return false;
    }

    /**
     * "amap" is always available, "google" only when isGoogleAvailable holds, and any other key,
     * including "baidu", is reported unavailable.
     */
    public boolean isMapStyleAvailable(String mapStyle) {
        if (MapStyle.GOOGLE.getStyle().equals(mapStyle)) {
            return isGoogleAvailable();
        }
        return MapStyle.AMAP.getStyle().equals(mapStyle);
    }

    /**
     * The style is resolved first. If it is empty and Google is usable, it becomes "google". If it
     * is empty and Google is not usable, it becomes defaultMapStyle. If it is "google" but Google
     * is unusable, it becomes "amap". Any other value is kept as it is. For example, "google" with
     * mState 3 ends as "amap".
     */
    public void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(mapStyle)) {
            if (isGoogleAvailable()) {
                mapStyle = MapStyle.GOOGLE.getStyle();
            } else {
                mapStyle = getDefaultMapStyle();
            }
        } else {
            if (mapStyle.equals(MapStyle.GOOGLE.getStyle()) && !isGoogleAvailable()) {
                mapStyle = MapStyle.getStyleOf(MapStyle.AMAP);
            }
        }
        // The controller is built only once; a repeated onCreate keeps the existing one and only
        // logs in debug builds.
        if (null == mapView) {
            mapView = createMapView();
            mapView.onCreate2(savedInstanceState);
            addView((View) mapView);
        } else {
            if (CommonParamsGlobal.isDebug()) {
                Logger.e("BaseMapView", "onCreate多次");
            }
        }
    }

    /**
     * Clearing the field after destroy turns later delegate calls into no-ops. The child view is
     * not removed here, unlike in reset.
     */
    public void onDestroy() {
        try {
            if (null != mapView) {
                mapView.onDestroy2();
                mapView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLowMemory() {
        if (null != mapView) {
            mapView.onLowMemory2();
        }
    }

    /**
     * Only pause and destroy are wrapped in try/catch; resume, low-memory and save-state calls let
     * controller exceptions reach the caller.
     */
    public void onPause() {
        try {
            if (null != mapView) {
                mapView.onPause2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (null != mapView) {
            mapView.onResume2();
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (null != mapView) {
            mapView.onSaveInstanceState2(savedInstanceState);
        }
    }

    /**
     * Pauses before destroying, then empties the layout, so a following onCreate can build a fresh
     * controller, possibly of another style set through setMapStyle.
     */
    public void reset() {
        if (null != mapView) {
            mapView.onPause2();
            mapView.onDestroy2();
            mapView = null;
            removeAllViews();
        }
    }

    /**
     * Unlike most delegates this has no null check, so it needs onCreate to have run first.
     */
    public void setClusterConfig(ClusterConfig clusterConfig) {
        mapView.setClusterConfig(clusterConfig);
    }

    /**
     * 设置默认地图中心
     */
    public void setDefaultMapCenter(LatLng defaultMapCenter) {
        this.defaultMapCenter = defaultMapCenter;
    }

    public void setDefaultMapStyle(String mapStyle) {
        this.defaultMapStyle = mapStyle;
    }

    public void setGAMapOption(GAMapOption option) {
        if (null != mapView) {
            mapView.setGAMapOption(option);
        }
    }

    public void setLogoPadding(int left, int top, int right, int bottom) {
        if (null != mapView) {
            mapView.setMapPadding(left, top, right, bottom);
        }
    }

    /**
     * Takes effect at the next onCreate that creates a controller; onCreate may still replace
     * "google" with "amap".
     */
    public void setMapStyle(String mapStyle) {
        this.mapStyle = mapStyle;
    }

    /**
     * Like the other listener setters, a call before onCreate is dropped and not remembered, so
     * listeners must be attached after the controller exists.
     */
    public void setOnGAInfoWindowClickListener(InfoWindowClickListener onGoogleInfoWindowClickListener) {
        if (null != mapView) {
            mapView.setOnGAInfoWindowClickListener(onGoogleInfoWindowClickListener);
        }
    }

    public void setOnGAMapClickListener(MapClickListener onGoogleMapClickListener) {
        if (null != mapView) {
            mapView.setOnGAMapClickListener(onGoogleMapClickListener);
        }
    }

    public void setOnGAMapLongClickListener(MapLongClickListener onGoogleMapLongClickListener) {
        if (null != mapView) {
            mapView.setOnGAMapLongClickListener(onGoogleMapLongClickListener);
        }
    }

    public void setOnGAMarkerClickListener(MarkerClickListener onGoogleMarkerClickListener) {
        if (null != mapView) {
            mapView.setOnGAMarkerClickListener(onGoogleMarkerClickListener);
        }
    }

    public void setOnGAMarkerRouterFinishListener(MarkerRouterFinishListener onGoogleMarkerRouterFinishListener) {
        if (null != mapView) {
            mapView.setOnGAMarkerRouterFinishListener(onGoogleMarkerRouterFinishListener);
        }
    }

    public void setOnMyLocationButtonClickListener(MyLocationButtonClickListener onMyLocationButtonClickListener) {
        if (null != mapView) {
            mapView.setOnMyLocationButtonClickListener(onMyLocationButtonClickListener);
        }
    }

    /**
     * Forwards to setZoomAnimated without a null check; padding and heightScale are passed through
     * unchanged.
     */
    public void setRouteLineOption(int padding, float heightScale) {
        mapView.setZoomAnimated(padding, heightScale);
    }

    public void setUseCluster(boolean value) {
        mapView.setUseCluster(value);
    }

    /**
     * Showing works by selecting the marker in the controller, while hidInfoWindow removes its
     * overlay instead.
     */
    public void showInfoWindow(BaseMarker marker) {
        if (null != mapView) {
            mapView.selectMarker(marker);
        }
    }

}
