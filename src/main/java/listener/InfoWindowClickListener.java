package listener;

/**
 * A click on a marker's info window (the map views take it and call nothing on it yet).
 */
public interface InfoWindowClickListener {

}
