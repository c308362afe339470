package listener;

/**
 * The map view's map exists and takes markers.
 */
public interface MapReadyListener {

    void onMapReady();
}
