package listener;

import com.calterio.widget.map.model.LatLng;

/**
 * The device's location on the map changed.
 */
public interface MyLocationChangeListener {

    void onMyLocationChange(LatLng latLng);
}
