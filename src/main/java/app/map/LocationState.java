/*
 * Holds one location fix plus two flags, initialized and paused, both false at construction.
 */
package app.map;

import com.amap.api.location.AMapLocation;

public class LocationState {
    public AMapLocation location;
    public boolean initialized = false;
    public boolean paused = false;

    public LocationState(AMapLocation location) {
        this.location = location;
    }
}
