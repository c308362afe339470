package listener;

/**
 * A snapshot of the map is ready (the map views take it and call nothing on it yet).
 */
public interface SnapshotListener {

}
