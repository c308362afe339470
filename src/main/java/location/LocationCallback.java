/*
 * Receives the result of a location request: latitude, longitude and the full fix, or a failure
 * signal.
 */
package location;

import android.location.Location;

public interface LocationCallback {

    void onLocationReceived(double lat, double lng, Location location);

    void onLocationFailed();

}
