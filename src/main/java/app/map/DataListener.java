package app.map;

/**
 * Receives data a map view computes, such as its visible bounds (the views send none yet).
 */
public interface DataListener {
}
