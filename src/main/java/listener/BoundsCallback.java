package listener;

/**
 * Told when a camera move to bounds ends (the map views take it and call nothing on it yet).
 */
public interface BoundsCallback {

}
