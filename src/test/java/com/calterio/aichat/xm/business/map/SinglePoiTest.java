/*
 * Opens SinglePoiActivity as a web page would, through WebJumpHelper.openSinglePoiAct, and checks
 * what the AMap map inside GAMapView shows and does. openPoi builds the page from the intent the
 * helper started, makes it visible and drains the main looper. sdkMap reaches the SDK map through
 * GAMapView's first child. The tests cover the title, the address, the single marker and the
 * camera, a touch on the marker reaching the view's listener, and the navigate button's chooser
 * over map apps registered by installMapApp. They also cover the toast shown when no map app is
 * present, and a route search whose error leaves no markers on the map.
 */
package com.calterio.aichat.xm.business.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;
import com.calterio.aichat.xm.ApiStub;
import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.common.router.jump.WebJumpHelper;
import com.calterio.stubserver.StubServer;
import com.calterio.widget.map.model.BaseMarker;
import com.calterio.widget.map.view.AMap3dView;
import com.calterio.widget.map.view.GAMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A web page's place opened on the single-POI map (router /poi/single_poi/index): its marker at
 * the place, marker clicks, the navigate button's map-app chooser, and a route search that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SinglePoiTest {
    /**
     * Sent to the page as strings and compared back as doubles within 1e-9, so each value must
     * survive String.valueOf and parsing unchanged.
     */
    private static final double LAT = 39.908722;
    private static final double LNG = 116.397499;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SinglePoiActivity openPoi() {
        ComponentActivity web = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The coordinates travel in their String.valueOf form, which the chooser test later
        // expects verbatim in the navigation URI.
        WebJumpHelper.openSinglePoiAct(web, String.valueOf(LAT), String.valueOf(LNG), "天安门", "北京市东城区长安街",
                new ClickTriggerModel("网页", "uri", "网页", "地图", "0", "", null));
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(SinglePoiActivity.class.getName(), page.getComponent().getClassName());
        // visible() puts the views in a window, and idling the main looper runs posted work, so
        // layout and map setup have run before any assertion.
        SinglePoiActivity poi = Robolectric.buildActivity(SinglePoiActivity.class, page).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return poi;
    }

    private static AMap sdkMap(SinglePoiActivity poi) {
        GAMapView mapView = poi.findViewById(R.id.select_poi_map);
        // Takes the first child of GAMapView to be an AMap3dView; any other child fails this cast.
        return ((AMap3dView) mapView.getChildAt(0)).getMap();
    }

    @Test
    public void showsThePlaceWithItsMarker() {
        SinglePoiActivity poi = openPoi();

        assertEquals("天安门", ((TextView) poi.findViewById(R.id.poiTitle)).getText().toString());
        assertEquals("北京市东城区长安街", ((TextView) poi.findViewById(R.id.poiDesc)).getText().toString());
        AMap map = sdkMap(poi);
        // Exactly one marker is expected on screen, at the place's coordinates.
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(LAT, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(LNG, markers.get(0).getPosition().longitude, 1e-9);
        // the camera centres on the place, zoomed to show about 10 km across the screen
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(LNG, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(13.1f, map.getCameraPosition().zoom, 0.5f);
    }

    @Test
    public void markerClickReachesTheListener() {
        SinglePoiActivity poi = openPoi();
        GAMapView mapView = poi.findViewById(R.id.select_poi_map);
        List<BaseMarker> clicked = new ArrayList<>();
        // Collects every marker the view passes to its click listener, so both the count and the
        // coordinates can be checked.
        mapView.setOnGAMarkerClickListener(marker -> clicked.add(marker));

        // a tap on the middle of the marker's icon, which stands above its point
        AMap map = sdkMap(poi);
        Marker shown = map.getMapScreenMarkers().get(0);
        Point at = map.getProjection().toScreenLocation(shown.getPosition());
        // Projects the marker's position to screen pixels and lifts the tap by half the icon's
        // height; for a 64-pixel icon the tap lands 32 pixels above the point.
        tap(mapView.getChildAt(0), at.x, at.y - shown.getIcon().getBitmap().getHeight() / 2f);

        assertEquals(1, clicked.size());
        assertEquals(LAT, clicked.get(0).getLatitude(), 1e-9);
        assertEquals(LNG, clicked.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void aClusteredMapTakesItsListenersAndIconUpdates() {
        GAMapView mapView = openPoi().findViewById(R.id.select_poi_map);
        // Clustering is switched on after the page is set up; with no assertions, the test passes
        // as long as setting the listeners and updating an icon for an empty BaseMarker throw
        // nothing.
        mapView.setUseCluster(true);

        mapView.setOnGAMarkerClickListener(marker -> true);
        AMap3dView map = (AMap3dView) mapView.getChildAt(0);
        map.setOnCameraPositionChangeListener(null);
        map.updateMarkerIcon(new BaseMarker());
    }

    @Test
    public void navigateListsTheInstalledMapAppsAndOpensThePickedOne() {
        // Registers two map activities that answer VIEW for geo and their own scheme, so the
        // page's lookup for map apps finds both.
        installMapApp("com.autonavi.minimap", "androidamap");
        installMapApp("com.tencent.map", "qqmap");
        SinglePoiActivity poi = openPoi();

        poi.findViewById(R.id.naviBtn).performClick();

        // The click must start a chooser rather than a single map app.
        Intent chooser = shadowOf(poi).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        List<Intent> choices = new ArrayList<>();
        // A chooser holds one app's intent in EXTRA_INTENT and the others in
        // EXTRA_INITIAL_INTENTS; together they should give one intent per installed app.
        choices.add(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        for (Parcelable more : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
            choices.add((Intent) more);
        }
        List<String> apps = new ArrayList<>();
        for (Intent choice : choices) {
            apps.add(choice.getPackage());
        }
        // Sorted so the check ignores the order in which the chooser lists the apps.
        apps.sort(null);
        assertEquals(Arrays.asList("com.autonavi.minimap", "com.tencent.map"), apps);

        Intent picked = null;
        for (Intent choice : choices) {
            if ("com.autonavi.minimap".equals(choice.getPackage())) {
                picked = choice;
            }
        }
        // The picked app's URI must carry the place as lat, lon and poiname query parameters.
        assertEquals(String.valueOf(LAT), picked.getData().getQueryParameter("lat"));
        assertEquals(String.valueOf(LNG), picked.getData().getQueryParameter("lon"));
        assertEquals("天安门", picked.getData().getQueryParameter("poiname"));
        // Resolving the intent through the package manager shows that it reaches the activity
        // installMapApp registered, which is the package name plus .MapActivity.
        ResolveInfo opens = poi.getPackageManager().resolveActivity(picked, 0);
        assertEquals("com.autonavi.minimap.MapActivity", opens.activityInfo.name);
    }

    @Test
    public void navigateWithoutMapAppsSaysSo() {
        SinglePoiActivity poi = openPoi();

        poi.findViewById(R.id.naviBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no map app installed, no activity is started and only a toast is shown.
        assertNull(shadowOf(poi).getNextStartedActivity());
        assertEquals("未安装任何地图应用！", text(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void failedRouteSearchLeavesNoRoute() throws Exception {
        SinglePoiActivity poi = openPoi();
        GAMapView mapView = poi.findViewById(R.id.select_poi_map);
        AMap map = sdkMap(poi);

        // no network here: the served route search reports an error through the view's callback
        mapView.onDriveClick(2, Arrays.asList(new BaseMarker(LAT, LNG), new BaseMarker(39.9163, 116.3972)));
        // Polls until the map has no markers left, which shows that the route request has
        // finished.
        ApiStub.await(() -> map.getMapScreenMarkers().isEmpty());

        assertTrue(map.getMapScreenMarkers().isEmpty());
        // The failure must pass without any toast.
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Depth-first search for the first non-empty text in the toast's view; it returns null when
     * the tree holds none.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return null;
    }

    /**
     * Sends DOWN and then UP at the same point, 50 ms apart, a short press that counts as a tap
     * rather than a long press.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Registers an activity named after the package plus .MapActivity, with a VIEW filter in the
     * default category for geo and the given scheme. addActivityIfNotPresent keeps a second call
     * for the same package from adding the activity twice.
     */
    public static void installMapApp(String packageName, String scheme) {
        ComponentName activity = new ComponentName(packageName, packageName + ".MapActivity");
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(activity, filter);
    }
}
