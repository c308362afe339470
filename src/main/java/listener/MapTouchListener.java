package listener;

/**
 * A touch on the map (the map views take it and call nothing on it yet).
 */
public interface MapTouchListener {

}
