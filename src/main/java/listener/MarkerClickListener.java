package listener;

import com.calterio.widget.map.model.BaseMarker;

/**
 * A click on a marker the map view added; true consumes it.
 */
public interface MarkerClickListener {

    boolean onMarkerClick(BaseMarker marker);
}
