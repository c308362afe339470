package listener;

import app.map.PolylineStyle;

/**
 * Camera moves of a map view: the zoom travels as strokeWidth, the target as latitude and longitude.
 */
public interface CameraPositionChangeListener {

    void onCameraChange(PolylineStyle position);

    void onCameraChangeFinish(PolylineStyle position);
}
