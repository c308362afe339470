/*
 * Holds a point and a stroke width. Only the stroke width setter returns this, so only it can be
 * chained.
 */
package app.map;

public class PolylineStyle {
    public double latitude;
    public double longitude;
    public float strokeWidth;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public PolylineStyle setStrokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
