package adapter;

/**
 * Builds a marker's info window for a map view (the views pass none to the map SDKs yet).
 */
public interface InfoWindowAdapter {
}
