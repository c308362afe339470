package overlay;

/**
 * The style of a map's overlays (GoogleMapView.setOverlayStyle takes it and applies none yet).
 */
public class OverlayStyle {
}
